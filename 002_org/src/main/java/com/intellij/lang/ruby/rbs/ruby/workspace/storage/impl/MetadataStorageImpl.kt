/*
 * Registers metadata that describes two workspace entity types, their two entity-source objects
 * and the value types they hold, together with a fixed hash for each type name. initializeMetadata
 * builds each description bottom-up: shared primitive types first, then nested class and enum
 * descriptions, then property lists, then the top-level entity or object metadata, which is passed
 * to addMetadata. initializeMetadataHash separately records one integer per fully qualified type
 * name. Both overrides only feed the registration methods inherited from MetadataStorageBase.
 */
package com.intellij.lang.ruby.rbs.ruby.workspace.storage.impl

import com.intellij.platform.workspace.storage.metadata.impl.MetadataStorageBase
import com.intellij.platform.workspace.storage.metadata.model.EntityMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata
import com.intellij.platform.workspace.storage.metadata.model.OwnPropertyMetadata
import com.intellij.platform.workspace.storage.metadata.model.StorageTypeMetadata
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata

object MetadataStorageImpl : MetadataStorageBase() {
    /**
     * Four descriptions are added in order: the rubysigs entity source, the collection entity
     * source, RbsRubysigsLibraryEntity, then RbsCollectionLibraryEntity. The nested types used by
     * the collection entity are not added on their own but appear inside its property types.
     */
    override fun initializeMetadata() {
        run {
            // These shared primitive descriptions are reused by several properties; the Boolean
            // marks nullability, matching usedRbsVersion and usedRubyVersion being String? in the
            // entity interface.
            val primitiveTypeListNotNullable = ValueTypeMetadata.SimpleType.PrimitiveType("List", false)
            val primitiveTypeStringNullable = ValueTypeMetadata.SimpleType.PrimitiveType("String", true)
            val primitiveTypeStringNotNullable = ValueTypeMetadata.SimpleType.PrimitiveType("String", false)
            // This variable is reused for all four descriptions, and every assignment is followed
            // by addMetadata, so dropping one of those calls would lose that description when the
            // variable is overwritten.
            var typeMetadata: StorageTypeMetadata
            typeMetadata = run {
                // VirtualFileUrl is referenced as a known class with no property breakdown, unlike
                // the record types described further down.
                val rubysigsSourceUrlClass = FinalClassMetadata.KnownClass(
                    "com.intellij.platform.workspace.storage.url.VirtualFileUrl"
                )
                // The url property of the source object uses the same true flag as the nullable
                // String type, while the entity roots further down use false.
                val rubysigsSourceUrlType = ValueTypeMetadata.SimpleType.CustomType(rubysigsSourceUrlClass, true)
                // Describes RbsRubysigsLibraryEntitySource as ObjectMetadata with a single
                // virtualFileUrl property, listing EntitySource as its only supertype name.
                FinalClassMetadata.ObjectMetadata(
                    "com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntitySource",
                    listOf(
                        OwnPropertyMetadata(
                            "virtualFileUrl",
                            rubysigsSourceUrlType,
                            false, false, false, false
                        )
                    ),
                    listOf("com.intellij.platform.workspace.storage.EntitySource")
                )
            }
            addMetadata(typeMetadata)
            typeMetadata = run {
                val collectionSourceUrlClass = FinalClassMetadata.KnownClass(
                    "com.intellij.platform.workspace.storage.url.VirtualFileUrl"
                )
                val collectionSourceUrlType = ValueTypeMetadata.SimpleType.CustomType(collectionSourceUrlClass, true)
                // This has the same shape as the rubysigs source above, for the collection
                // library's entity source; only the class name differs.
                FinalClassMetadata.ObjectMetadata(
                    "com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntitySource",
                    listOf(
                        OwnPropertyMetadata(
                            "virtualFileUrl",
                            collectionSourceUrlType,
                            false, false, false, false
                        )
                    ),
                    listOf("com.intellij.platform.workspace.storage.EntitySource")
                )
            }
            addMetadata(typeMetadata)
            typeMetadata = run {
                // Supertypes and properties are collected first and passed to EntityMetadata at
                // the end of this block.
                val rubysigsEntitySuperTypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity")
                val rubysigsEntityProperties = mutableListOf<OwnPropertyMetadata>()
                run {
                    val entitySourceClass = FinalClassMetadata.KnownClass(
                        "com.intellij.platform.workspace.storage.EntitySource"
                    )
                    val entitySourceType = ValueTypeMetadata.SimpleType.CustomType(entitySourceClass, false)
                    // entitySource comes first in the property list, ahead of the fields declared
                    // on the entity interface.
                    rubysigsEntityProperties.add(OwnPropertyMetadata("entitySource", entitySourceType, false, false, false, false))
                }
                run {
                    val rootsUrlClass = FinalClassMetadata.KnownClass(
                        "com.intellij.platform.workspace.storage.url.VirtualFileUrl"
                    )
                    val rootsUrlList = listOf(ValueTypeMetadata.SimpleType.CustomType(rootsUrlClass, false))
                    // roots is a non-null List parameterized with a single non-null VirtualFileUrl
                    // argument, matching List<VirtualFileUrl> in the entity interface.
                    val rootsType = ValueTypeMetadata.ParameterizedType(primitiveTypeListNotNullable, rootsUrlList)
                    rubysigsEntityProperties.add(OwnPropertyMetadata("roots", rootsType, false, false, false, false))
                }
                // Both version fields reuse the shared nullable String description.
                rubysigsEntityProperties.add(OwnPropertyMetadata("usedRbsVersion", primitiveTypeStringNullable, false, false, false, false))
                rubysigsEntityProperties.add(OwnPropertyMetadata("usedRubyVersion", primitiveTypeStringNullable, false, false, false, false))
                // Names the entity interface and its data class RbsRubysigsLibraryEntityData; the
                // property list has four entries: entitySource, roots and the two version strings.
                EntityMetadata(
                    "com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntity",
                    rubysigsEntityProperties,
                    rubysigsEntitySuperTypes,
                    emptyList(),
                    "com.intellij.lang.ruby.rbs.ruby.workspace.storage.impl.RbsRubysigsLibraryEntityData",
                    false
                )
            }
            addMetadata(typeMetadata)
            // RbsCollectionLibraryEntity gets four properties: entitySource, moduleId, root and
            // config, where moduleId and config carry inline class descriptions.
            typeMetadata = run {
                val collectionEntitySuperTypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity")
                val collectionEntityProperties = mutableListOf<OwnPropertyMetadata>()
                run {
                    val collectionEntitySourceClass = FinalClassMetadata.KnownClass(
                        "com.intellij.platform.workspace.storage.EntitySource"
                    )
                    val collectionEntitySourceType = ValueTypeMetadata.SimpleType.CustomType(collectionEntitySourceClass, false)
                    collectionEntityProperties.add(OwnPropertyMetadata("entitySource", collectionEntitySourceType, false, false, false, false))
                }
                run {
                    val moduleIdProperties = mutableListOf<OwnPropertyMetadata>()
                    moduleIdProperties.add(OwnPropertyMetadata("presentableName", primitiveTypeStringNotNullable, false, false, false, false))
                    moduleIdProperties.add(OwnPropertyMetadata("name", primitiveTypeStringNotNullable, false, false, false, false))
                    // ModuleId is described inline, with its two non-null String properties and
                    // SymbolicEntityId as supertype, instead of being added as a separate entry.
                    val moduleIdMetadata = FinalClassMetadata.ClassMetadata(
                        "com.intellij.platform.workspace.jps.entities.ModuleId",
                        moduleIdProperties,
                        listOf("com.intellij.platform.workspace.storage.SymbolicEntityId")
                    )
                    val moduleIdType = ValueTypeMetadata.SimpleType.CustomType(moduleIdMetadata, false)
                    collectionEntityProperties.add(OwnPropertyMetadata("moduleId", moduleIdType, false, false, false, false))
                }
                run {
                    val rootUrlClass = FinalClassMetadata.KnownClass(
                        "com.intellij.platform.workspace.storage.url.VirtualFileUrl"
                    )
                    val rootUrlType = ValueTypeMetadata.SimpleType.CustomType(rootUrlClass, false)
                    // Unlike roots in the rubysigs entity, root here is a single non-null
                    // VirtualFileUrl.
                    collectionEntityProperties.add(OwnPropertyMetadata("root", rootUrlType, false, false, false, false))
                }
                run {
                    // Builds RbsCollectionConfig from the inside out: first its nullable path,
                    // then GemEntry and its Source enum, then the config class that wraps them.
                    val configProperties = mutableListOf<OwnPropertyMetadata>()
                    configProperties.add(OwnPropertyMetadata("path", primitiveTypeStringNullable, false, false, false, false))
                    run {
                        val gemEntryProperties = mutableListOf<OwnPropertyMetadata>()
                        gemEntryProperties.add(OwnPropertyMetadata("name", primitiveTypeStringNotNullable, false, false, false, false))
                        gemEntryProperties.add(OwnPropertyMetadata("version", primitiveTypeStringNotNullable, false, false, false, false))
                        // The enum has no properties of its own and three values, GIT, RUBYGEMS
                        // and STDLIB; the escaped dollar signs produce JVM binary names for the
                        // nested classes.
                        val sourceEnumMetadata = FinalClassMetadata.EnumClassMetadata(
                            "com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig\$GemEntry\$Source",
                            emptyList(),
                            listOf("kotlin.Enum", "kotlin.Comparable", "java.io.Serializable"),
                            listOf("GIT", "RUBYGEMS", "STDLIB")
                        )
                        val sourceEnumType = ValueTypeMetadata.SimpleType.CustomType(sourceEnumMetadata, false)
                        gemEntryProperties.add(OwnPropertyMetadata("source", sourceEnumType, false, false, false, false))
                        // GemEntry lists name, version and source, all non-null, with
                        // java.lang.Record as its supertype.
                        val gemEntryMetadata = FinalClassMetadata.ClassMetadata(
                            "com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig\$GemEntry",
                            gemEntryProperties,
                            listOf("java.lang.Record")
                        )
                        val gemEntryList = listOf(ValueTypeMetadata.SimpleType.CustomType(gemEntryMetadata, false))
                        // gemEntries is a non-null List of non-null GemEntry values, built the
                        // same way as roots above.
                        val gemEntriesType = ValueTypeMetadata.ParameterizedType(primitiveTypeListNotNullable, gemEntryList)
                        configProperties.add(OwnPropertyMetadata("gemEntries", gemEntriesType, false, false, false, false))
                    }
                    // This is created only after gemEntries has been appended, so configProperties
                    // holds path, then gemEntries.
                    val configMetadata = FinalClassMetadata.ClassMetadata(
                        "com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig",
                        configProperties,
                        listOf("java.lang.Record")
                    )
                    val configType = ValueTypeMetadata.SimpleType.CustomType(configMetadata, false)
                    collectionEntityProperties.add(OwnPropertyMetadata("config", configType, false, false, false, false))
                }
                // Points at RbsCollectionLibraryEntityData as the data class, with the same empty
                // list and false flag as the rubysigs entity.
                EntityMetadata(
                    "com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntity",
                    collectionEntityProperties,
                    collectionEntitySuperTypes,
                    emptyList(),
                    "com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.impl.RbsCollectionLibraryEntityData",
                    false
                )
            }
            addMetadata(typeMetadata)
        }
    }

    /**
     * Records one fixed integer per fully qualified type name, nine in total, covering both
     * entities, both entity sources, EntitySource, ModuleId, RbsCollectionConfig and its two
     * nested types.
     */
    override fun initializeMetadataHash() {
        addMetadataHash("com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntity", -428769588)
        addMetadataHash("com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntity", -113405444)
        addMetadataHash("com.intellij.platform.workspace.jps.entities.ModuleId", -684863835)
        addMetadataHash("com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig", 509971832)
        // Nested type names use the same escaped dollar form as in initializeMetadata, so these
        // keys match the names given there.
        addMetadataHash("com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig\$GemEntry", 323492686)
        addMetadataHash("com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig\$GemEntry\$Source", 774001673)
        addMetadataHash("com.intellij.platform.workspace.storage.EntitySource", -1404127376)
        addMetadataHash("com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntitySource", -1115670655)
        addMetadataHash("com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntitySource", -1448889286)
    }
}
