// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.base.introspector

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicModIdentifiedElement
import com.intellij.database.model.families.ModNamingFamily
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.util.Version

/** The introspector framework: what an introspector supports, and the helpers queries use. */
abstract class BaseIntrospector {
  interface Nature {
    fun getSupportServerObjects(): Boolean
    fun getSupportFragmentIntrospection(): Boolean
    fun getSupportFragmentKinds(): Set<ObjectKind>
  }
}

object BaseIntrospectionFunctions {
  /** The version flags are named by the catalog queries, which are not here: nothing is set. */
  @JvmStatic
  fun setMajorMinorVersionParameters(version: Version, major: Int, minors: IntRange, parameters: MutableMap<String, Any>) {
  }

  @JvmStatic
  fun setupModeParameters(mode: Any?, parameters: MutableMap<String, Any>) {
    mode?.let { parameters["mode"] = it }
  }

  @JvmStatic
  fun toCompositeText(text: String, kind: CompositeText.Kind): CompositeText = CompositeText(text, kind)
}

/** Finds family members by object id. */
class IdCache<T : BasicModIdentifiedElement> {
  @Suppress("UNCHECKED_CAST")
  fun get(id: Long, family: ModNamingFamily<*>): T? = family.getByObjectId(id) as T?
}
