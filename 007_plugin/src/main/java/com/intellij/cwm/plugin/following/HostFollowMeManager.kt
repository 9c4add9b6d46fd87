package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.SwingUtilities

/**
 * The project's follow-me manager on the host: the host user is registered for as long as the
 * project is open, and the user registry and follow graph are changed on the dispatch thread.
 */
class HostFollowMeManager private constructor(private val serviceLifetime: LifetimeDefinition) : FollowMeManager(serviceLifetime), Disposable {
  constructor(@Suppress("UNUSED_PARAMETER") project: Project) : this(LifetimeDefinition())

  init {
    initializeHostUser(serviceLifetime)
  }

  override fun assertIsDispatchThread() {
    check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only" }
  }

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    LOG.info("${who.value} follows ${transitiveFollowId.value} instead of ${whomUser.name}")
  }

  override fun dispose() {
    serviceLifetime.terminate()
  }

  private companion object {
    private val LOG = logger<HostFollowMeManager>()
  }
}
