package com.intellij.ml.inline.completion.impl.diagnostic

enum class NextEditSessionFinishType {
  ESCAPE,
  DOCUMENT_CHANGE,
  ACCEPTED,
  /**
   * Any value can be passed as the reason a session ended.
   */
  COULD_NOT_SHOW, // diff could not be shown to the user
  MANAGER_DISPOSED,
  INACTIVE,
  NEW_SESSION,
  ASSOCIATED_COMPLETION_FINISHED_SESSION
}
