// Small working replacement for the rd protocol entities: an entity bound to a protocol; none is bound here.
package com.jetbrains.rd.framework.base

open class RdBindableBase {
  open val isBound: Boolean
    get() = false
}
