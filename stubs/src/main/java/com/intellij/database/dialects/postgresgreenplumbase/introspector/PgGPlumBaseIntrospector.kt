// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresgreenplumbase.introspector

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.introspector.BaseIntrospector
import com.intellij.database.dialects.postgresbase.introspector.IntroStep
import com.intellij.database.dialects.postgresbase.introspector.PgBaseIntroQueries
import com.intellij.database.dialects.postgresbase.model.PgBaseAggregate
import com.intellij.database.dialects.postgresbase.model.PgBaseDefType
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeColumn
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeStoredTable
import com.intellij.database.dialects.postgresbase.model.PgBaseRoutine
import com.intellij.database.dialects.postgresbase.model.PgBaseTable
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
import com.intellij.database.model.basic.BasicModIdentifiedElement
import com.intellij.database.model.families.ModPositioningNamingFamily
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.references.BasicIdReference
import com.intellij.database.model.properties.references.BasicNameReference
import com.intellij.database.model.properties.references.BasicReference
import com.intellij.database.remote.jdba.sql.SqlQuery
import com.intellij.database.types.DasType
import com.intellij.database.util.Version
import com.intellij.openapi.diagnostic.Logger
import it.unimi.dsi.fastutil.longs.Long2ObjectMap
import java.sql.SQLException

/** The model an introspector fills, under its root. */
class Model<R>(val root: R)

/** The connection an introspection runs on. */
class DbConnectionInfo(val schemaName: String?)

/** Parses source texts into statements and builds model elements from them; no SQL parser is here. */
class SqlHelper {
  val builderContext: Any? = null
  val builder: Builder = Builder()

  fun <T> statements(text: String, statementClass: Class<T>): List<T> = emptyList()

  class Builder {
    fun build(element: Any, statement: Any, context: Any?) {}
  }
}

/**
 * Introspects the PostgreSQL-like databases: retrievers per database and schema run their steps, each
 * querying the catalog. No database is reachable here, so every query fails as a database error.
 */
