// Stand-in for the remote-development protocol models: the SSH-agent request and result models, holding what they are given.
package com.jetbrains.codeWithMe.model

class SshRequesterProcessInfo(val pid: Long?)

class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?)

data class SshKeyIdentity(val keyBlob: ByteArray, val comment: ByteArray)

class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcessInfo: SshRequesterProcessInfo?)

abstract class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
