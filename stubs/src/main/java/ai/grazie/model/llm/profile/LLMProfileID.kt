// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.model.llm.profile

data class LLMProfileID(val id: String)

object GoogleProfileIDs {
  object Chat {
    val geminiFlash1_5: LLMProfileID = LLMProfileID("google-chat-gemini-flash-1.5")
  }
}