abstract class PgGPlumBaseIntrospector<R, D : BasicModIdentifiedElement, S : BasicModIdentifiedElement>(
  val context: DBIntrospectionContext, val nature: BaseIntrospector.Nature, val dbms: Dbms, val modelFactory: ModelFactory
) : DBIntrospector {
  abstract val queries: PgGPlumBaseIntroQueries
  abstract val helper: PgGPlumBaseModelHelper

  lateinit var model: Model<R>
  var serverVersion: Version = Version(0, 0)
  val parametersMap: MutableMap<String, Any> = mutableMapOf()
  var mode: Any? = null
  val log: Logger = Logger.getInstance(javaClass)
  val dbConnectionInfo: DbConnectionInfo = DbConnectionInfo(null)
  protected val myTypes: Map<Long, DasType> = emptyMap()
  val sqlHelper: SqlHelper = SqlHelper()

  open fun initConnectionRelatedState() {}

  abstract fun generateDbAge(tx: String): String

  open fun processRole(role: PgGPlumBaseRole, r: PgGPlumBaseIntroQueries.OneRole) {}

  protected open fun createDatabaseRetriever(transaction: DBTransaction, database: D): PgGPlumBaseDatabaseRetriever<*> =
    PgGPlumBaseDatabaseRetriever(transaction, database)

  protected open fun createNativeRetriever(transaction: DBTransaction, database: D): PgGPlumBaseNativeRetriever<*> =
    PgGPlumBaseNativeRetriever(transaction, database)

  protected open fun createSchemaRetriever(transaction: DBTransaction, schema: S): PgGPlumBaseSchemaRetriever<*> =
    PgGPlumBaseSchemaRetriever(transaction, schema)

  open fun performFragmentIntrospectionPreceders(transaction: DBTransaction, database: D, schema: S) {}

  /** Runs the block; a database error stops only the block and is logged. */
  fun continueOnDbError(block: () -> Unit) {
    try {
      block()
    }
    catch (e: SQLException) {
      log.warn(e.message)
    }
  }

  /**
   * Every call throws before any query runs, unlike the real introspector, which runs the query on
   * its connection and returns the mapped rows. So performQueryHandleEachRow never calls its
   * handler, and a step wrapped in continueOnDbError ends with a logged warning.
   */
  fun <T> performQuery(query: SqlQuery<T>): T = throw SQLException("No database connection for " + query.name)

  fun <T> performQueryHandleEachRow(query: SqlQuery<List<T>>, handler: (T) -> Unit) {
    performQuery(query).forEach(handler)
  }

  fun createIdOrQNameRef(id: Long, name: String?, schemaName: String?): BasicReference? =
    if (id != 0L) BasicIdReference.create(id) else name?.let { BasicNameReference.create(it) }

  /** The numbers in a catalog list such as "{1,2,3}" or "1 2 3". */
  fun parseListOfLongs(text: String?): List<Long> =
    text?.split(Regex("[^0-9-]+"))?.filter { it.isNotEmpty() }?.map { it.toLong() } ?: emptyList()

  fun reportRetrieving(what: String, messageKey: String) {
    log.debug("retrieving ")
  }

  fun reportRetrieving(kind: ObjectKind) = reportRetrieving(kind.name.lowercase(), kind.name)

  fun logWarn(message: String) = log.warn(message)

  fun logError(message: String) = log.error(message)

  open inner class PgGPlumBaseNativeRetriever<X : D>(val transaction: DBTransaction, val database: X) {
    open fun getNativeDefinitionQuery(kind: ObjectKind): String? = null
  }

  open inner class PgGPlumBaseDatabaseRetriever<X : D>(val transaction: DBTransaction, val database: X) {
    open fun steps(): List<IntroStep> = emptyList()

    open fun retrieveExtensions(detectDropped: Boolean, loadNew: Boolean) {}

    open fun retrieveExtensionMembers() {}

    open fun retrieveAuxiliaryObjects() {}

    fun inDatabase(block: (X) -> Unit) = block(database)
  }

  open inner class PgGPlumBaseSchemaRetriever<X : S>(val transaction: DBTransaction, val schema: X) {
    var fragmentKind: ObjectKind? = null
    var fragmentNames: Array<String>? = null
    val fragmentNamesOrNull: Array<String>? get() = fragmentNames

    open fun steps(): List<IntroStep> = emptyList()

    fun inSchema(block: (X) -> Unit) = block(schema)

    open fun retrieveNamedFragments(fragmentKind: ObjectKind, fragmentNames: Array<String>) {}

    open fun getSequencesQuery(): SqlQuery<List<PgGPlumBaseIntroQueries.OneSequence>> = queries.retrieveSequences

    open fun retrieveForeignTablesInfo() {}

    open fun retrieveCollations(detectDropped: Boolean, loadNew: Boolean) {}

    open fun processDataType(dataType: PgBaseDefType, oneType: PgBaseIntroQueries.OneDataType, schema: X) {}

    open fun processTable(table: PgBaseLikeStoredTable, schema: X, oneTable: PgBaseIntroQueries.OneTable) {}

    open fun processModTable(table: PgBaseTable, t: PgBaseIntroQueries.OneTable) {}

    open fun processModView(table: PgBaseLikeStoredTable, t: PgBaseIntroQueries.OneTable) {}

    open fun processColumn(col: PgBaseIntroQueries.OneColumn, column: PgBaseLikeColumn,
                           columns: ModPositioningNamingFamily<out PgBaseLikeColumn>, table: PgBaseLikeStoredTable) {}

    open fun hasReference(con: PgBaseIntroQueries.OneConstraint): Boolean = con.ref_table_id > 0L

    open fun createRoutine(schema: X, r: PgBaseIntroQueries.OneRoutine): PgGPlumBaseRoutine = helper.createRoutine()

    open fun processTrigger(trigger: PgGPlumBaseTrigger, t: PgGPlumBaseIntroQueries.OneTrigger) {}

    open fun processAggregate(agg: PgBaseIntroQueries.OneAggregate, aggregate: PgBaseAggregate) {}

    open fun processFunSourceAttributes(function: PgBaseRoutine, fs: PgBaseIntroQueries.OneFunctionSource) {}

    open fun getFunSourceText(fs: PgBaseIntroQueries.OneFunctionSource): CompositeText? = null

    open fun removeComments(existentComments: Long2ObjectMap<Array<Short>>, e: BasicModIdentifiedElement) {
      existentComments.remove(e.objectId)
    }

    open fun processIndex(index: PgGPlumBaseIndex, ind: PgGPlumBaseIntroQueries.OneIndex) {}

    open fun incrementalViewSources(): Boolean = false

    open fun isTableKind(kind: Char): Boolean = kind == 'r'
  }
}
