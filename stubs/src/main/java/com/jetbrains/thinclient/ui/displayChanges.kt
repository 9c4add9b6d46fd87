// Stand-in for the thin client's UI helpers: display changes are not watched here.
package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime

fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
}
