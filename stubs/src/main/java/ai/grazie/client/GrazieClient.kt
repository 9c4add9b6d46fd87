// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.client

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.profile.LLMProfileID
import kotlinx.coroutines.flow.Flow

fun interface GrazieClient {
  fun llm(): LLMClient
}

fun interface LLMClient {
  fun v7(): LLMChatClient
}

/** Sends a chat and streams the reply in chunks. */
fun interface LLMChatClient {
  fun chat(request: ChatRequestBuilder.() -> Unit): Flow<ChatChunk>
}

class ChatRequestBuilder {
  var prompt: String? = null
  var profile: LLMProfileID? = null
  var messages: LLMChat? = null
  var temperature: Double? = null
}

class ChatChunk(val content: String)
