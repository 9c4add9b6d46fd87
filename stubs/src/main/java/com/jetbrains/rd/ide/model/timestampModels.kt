// Stand-in for the remote-development protocol models: the file-editor and status-bar timestamp models, holding what they are given.
package com.jetbrains.rd.ide.model

class RdFileEditorId(val id: String)

class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
