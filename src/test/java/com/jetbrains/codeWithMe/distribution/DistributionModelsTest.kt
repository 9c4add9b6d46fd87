/*
 * Checks that the distribution and connection models survive a JSON round trip with
 * kotlinx.serialization. ClientConfig and ConnectionInfo use their generated serializers. Product,
 * entry and record serializers come from providers registered as services in the loaded host.
 * roundTrip is shared by all checks: it encodes, decodes, asserts the decoded value equals the
 * original and hands back the encoded text.
 */
package com.jetbrains.codeWithMe.distribution

import com.intellij.ide.plugins.HostLoader
import java.net.URI
import java.nio.file.Path
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DistributionModelsTest {
  /**
   * Includes a null field, a set and a list, so nullable values and collections all pass through
   * the encoder.
   */
  private val product = ProductInfo("Ruby IDE", "2026.3", "ruby-client", "https://downloads.test/client.tar.gz", null,
                                    setOf(ModuleInfo("core"), ModuleInfo("ruby")), listOf(FileEntry("plugins/ruby.jar")), "17")
  /**
   * Mixes a null checksum with a filled one and nests artifacts, modules, launcher and extras.
   * This covers every nested model type the entry serializer must handle.
   */
  private val distribution = DistributionInfo(
    "263.100", "17.0.9", clientArtifact = Artifact("https://downloads.test/client.tar.gz"), clientUrl = "https://downloads.test/client",
    jreUrl = "https://downloads.test/jre", clientChecksum = "abc", jreChecksum = null, artifacts = listOf(Artifact("https://downloads.test/a")),
    modules = setOf(DistributionModule("core")), launcher = Launcher("bin/client.sh"), extras = DistributionExtras(mapOf("arch" to "x64")),
  )

  /**
   * Equality is judged by the model types' own equals. The text is returned so a caller can check
   * how a field was written.
   */
  private fun <T> roundTrip(serializer: KSerializer<T>, value: T): String {
    val text = Json.encodeToString(serializer, value)
    assertEquals(value, Json.decodeFromString(serializer, text))
    return text
  }

  @Test
  fun clientConfigAndConnectionInfoReadBackAsWritten() {
    val config = ClientConfig(
      "guest", "client-1", Role("guest"), clientUrl = "https://downloads.test/client", primary = FeatureFlags(mapOf("follow" to true)),
      secondary = FeatureFlags(), enabled = true, modules = listOf(FeatureFlags(mapOf("vcs" to false))), extraInfo = ExtraInfo(mapOf("os" to "linux")),
      sets = setOf(ModuleInfo("core")), map = mapOf("k" to "v"),
    )
    roundTrip(ClientConfig.serializer(), config)

    val info = ConnectionInfo(
      "session", uri = URI("tcp://localhost:5990/session?token=t"), fallbackUri = URI("https://relay.test/session"),
      owner = User("host"), participants = setOf(ModuleInfo("guest")), token = "t", entries = listOf(FileEntry("a.rb")), port = 5990,
    )
    val text = roundTrip(ConnectionInfo.serializer(), info)
    // The URI is written as its plain string with its query kept, not as a nested object.
    assertTrue("\"uri\":\"tcp://localhost:5990/session?token=t\"" in text, text)
  }

  @Test
  fun productAndDistributionReadBackThroughTheRegisteredProviders() {
    // The host is loaded from the working directory, and each serializer comes from the service
    // registered for its provider type.
    val host = HostLoader(Path.of(".")).load()
    val entry = DistributionEntry(product, distribution)
    roundTrip(host.getService(ProductInfoSerializerProvider::class.java).getSerializer(), product)
    roundTrip(host.getService(DistributionEntrySerializerProvider::class.java).getSerializer(), entry)
    // The record wraps the same entry, so its serializer must nest both product and distribution.
    roundTrip(host.getService(DistributionRecordSerializerProvider::class.java).getSerializer(), DistributionRecord(listOf(entry)))
  }
}
