package com.intellij.database.types

/**
 * A data type as the script writes it, e.g. `varchar(10)`.
 */
class DasType(val specification: String)
