// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

/** Makes builders of an entity interface; a builder keeps the values set on it and stands for the entity. */
abstract class EntityType<E : WorkspaceEntity, B : WorkspaceEntity.Builder<E>> {
  @Suppress("UNCHECKED_CAST")
  protected fun builder(): B {
    val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    val builderClass = types[1] as Class<B>
    val values = mutableMapOf<String, Any?>()
    return Proxy.newProxyInstance(builderClass.classLoader, arrayOf(builderClass, types[0] as Class<*>)) { proxy, method, args ->
      val name = method.name.removePrefix("get").removePrefix("set").replaceFirstChar { it.lowercase() }
      when {
        method.name.startsWith("set") -> values[name] = args[0]
        method.name.startsWith("get") -> values[name]
        method.name == "toString" -> "${builderClass.simpleName}$values"
        method.name == "hashCode" -> System.identityHashCode(proxy)
        method.name == "equals" -> proxy === args[0]
        else -> null
      }
    } as B
  }
}
