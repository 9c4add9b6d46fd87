// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage.metadata.model

sealed interface StorageTypeMetadata

class EntityMetadata(val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>,
                     val extProperties: List<Any>, val entityDataFqName: String, val isAbstract: Boolean) : StorageTypeMetadata

sealed class FinalClassMetadata : StorageTypeMetadata {
  class KnownClass(val fqName: String) : FinalClassMetadata()

  class ObjectMetadata(val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata()

  class ClassMetadata(val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata()

  class EnumClassMetadata(val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>,
                          val values: List<String>) : FinalClassMetadata()
}

class OwnPropertyMetadata(val name: String, val valueType: ValueTypeMetadata, val isComputable: Boolean, val withDefault: Boolean,
                          val isOpen: Boolean, val isKey: Boolean)

sealed class ValueTypeMetadata {
  sealed class SimpleType : ValueTypeMetadata() {
    class PrimitiveType(val type: String, val isNullable: Boolean) : SimpleType()

    class CustomType(val typeMetadata: FinalClassMetadata, val isNullable: Boolean) : SimpleType()
  }

  class ParameterizedType(val generic: SimpleType, val primitiveTypes: List<SimpleType>) : ValueTypeMetadata()
}
