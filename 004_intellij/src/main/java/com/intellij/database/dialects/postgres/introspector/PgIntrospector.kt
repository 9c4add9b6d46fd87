/*
 * Builds the PostgreSQL database model by extending the shared PostgreSQL/Greenplum introspector
 * with PostgreSQL-only queries and properties, and gates many steps by server version. The outer
 * class supplies the query set and model helper. It then hands out three retrievers: a database
 * retriever that adds event triggers and gates extensions, a native-definition retriever, and a
 * schema retriever. The schema retriever fills PostgreSQL fields on tables, columns, routines,
 * triggers, aggregates and indexes, and adds a security-policy step. Version flags reach the SQL
 * through parametersMap, which is filled once the base connection state has been set up. Factory
 * exposes the introspector to the framework, and the companion holds the shared queries and the
 * nature object that describes fragment support.
 */
package com.intellij.database.dialects.postgres.introspector

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.introspector.BaseIntrospectionFunctions
import com.intellij.database.dialects.base.introspector.BaseIntrospector
import com.intellij.database.dialects.base.introspector.IdCache
import com.intellij.database.dialects.postgres.model.PgAggregate
import com.intellij.database.dialects.postgres.model.PgDatabase
import com.intellij.database.dialects.postgres.model.PgDefType
import com.intellij.database.dialects.postgres.model.PgIndex
import com.intellij.database.dialects.postgres.model.PgLocalTable
import com.intellij.database.dialects.postgres.model.PgLocalTableColumn
import com.intellij.database.dialects.postgres.model.PgMatView
import com.intellij.database.dialects.postgres.model.PgModelHelper
import com.intellij.database.dialects.postgres.model.PgRole
import com.intellij.database.dialects.postgres.model.PgRoot
import com.intellij.database.dialects.postgres.model.PgRoutine
import com.intellij.database.dialects.postgres.model.PgSchema
import com.intellij.database.dialects.postgres.model.PgSecurityPolicy
import com.intellij.database.dialects.postgres.model.PgTable
import com.intellij.database.dialects.postgres.model.PgTrigger
import com.intellij.database.dialects.postgres.model.PgView
import com.intellij.database.dialects.postgres.model.properties.PgCheckOption
import com.intellij.database.dialects.postgres.model.properties.PgDataTypeSubCategory
import com.intellij.database.dialects.postgres.model.properties.PgIdentityKind
import com.intellij.database.dialects.postgres.model.properties.PgRoutineConcurrencyKind
import com.intellij.database.dialects.postgres.model.properties.PgSecurityPolicyOperationType
import com.intellij.database.dialects.postgresbase.introspector.IntroStepInput
import com.intellij.database.dialects.postgresbase.introspector.PgBaseIntroQueries
import com.intellij.database.dialects.postgresbase.introspector.add
import com.intellij.database.dialects.postgresbase.introspector.canCheckOutdated
import com.intellij.database.dialects.postgresbase.model.PgBaseAggregate
import com.intellij.database.dialects.postgresbase.model.PgBaseDefType
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeColumn
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeStoredTable
import com.intellij.database.dialects.postgresbase.model.PgBaseRoutine
import com.intellij.database.dialects.postgresbase.model.PgBaseTable
import com.intellij.database.dialects.postgresgreenplumbase.introspector.PgGPlumBaseIntroQueries
import com.intellij.database.dialects.postgresgreenplumbase.introspector.PgGPlumBaseIntrospector
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseIndex
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseModelHelper
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseRole
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseRoutine
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseTrigger
import com.intellij.database.introspection.DBIntrospectionContext
import com.intellij.database.introspection.DBIntrospector
import com.intellij.database.layoutedQueries.DBTransaction
import com.intellij.database.model.ModelFactory
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.PerObjectVersion
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicModIdentifiedElement
import com.intellij.database.model.families.ModNamingFamily
import com.intellij.database.model.families.ModPositioningNamingFamily
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.references.BasicIdReference
import com.intellij.database.model.properties.references.BasicNameReference
import com.intellij.database.remote.jdba.sql.Scriptum
import com.intellij.database.remote.jdba.sql.SqlQuery
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.database.util.Version
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.util.registry.Registry
import com.intellij.sql.psi.SqlCreateStatement
import it.unimi.dsi.fastutil.longs.Long2ObjectMap
import it.unimi.dsi.fastutil.longs.LongOpenHashSet

