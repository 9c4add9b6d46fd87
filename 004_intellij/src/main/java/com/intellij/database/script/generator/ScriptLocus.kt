package com.intellij.database.script.generator

/**
 * Where the produced text lands: a statement of its own, or a part of the enclosing table or column
 * definition.
 */
enum class ScriptLocus {
  ALONE, IN_TABLE, IN_COLUMN
}
