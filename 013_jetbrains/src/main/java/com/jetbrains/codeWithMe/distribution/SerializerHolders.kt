/*
 * Keeps one generated kotlinx serializer each for DistributionEntry, DistributionRecord and
 * ProductInfo, typed as a star-projected KSerializer. It also converts URIs to and from strings.
 */
package com.jetbrains.codeWithMe.distribution

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The serializers the providers hand out.

internal object DistributionEntrySerializerHolder {
  /**
   * Created once, on first access of the holder object.
   */
  val INSTANCE: KSerializer<*> = DistributionEntry.serializer()
}

internal object DistributionRecordSerializerHolder {
  val INSTANCE: KSerializer<*> = DistributionRecord.serializer()
}

internal object ProductInfoSerializerHolder {
  val INSTANCE: KSerializer<*> = ProductInfo.serializer()
}

/** A URI as its string form. */
object UriSerializer : KSerializer<URI> {
  /**
   * Declared as a primitive string, so formats write a URI as a plain string value.
   */
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())

  /**
   * The URI constructor throws URISyntaxException on a malformed string, so bad input makes
   * decoding fail.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
