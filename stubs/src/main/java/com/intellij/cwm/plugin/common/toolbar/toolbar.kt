// Stand-in for the remote-collaboration toolbar: full sync needs the host's session, which is not here.
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.jetbrains.codeWithMe.model.RdUserModel

fun UserManager.startFullSync(user: RdUserModel) {
}
