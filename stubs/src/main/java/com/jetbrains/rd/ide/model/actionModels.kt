// Stand-in for the remote-development protocol models: the action models, holding what they are given.
package com.jetbrains.rd.ide.model

data class PresentationModel(val text: String?, val enabled: Boolean, val visible: Boolean)

data class ActionRegistrationModel(val id: String?, val presentation: PresentationModel)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

class AsyncActionUpdateRequest

class AsyncActionRearrangeRequest

class ActionTimestampSetModel
