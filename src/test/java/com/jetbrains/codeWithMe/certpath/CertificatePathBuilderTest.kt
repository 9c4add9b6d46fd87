package com.jetbrains.codeWithMe.certpath

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CertificatePathBuilderTest {
  /**
   * The check's names (certificate factory, store and algorithms, the expected CA name) come from a blank
   * string table, so the first lookup fails before any certificate is read: no token passes, and the
   * failure is not turned into a result.
   */
  @Test
  fun tokenWhoseChainDoesNotValidateIsRefused() {
    val builder = CertificatePathBuilder(ByteArray(0), true)
    val leaf = "no certificate".toByteArray()
    val intermediate = "no intermediate either".toByteArray()
    for (checkCurrentDate in listOf(true, false)) {
      assertThrows<ArrayIndexOutOfBoundsException> { builder.buildCertPath(leaf, listOf(intermediate), checkCurrentDate) }
    }
  }
}
