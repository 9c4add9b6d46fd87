// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.core.grazieAPI

import ai.grazie.client.GrazieClient
import com.intellij.openapi.project.Project

object GrazieApiClientImpl {
  /** Nobody signs in to the AI platform here, so there is no client unless one is handed in. */
  @Volatile
  var signedInClient: GrazieClient? = null

  fun grazieClient(project: Project): GrazieClient? = signedInClient
}
