/*
 * Hands out the shared instance from ProductInfoSerializerHolder, typed as a ProductInfo
 * serializer.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.KSerializer

@Suppress("UNCHECKED_CAST")
class ProductInfoSerializerProvider private constructor() {

  /**
   * Erasure leaves ProductInfo unchecked here, which the suppressed warning covers.
   */
  fun getSerializer(): KSerializer<ProductInfo> = ProductInfoSerializerHolder.INSTANCE as KSerializer<ProductInfo>
}
