// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.model.llm.chat.v5

/** A chat: the messages added to its builder, in order. */
class LLMChat(val messages: List<Message>) {
  data class Message(val role: String, val text: String)

  class Builder {
    private val messages = mutableListOf<Message>()

    fun system(text: String) {
      messages.add(Message("system", text))
    }

    fun user(text: String) {
      messages.add(Message("user", text))
    }

    fun build(): LLMChat = LLMChat(messages.toList())
  }
}
