// Small working replacement for the rd reactive values: signals, properties, viewable maps and lists that tell their advisers of changes while the advisers' lifetimes last.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

open class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) {
    handlers.forEach { it(value) }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

fun Signal<Unit>.fire() = fire(Unit)

/** A value that can be read, set and advised. */
interface IProperty<T> : ISource<T> {
  var value: T

  /** Fires each new value. */
  val change: ISource<T>

  fun set(newValue: T)

  /** Calls the handler for each value, with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current = lifetime.createNested()
    advise(lifetime) { value ->
      current.terminate()
      current = lifetime.createNested()
      handler(current, value)
    }
  }
}

/** A value that tells its advisers of the current value, then of each change. */
open class Property<T>(initial: T) : IProperty<T> {
  override val change: Signal<T> = Signal()

  @Volatile
  private var current: T = initial

  override var value: T
    get() = current
    set(newValue) = set(newValue)

  override fun set(newValue: T) {
    if (newValue == current) return
    current = newValue
    change.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handler(value)
    change.advise(lifetime, handler)
  }
}

/** A property that may have no value yet; advisers hear of it once it has one. */
class OptProperty<T : Any>() : ISource<T> {
  constructor(initial: T) : this() {
    set(initial)
  }

  private val inner = Property<T?>(null)
  val change: ISource<T> = object : ISource<T> {
    override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = inner.change.advise(lifetime) { it?.let(handler) }
  }

  val valueOrNull: T?
    get() = inner.value

  fun set(newValue: T) = inner.set(newValue)

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = inner.advise(lifetime) { it?.let(handler) }
}

/** Calls the handler for the first value only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) {
    if (once.isAlive) {
      once.terminate()
      handler(it)
    }
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

val <T : Any> OptProperty<T>.valueOrThrow: T
  get() = valueOrNull ?: throw IllegalStateException("The property has no value")

/** Calls the handler for each non-null value, with a lifetime that ends when the value changes. */
fun <T : Any> Property<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current = lifetime.createNested()
  advise(lifetime) { value ->
    current.terminate()
    current = lifetime.createNested()
    if (value != null) handler(current, value)
  }
}

enum class AddRemove { Add, Remove }

/** A map whose entries can be viewed, each with a lifetime that ends when the entry is removed or replaced. */
interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, key, value ->
      if (kind == AddRemove.Add) handler(lifetime.createNested().also { entryLifetimes[key] = it }, key, value)
      else entryLifetimes.remove(key)?.terminate()
    }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { lt: Lifetime, key: K, value: V -> handler(lt, java.util.AbstractMap.SimpleImmutableEntry(key, value)) }
}

/** Keeps the target holding the source's entries, each transformed, while the lifetime lasts. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime: Lifetime, key: K, value: V ->
    val mapped = transform(value)
    target[key] = mapped
    entryLifetime.onTermination { if (target[key] === mapped) target.remove(key) }
  }

/** Keeps the target property holding the source's value while the lifetime lasts. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.set(it) }

/** A map that tells its advisers of each entry added or removed. */
class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val handlers = CopyOnWriteArrayList<(AddRemove, K, V) -> Unit>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = map.entries

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    if (old != null) handlers.forEach { it(AddRemove.Remove, key, old) }
    handlers.forEach { it(AddRemove.Add, key, value) }
    return old
  }

  override fun remove(key: K): V? {
    val old = map.remove(key) ?: return null
    handlers.forEach { it(AddRemove.Remove, key, old) }
    return old
  }

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    if (!lifetime.isAlive) return
    map.toList().forEach { (k, v) -> handler(AddRemove.Add, k, v) }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

/** A list that tells its advisers of each element added or removed. */
class ViewableList<T : Any> : AbstractMutableList<T>(), ISource<ViewableList.Event<T>> {
  class Event<T>(val kind: AddRemove, val index: Int, val value: T)

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) =
    adviseAddRemove(lifetime) { kind, index, value -> handler(Event(kind, index, value)) }

  /** Calls the handler for each element, with a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val elementLifetimes = ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, index, value ->
      if (kind == AddRemove.Add) handler(lifetime.createNested().also { elementLifetimes.add(index, it) }, index, value)
      else elementLifetimes.removeAt(index).terminate()
    }
  }

  private val list = ArrayList<T>()
  private val handlers = CopyOnWriteArrayList<(AddRemove, Int, T) -> Unit>()

  override val size: Int
    get() = list.size

  override fun get(index: Int): T = list[index]

  override fun add(index: Int, element: T) {
    list.add(index, element)
    handlers.forEach { it(AddRemove.Add, index, element) }
  }

  override fun removeAt(index: Int): T = list.removeAt(index).also { old -> handlers.forEach { it(AddRemove.Remove, index, old) } }

  override fun set(index: Int, element: T): T = removeAt(index).also { add(index, element) }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) {
    if (!lifetime.isAlive) return
    list.toList().forEachIndexed { i, v -> handler(AddRemove.Add, i, v) }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}
