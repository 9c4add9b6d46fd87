package com.intellij.database.model

import com.intellij.database.model.basic.BasicElement

/**
 * One element before (`from`) and after (`to`) a change.
 */
class ElementAlteration<E : BasicElement>(val from: E, val to: E)
