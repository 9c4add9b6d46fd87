package com.intellij.database.dialects.postgresbase.pgpass

import java.io.File

/**
 * The entries of a password file, one `host:port:database:user:password` a line, `*` matching any
 * value, `\` escaping `:` and `\`, `#` starting a comment; [stamp] is the file's modification time.
 */
class PgPassFile(val entries: List<Entry>, val stamp: Long) {
  class Entry(val host: String, val port: String, val database: String, val user: String, val pass: String) {
    fun matches(host: String, port: String, database: String, user: String): Boolean =
      match(this.host, host) && match(this.port, port) && match(this.database, database) && match(this.user, user)

    private fun match(pattern: String, value: String) = pattern == "*" || pattern == value
  }

  /** The first entry that matches. */
  fun entry(host: String, port: String, database: String, user: String): Entry? =
    entries.firstOrNull { it.matches(host, port, database, user) }

  companion object {
    /** Null when the file can't be read. */
    fun parse(file: File): PgPassFile? {
      if (!file.isFile) return null
      val stamp = file.lastModified()
      val entries = file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.mapNotNull { line ->
        val fields = split(line)
        if (fields.size < 5) null else Entry(fields[0], fields[1], fields[2], fields[3], fields[4])
      }
      return PgPassFile(entries, stamp)
    }

    private fun split(line: String): List<String> {
      val fields = mutableListOf<String>()
      val current = StringBuilder()
      var i = 0
      while (i < line.length) {
        val c = line[i]
        when {
          c == '\\' && i + 1 < line.length -> current.append(line[++i])
          c == ':' && fields.size < 4 -> {
            fields += current.toString()
            current.setLength(0)
          }
          else -> current.append(c)
        }
        i++
      }
      fields += current.toString()
      return fields
    }
  }
}
