// Stand-in for the IDE's full line completion: only the members this program calls.
package com.intellij.fullLine.vcs

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporterBase
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter

object CommitMessageFakeLanguage : Language("CommitMessage")

class CommitMessagesEnclosuresSupporter : MLCompletionEnclosuresSupporterBase()

class CommitMessagesStringLiteralSupporter : MLCompletionStringLiteralSupporter
