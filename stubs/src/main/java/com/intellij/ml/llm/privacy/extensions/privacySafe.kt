// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.privacy.extensions

import com.intellij.ml.llm.privacy.PSString
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.vcs.log.VcsCommitMetadata

class PrivacySafeDocument(val text: PSString)

class PrivacySafeCommitMetadata(val fullMessage: PSString)

fun Document.privacySafe(project: Project): PrivacySafeDocument = PrivacySafeDocument(PSString(text))

fun VcsCommitMetadata.getPrivacySafe(): PrivacySafeCommitMetadata = PrivacySafeCommitMetadata(PSString(fullMessage))
