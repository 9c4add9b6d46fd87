// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application

/** What a read-and-write action ends with: a value, or the result of a write action. */
class ReadResult<T>(val value: T)

interface ReadAndWriteScope {
  fun <T> value(value: T): ReadResult<T> = ReadResult(value)

  fun <T> writeAction(action: () -> T): ReadResult<T> = ReadResult(action())
}

/** There is one thread model here: the read part and then the write part run at once. */
suspend fun <T> readAndWriteAction(action: ReadAndWriteScope.() -> ReadResult<T>): T = object : ReadAndWriteScope {}.action().value