/**
 * Introspector for PostgreSQL servers, built on the shared PostgreSQL/Greenplum base with
 * PostgreSQL model types for root, database and schema.
 */
class PgIntrospector(context: DBIntrospectionContext, modelFactory: ModelFactory) :
  PgGPlumBaseIntrospector<PgRoot, PgDatabase, PgSchema>(context, MY_NATURE, Dbms.POSTGRES, modelFactory) {

  /**
   * Returns the single companion instance, so every introspector shares one query set.
   */
  override val queries: PgIntroQueries
    get() = QUERIES
  /**
   * Casts the PostgreSQL model helper to the Greenplum-base helper type that the base introspector
   * works with; the cast throws if the instance has another type.
   */
  override val helper: PgGPlumBaseModelHelper
    get() = PgModelHelper.INSTANCE as PgGPlumBaseModelHelper

  /**
   * Base initialization runs first, then the major/minor version flags are added to the same
   * parametersMap that the queries read.
   */
  override fun initConnectionRelatedState() {
    super.initConnectionRelatedState()
    setVersionParameters(serverVersion, parametersMap)
  }

  /**
   * Wraps the transaction expression in a cast chain through varchar to xid before calling age;
   * for example, tx "t.xmin" yields "pg_catalog.age(t.xmin::varchar::xid)".
   */
  override fun generateDbAge(tx: String) = "pg_catalog.age($tx::varchar::xid)"

  /**
   * The base fills the shared role attributes; only PgRole instances also receive the replication
   * and bypass-RLS flags, and other role types stop after the base call.
   */
  override fun processRole(role: PgGPlumBaseRole, r: PgGPlumBaseIntroQueries.OneRole) {
    super.processRole(role, r)
    if (role !is PgRole) return
    role.setReplication(r.is_replication)
    role.setBypassRls(r.bypass_rls)
  }

  /**
   * The retriever factories return inner classes, so each retriever reads this introspector's
   * serverVersion, parametersMap and queries.
   */
  override fun createDatabaseRetriever(transaction: DBTransaction, database: PgDatabase) = MyDatabaseRetriever(transaction, database)

  override fun createNativeRetriever(transaction: DBTransaction, database: PgDatabase) = MyNativeRetriever(transaction, database)

  override fun createSchemaRetriever(transaction: DBTransaction, schema: PgSchema) = MySchemaRetriever(transaction, schema)

  override fun performFragmentIntrospectionPreceders(transaction: DBTransaction, database: PgDatabase, schema: PgSchema) {
    // auxiliary objects (languages etc.) are loaded once per database
    if (database.languages.isNotEmpty()) return
    // A fresh database retriever is created only to load auxiliary objects ahead of the schema
    // fragment.
    val dbRetriever = createDatabaseRetriever(transaction, database)
    dbRetriever.retrieveAuxiliaryObjects()
  }

  /**
   * Native-definition retriever that adds a routine fallback to the base queries.
   */
  protected inner class MyNativeRetriever(tran: DBTransaction, database: PgDatabase)
    : PgGPlumBaseNativeRetriever<PgDatabase>(tran, database) {
    override fun getNativeDefinitionQuery(kind: ObjectKind): String? {
      // Any base query for the kind wins; otherwise routines use pg_get_functiondef with one bound
      // parameter, and every other kind without a base query gets null.
      return super.getNativeDefinitionQuery(kind) ?: if (kind == ObjectKind.ROUTINE) "select pg_get_functiondef(?)" else null
    }
  }

  /**
   * Database-level retriever that adds event triggers and gates extension loading by server
   * version.
   */
  protected inner class MyDatabaseRetriever(tran: DBTransaction, database: PgDatabase) : PgGPlumBaseDatabaseRetriever<PgDatabase>(tran, database) {
    /**
     * Appends a step with order key 1 that receives the detect-dropped and load-new flags; event
     * triggers are read only from 9.3 on, and a null root server version counts as unsupported.
     */
    override fun steps() = super.steps().add(1) { (d, l) ->
      if (model.root.serverVersion?.isOrGreater(9, 3) ?: false) {
        retrieveEventTriggers(d, l)
      }
    }

    /**
     * Below 9.1 both flags are forced to false, so the base call neither detects dropped
     * extensions nor loads new ones.
     */
    override fun retrieveExtensions(detectDropped: Boolean, loadNew: Boolean) {
      val supported = serverVersion.isOrGreater(9, 1)
      super.retrieveExtensions(detectDropped && supported, loadNew && supported)
    }

    /**
     * Below 9.1 extension members are skipped entirely.
     */
    override fun retrieveExtensionMembers() {
      val supported = serverVersion.isOrGreater(9, 1)
      if (supported) super.retrieveExtensionMembers()
    }

    /**
     * Keeps the event-trigger family in sync. Every existing child is marked pending, children
     * still present in the database are unmarked, and loaded rows are renewed. Whatever is still
     * pending is then removed, and the family is sorted.
     */
    private fun retrieveEventTriggers(detectDropped: Boolean, loadNew: Boolean) {
      reportRetrieving("event triggers", "introspection.retrieve.event.triggers")

      // Named reference to the outer introspector, so its continueOnDbError and queries are
      // reached explicitly from inside the database lambda.
      val introspector = this@PgIntrospector

      inDatabase { db ->
        val eventTriggers = db.eventTriggers
        // Marking happens before the queries, so a child that is neither confirmed nor renewed is
        // dropped by the removal after the block.
        eventTriggers.markChildrenAsSyncPending()
        introspector.continueOnDbError {
          if (detectDropped) {
            // The existence query returns the ids of event triggers that still exist; ids that
            // match no model child are ignored.
            for (id in performQuery(introspector.queries.retrieveExistentEventTriggers)) {
              eventTriggers.getByObjectId(id)?.resetSyncPending()
            }
          }
          if (loadNew) {
            performQueryHandleEachRow(QUERIES.retrieveEventTriggers) { et ->
              val eventTrigger = eventTriggers.renew(et.id, et.name)
              eventTrigger.setStateNumber(et.state_number)
              eventTrigger.setTags(et.tags?.toSet() ?: emptySet())
              eventTrigger.setEvent(et.event)
              // The called routine is stored as an id reference rather than a resolved object.
              eventTrigger.setCallRoutineRef(BasicIdReference.create(et.routine_id))
              eventTrigger.setDisabled(et.is_disabled)
            }
          }
        }
        // Removal and sorting run after the error-guarded block, so they also happen when only one
        // of the two flags is set.
        eventTriggers.removeSyncPendingChildren()
        eventTriggers.sort()
      }
    }
  }

  /**
   * Schema-level retriever that adds PostgreSQL attributes to the base object processing and a
   * security-policy step.
   */
  protected inner class MySchemaRetriever(transaction: DBTransaction, schema: PgSchema)
    : PgGPlumBaseSchemaRetriever<PgSchema>(transaction, schema) {
    /**
     * Step 81 is marked applicable to table, view and materialized-view fragments, so it also runs
     * during fragment introspection of those kinds; policies need 9.5.
     */
    override fun steps() = super.steps().add(81, setOf(ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW)) { (d, l) ->
      val supported = serverVersion.isOrGreater(9, 5)
      retrieveSecurityPolicies(d && supported, l && supported)
    }

    /**
     * Fragment kind and names are stored on the retriever first, so later steps see them through
     * fragmentNamesOrNull, and the queries get them as f_names. Only the steps whose applicable
     * kinds include the fragment kind run, in sorted order, each loading new objects without a
     * dropped-object check. For example, a MAT_VIEW fragment runs step 81 plus any base steps that
     * list MAT_VIEW.
     */
    override fun retrieveNamedFragments(fragmentKind: ObjectKind, fragmentNames: Array<String>) {
      this.fragmentKind = fragmentKind
      this.fragmentNames = fragmentNames
      BaseIntrospectionFunctions.setupModeParameters(mode, parametersMap)
      parametersMap.put("f_names", fragmentNames)
      val applicableSteps = steps().filter { it.applicableKinds.contains(fragmentKind) }.sorted()
      if (applicableSteps.isEmpty()) {
        // No applicable step only warns in unit-test mode; otherwise it is logged as an error.
        if (ApplicationManager.getApplication().isUnitTestMode)
          logWarn("Unsupported object kind ($fragmentKind) for fragment intro")
        else
          logError("Unsupported object kind ($fragmentKind) for fragment intro")
      }
      for (introStep in applicableSteps) {
        introStep.perform(IntroStepInput(detectDropped = false, loadNew = true, fragmentKind = fragmentKind))
      }
    }

    private fun supportsAdvancedSequences() = serverVersion.isOrGreater(10, -10)
    /**
     * The separate sequence query is used when isOrGreater(10, -10) holds; otherwise the base
     * sequence query is used.
     */
    override fun getSequencesQuery(): SqlQuery<List<PgGPlumBaseIntroQueries.OneSequence>> =
      if (supportsAdvancedSequences()) QUERIES.retrieveSequences10 else super.getSequencesQuery()

    /**
     * Foreign-table details are read only from 9.1 on.
     */
    override fun retrieveForeignTablesInfo() {
      if (!serverVersion.isOrGreater(9, 1)) return
      super.retrieveForeignTablesInfo()
    }

    /**
     * Below 9.1 both collation flags are forced to false.
     */
    override fun retrieveCollations(detectDropped: Boolean, loadNew: Boolean) {
      val supported = serverVersion.isOrGreater(9, 1)
      super.retrieveCollations(detectDropped && supported, loadNew && supported)
    }

    /**
     * Only PgDefType instances receive the subcategory, which is derived from the type_category
     * column.
     */
    override fun processDataType(dataType: PgBaseDefType, oneType: PgBaseIntroQueries.OneDataType, schema: PgSchema) {
      super.processDataType(dataType, oneType, schema)
      if (dataType !is PgDefType) return
      dataType.setSubCategory(PgDataTypeSubCategory.of(oneType.type_category))
    }

    /**
     * A zero id means no tablespace or access method, which gives a null reference. For example,
     * tablespace_id 0 gives null and 42 gives an id reference to 42. Materialized views get the
     * tablespace, and local tables get the access method.
     */
    override fun processTable(table: PgBaseLikeStoredTable, schema: PgSchema, oneTable: PgBaseIntroQueries.OneTable) {
      super.processTable(table, schema, oneTable)
      if(table is PgMatView){
        table.setTablespaceRef(oneTable.tablespace_id.takeIf { it != 0L }?.let { BasicIdReference.create(it) })
      }
      if (table is PgLocalTable) {
        table.setAccessMethodRef(oneTable.am_id.takeIf { it != 0L }?.let { BasicIdReference.create(it) })
      }
    }

    /**
     * Every PgTable gets the partition expression, but only PgLocalTable also gets the partition
     * key.
     */
    override fun processModTable(table: PgBaseTable, t: PgBaseIntroQueries.OneTable) {
      super.processModTable(table, t)
      if (table is PgTable) {
        table.setPartitionExpression(t.partition_expression)
        if (table is PgLocalTable)
          table.setPartitionKey(t.partition_key)
      }
    }

    /**
     * Does not call the base method, and non-view tables are left untouched. The local check
     * option is tested before cascaded, and NONE is the result when neither text appears in the
     * options.
     */
    override fun processModView(table: PgBaseLikeStoredTable, t: PgBaseIntroQueries.OneTable) {
      if (table !is PgView)
        return
      table.setCheckOption(when {
                             t.options.contains("check_option=local") -> PgCheckOption.LOCAL
                             t.options.contains("check_option=cascaded") -> PgCheckOption.CASCADED
                             else -> PgCheckOption.NONE
                           })
    }

    /**
     * An explicit identity kind wins. Otherwise a generated value of "s" is treated as ALWAYS, and
     * anything else gives null. For example, identity_kind null with generated "s" yields ALWAYS.
     */
    override fun processColumn(col: PgBaseIntroQueries.OneColumn, column: PgBaseLikeColumn, columns: ModPositioningNamingFamily<out PgBaseLikeColumn>, table: PgBaseLikeStoredTable) {
      super.processColumn(col, column, columns, table)
      if (column !is PgLocalTableColumn) return
      column.setIdentityKind(col.identity_kind?.let { PgIdentityKind.valueFor(it) }
                             ?: if (col.generated == "s") PgIdentityKind.ALWAYS else null)
    }

    /**
     * A constraint counts as referencing only when both the referenced table id and the index id
     * are positive; either being 0 means no reference.
     */
    override fun hasReference(con: PgBaseIntroQueries.OneConstraint) = con.ref_table_id > 0L && con.index_id > 0L

    /**
     * The base creates the routine, and the cast assumes a PgRoutine. A kind of 'w' marks a window
     * function.
     */
    override fun createRoutine(schema: PgSchema, r: PgBaseIntroQueries.OneRoutine): PgGPlumBaseRoutine {
      val routine = super.createRoutine(schema, r) as PgRoutine
      routine.setConcurrencyKind(PgRoutineConcurrencyKind.of(r.concurrency_kind))
      routine.setWindow(r.kind == 'w')
      routine.setRows(r.rows)
      return routine
    }

    /**
     * Copies trigger flags and names, then parses the trigger source and lets the SQL builder fill
     * the trigger from the first CREATE statement. When no statement is found, first() throws,
     * which is caught like a parse failure and leaves the trigger without built details.
     * Cancellation is rethrown so progress cancelling still stops introspection.
     */
    override fun processTrigger(trigger: PgGPlumBaseTrigger, t: PgGPlumBaseIntroQueries.OneTrigger) {
      super.processTrigger(trigger, t)
      if (trigger !is PgTrigger) return
      trigger.setDeferrable(t.is_deferrable)
      trigger.setInitiallyDeferred(t.is_init_deferred)
      trigger.columnIndices = parseListOfLongs(t.columns)
      trigger.setConstraint(t.is_constraint)
      trigger.setOldTableName(t.old_table_name)
      trigger.setNewTableName(t.new_table_name)
      val createTrigger = t.source_code?.let {
        try {
          sqlHelper.statements(it, SqlCreateStatement::class.java).first()
        }
        catch (pce: ProcessCanceledException) {
          throw pce
        }
        catch (e: Exception) {
          // Parse failures are escalated to errors in unit-test mode and always logged as
          // warnings.
          if (ApplicationManager.getApplication().isUnitTestMode) log.error(e)
          log.warn("Failed to parse sources", e)
          null
        }
      }
      if (createTrigger != null)
        sqlHelper.builder.build(trigger, createTrigger, sqlHelper.builderContext)
    }

    /**
     * The cast assumes a PgAggregate. Each function reference is built from an id and a name, with
     * the connection's current schema name passed along. An unknown moving state type falls back
     * to UNKNOWN.
     */
    override fun processAggregate(agg: PgBaseIntroQueries.OneAggregate, aggregate: PgBaseAggregate) {
      super.processAggregate(agg, aggregate)
      aggregate as PgAggregate
      aggregate.setStateSize(agg.state_size)
      aggregate.setFinalExtra(agg.final_extra)
      val currentSchemaName = dbConnectionInfo.schemaName
      aggregate.setMovingTransitionRef(createIdOrQNameRef(
        agg.moving_transition_id, agg.moving_transition_name, currentSchemaName))
      aggregate.setInverseTransitionRef(createIdOrQNameRef(
        agg.inverse_transition_id, agg.inverse_transition_name, currentSchemaName))
      aggregate.setMovingStateStoredType(myTypes[agg.moving_state_type] ?: DasTypeSystemBase.UNKNOWN)
      aggregate.setMovingStateSize(agg.moving_state_size)
      aggregate.setMovingFinalRef(createIdOrQNameRef(
        agg.moving_final_id, agg.moving_final_name, currentSchemaName))
      aggregate.setMovingFinalExtra(agg.moving_final_extra)
      aggregate.setMovingInitialValue(agg.moving_initial_value)
      aggregate.setCombineRef(createIdOrQNameRef(
        agg.combine_function_id, agg.combine_function_name, currentSchemaName))
      aggregate.setSerializationRef(createIdOrQNameRef(
        agg.serialization_function_id, agg.serialization_function_name, currentSchemaName))
      aggregate.setDeserializationRef(createIdOrQNameRef(
        agg.deserialization_function_id, agg.deserialization_function_name, currentSchemaName))
      aggregate.setConcurrencyKind(PgRoutineConcurrencyKind.of(agg.concurrency_kind))
      aggregate.setOwnerRef(BasicNameReference.create(agg.ownerName))
    }

    /**
     * A non-null SQL-standard body definition marks the routine as having a SQL body.
     */
    override fun processFunSourceAttributes(function: PgBaseRoutine, fs: PgBaseIntroQueries.OneFunctionSource) {
      super.processFunSourceAttributes(function, fs)
      function as PgRoutine
      function.setWithSqlBody(fs.sqlbody_def != null)
    }

    override fun getFunSourceText(fs: PgBaseIntroQueries.OneFunctionSource): CompositeText? {
      return fs.sqlbody_def?.let { BaseIntrospectionFunctions.toCompositeText(it, CompositeText.Kind.DECOMPILED_TEXT) }
             ?: super.getFunSourceText(fs)
    }

    /**
     * For local tables the removal recurses into their security policies, so policy comments are
     * handled along with the table's.
     */
    override fun removeComments(existentComments: Long2ObjectMap<Array<Short>>, e: BasicModIdentifiedElement) {
      super.removeComments(existentComments, e)
      if (e !is PgLocalTable) return
      for (it in e.securityPolicies) {
        removeComments(existentComments, it)
      }
    }

    /**
     * Ancestor ids are parsed from a list into id references, and the cast assumes a PgIndex.
     */
    override fun processIndex(index: PgGPlumBaseIndex, ind: PgGPlumBaseIntroQueries.OneIndex) {
      super.processIndex(index, ind)
      index as PgIndex
      index.ancestorRefs = parseListOfLongs(ind.ancestors).map { BasicIdReference.create(it) }
      (index as PgIndex).setNullsNotDistinct(ind.nulls_not_distinct)
    }

    /**
     * Incremental view sources are enabled from 9.2 on.
     */
    override fun incrementalViewSources() = serverVersion.isOrGreater(9, 2)

    // 'p' is a partitioned table
    override fun isTableKind(kind: Char): Boolean = super.isTableKind(kind) || kind == 'p'

    /**
     * Syncs the policy families of the schema's tables. Without fragments every table's family is
     * marked pending; with fragments only the named tables are marked. Rows for tables missing
     * from the model are skipped, and only the marked families are cleaned and sorted afterwards.
     */
    private fun retrieveSecurityPolicies(detectDropped: Boolean, loadNew: Boolean) {
      reportRetrieving(ObjectKind.SECURITY_POLICY)

      val introspector = this@PgIntrospector

      inSchema { schema ->
        val tables = schema.tables
        val majorFamilies = listOf(tables)
        // Null means a full schema introspection rather than a named fragment.
        val fragments = fragmentNamesOrNull
        val relevantInnerFamilies = mutableListOf<ModNamingFamily<*>>()
        if (fragments == null) {
          majorFamilies.forEach { it.forEach { relevantInnerFamilies.addAll(listOf((it as PgLocalTable).securityPolicies)) } }
        }
        else {
          fragments.forEach { name -> majorFamilies.forEach { family ->
            val ltt = family[name] as PgLocalTable?
            if (ltt != null) {
              relevantInnerFamilies.addAll(listOf(ltt.securityPolicies))
            }
          } }
        }
        relevantInnerFamilies.forEach { it.markChildrenAsSyncPending() }
        introspector.continueOnDbError {
          if (detectDropped) {
            // Ids of policies that still exist are collected into a hash set for constant-time
            // checks across all tables.
            val ids = LongOpenHashSet(performQuery(introspector.queries.retrieveExistentSecurityPolices))
            tables.forEach {
              (it as PgLocalTable).securityPolicies.forEach {
                if (ids.contains((it as PgSecurityPolicy).objectId)) {
                  it.resetSyncPending()
                }
              }
            }
          }
          if (loadNew) {
            val tableCache = IdCache<PgLocalTable>()
            performQueryHandleEachRow(introspector.queries.retrieveSecurityPolices) {
              // The table is looked up by id through a cache, and the row is skipped when the
              // table is unknown.
              val table = tableCache.get(it.table_id, tables) ?: return@performQueryHandleEachRow
              val policy: PgSecurityPolicy = table.securityPolicies.renew(it.id, it.policyname)
              policy.setStateNumber(it.state_number)
              policy.setPermissive(it.permissive)
              // a single zero role id means the policy applies to all roles
              policy.setRoleRefs(it.roles?.let { if(it.size != 1 || it[0] != 0L) it.map { BasicIdReference.create(it.toLong()) } else null } ?: emptyList())
              // The command letter maps to an operation type, and any other value becomes ALL. For
              // example, roles [0] gives an empty role list, [10, 20] gives two references, and
              // null gives an empty list.
              policy.setOperationType(when (it.cmd) {
                                        "r" -> PgSecurityPolicyOperationType.SELECT
                                        "a" -> PgSecurityPolicyOperationType.INSERT
                                        "w" -> PgSecurityPolicyOperationType.UPDATE
                                        "d" -> PgSecurityPolicyOperationType.DELETE
                                        else -> PgSecurityPolicyOperationType.ALL
                                      })
              policy.setUsingExpression(it.qual)
              policy.setCheckExpression(it.with_check)
            }
          }
        }
        // Children still pending were neither confirmed nor renewed, so they are removed before
        // sorting.
        relevantInnerFamilies.forEach {
          it.removeSyncPendingChildren()
          it.sort()
        }
      }
    }
  }

  /**
   * Registers the introspector for servers from major version 9 on, with incremental
   * introspection.
   */
  class Factory : DBIntrospector.Factory {
    override fun isSupported(version: Version) = version.isOrGreater(9)

    override fun isIncremental() = true

    override fun createIntrospector(context: DBIntrospectionContext, dbms: Dbms, modelFactory: ModelFactory): DBIntrospector
      = PgIntrospector(context, modelFactory)

    /**
     * Per-object-kind model versions come from the VERSION object.
     */
    override fun getVersion(kind: ObjectKind) = VERSION.get(kind)

    override fun isOutdatedCheckSupported(e: BasicElement?) = canCheckOutdated(e)

    /**
     * Reads the registry flag on every access, so toggling it takes effect without recreating the
     * factory.
     */
    val supportsFragmentIntrospection: Boolean
      get() = Registry.`is`("database.introspection.postgres.is.enable.fragment")

    override fun supportsFragmentIntrospection() = supportsFragmentIntrospection

    object VERSION : PerObjectVersion()
  }

  companion object {
    /**
     * JvmField exposes the shared queries as a static field, which is the same instance that the
     * queries property returns.
     */
    @JvmField
    val QUERIES = PgIntroQueries(Scriptum.of(PgIntroQueries::class.java))

    /**
     * Nature passed to the base introspector. Fragment support reads the same registry key as the
     * factory, and the listed kinds are those allowed as fragments.
     */
    private val MY_NATURE = object : BaseIntrospector.Nature {
      override fun getSupportServerObjects() = true
      override fun getSupportFragmentIntrospection() = Registry.`is`("database.introspection.postgres.is.enable.fragment")
      override fun getSupportFragmentKinds(): Set<ObjectKind> = setOf(ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.OBJECT_TYPE,
                                                                      ObjectKind.SEQUENCE, ObjectKind.ROUTINE, ObjectKind.AGGREGATE, ObjectKind.COLLATION,
                                                                      ObjectKind.OPERATOR, ObjectKind.OPERATOR_CLASS, ObjectKind.OPERATOR_FAMILY,
                                                                      ObjectKind.FOREIGN_TABLE)
    }

    /**
     * Each call passes a major version with the minor range to consider: 8 with 1..4, 9 with 0..9,
     * and 10, 11, 12, 14 and 15 with only 0. The resulting entries are written into the given map.
     */
    fun setVersionParameters(version: Version, parameters: MutableMap<String, Any>) {
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 8, 1..4, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 9, 0..9, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 10, 0..0, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 11, 0..0, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 12, 0..0, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 14, 0..0, parameters)
      BaseIntrospectionFunctions.setMajorMinorVersionParameters(version, 15, 0..0, parameters)
    }
  }
}
