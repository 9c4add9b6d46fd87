// Stand-in for the remote-development protocol models: the SSH-agent request and result models, holding what they are given, and the agent proxy model.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.ProtocolModel

class SshRequesterProcessInfo(val pid: Long?, val executable: String?, val fullCommandLine: String, val processTree: String?)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

data class SshKeyIdentity(val keyBlob: ByteArray, val comment: ByteArray)

class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

abstract class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** The thin client's side of SSH-agent forwarding: the backend's requests are answered by the handlers set here. */
class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

val ProtocolModel.sshAgentProxyModel: SshAgentProxyModel
  get() = extension(SshAgentProxyModel::class.java) { SshAgentProxyModel() }
