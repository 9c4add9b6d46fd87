// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.core.grazieAPI

import ai.grazie.client.GrazieClient
import com.intellij.openapi.project.Project

object GrazieApiClientImpl {
  /** The client signed in to the AI platform; nobody signs in here, so there is none unless one is handed in. */
  @Volatile
  var client: GrazieClient? = null

  fun grazieClient(project: Project): GrazieClient? = client
}
