/*
 * Hands out the shared instance from DistributionEntrySerializerHolder, typed as a
 * DistributionEntry serializer.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.KSerializer

@Suppress("UNCHECKED_CAST")
class DistributionEntrySerializerProvider private constructor() {

  /**
   * The type argument is not checked at runtime, so a mismatch fails only when the serializer is
   * used.
   */
  fun getSerializer(): KSerializer<DistributionEntry> = DistributionEntrySerializerHolder.INSTANCE as KSerializer<DistributionEntry>
}
