// Stand-in for the remote-development protocol models: the suggestion timestamp model, holding what it is given.
package com.jetbrains.codeWithMe.model

import java.util.UUID

class SuggestionTimestampModel(val suggestionId: UUID)
