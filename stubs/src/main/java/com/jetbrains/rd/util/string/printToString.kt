// Small working replacement for rd's model printing: a value printed as its text.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
