/*
 * Checks the queue that collects items and hands them out in batches. Duplicates are dropped, a
 * waiting caller is woken by the first add, and a batch takes everything added before it is taken.
 */
package com.intellij.database.dbimport.editor

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThrottleSetTest {
  @Test
  fun handsOutDistinctItemsInPacks() = runBlocking {
    val set = ThrottleSet<String>()
    assertNull(set.tryNextPack())
    // yield lets the async call reach nextPack and suspend on the empty set before anything is
    // added.
    val waiting = async { set.nextPack() }
    yield()
    listOf("a", "b", "a").forEach(set::add)
    // The second "a" is dropped and first-add order is kept. Taking the pack empties the set.
    assertEquals(listOf("a", "b"), waiting.await())
    assertTrue(set.isEmpty())

    set.add("c")
    // waitNextPack returns once an item is present but does not take it. So "d", added later,
    // still joins "c" in the same pack.
    set.waitNextPack()
    assertTrue(set.hasNextPack())
    set.add("d")
    assertEquals(listOf("c", "d"), set.tryNextPack())
    assertFalse(set.hasNextPack())
    assertNull(set.tryNextPack())
  }
}
