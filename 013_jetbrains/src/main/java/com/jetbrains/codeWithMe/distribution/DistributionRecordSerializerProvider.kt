/*
 * Hands out the shared instance from DistributionRecordSerializerHolder, typed as a
 * DistributionRecord serializer.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.KSerializer

@Suppress("UNCHECKED_CAST")
class DistributionRecordSerializerProvider private constructor() {

  /**
   * The cast checks only KSerializer itself, because its type argument is erased on the JVM.
   */
  fun getSerializer(): KSerializer<DistributionRecord> = DistributionRecordSerializerHolder.INSTANCE as KSerializer<DistributionRecord>
}
