/*
 * Chooses the UI editor for each property of a data-import model, and otherwise defers to the base
 * schema-editor factory. createObjectEditor checks the model's state type first, then matches the
 * model's internal key against known property keys, requiring the state to have the expected type
 * as well; anything unmatched reaches the superclass. isBigSqlEditor widens the base rule so that
 * the query text of a query source also gets the large SQL editor.
 */
package com.intellij.database.dbimport.editor

import com.intellij.database.dbimport.editor.data.CsvSourceData
import com.intellij.database.dbimport.editor.data.DbQuerySourceData
import com.intellij.database.dbimport.editor.data.DbTableSourceData
import com.intellij.database.dbimport.editor.data.DetectedColumnsData
import com.intellij.database.dbimport.editor.data.MappingData
import com.intellij.database.dbimport.editor.data.ScriptedSourceData
import com.intellij.database.dbimport.editor.editor.DbAutoDefinitionEditor
import com.intellij.database.dbimport.editor.editor.DbAutoReferenceEditor
import com.intellij.database.dbimport.editor.editor.DbCharsetEditor
import com.intellij.database.dbimport.editor.editor.DbCrossDsReferenceEditor
import com.intellij.database.dbimport.editor.editor.DbCsvColumnsEditor
import com.intellij.database.dbimport.editor.editor.DbCsvFormatEditor
import com.intellij.database.dbimport.editor.editor.DbErrorsPathEditor
import com.intellij.database.dbimport.editor.editor.DbMappingColumnsEditor
import com.intellij.database.dbimport.editor.editor.DbPathEditor
import com.intellij.database.dbimport.editor.editor.DbScriptLoaderEditor
import com.intellij.database.dbimport.editor.model.state.DbAutoDefinitionState
import com.intellij.database.dbimport.editor.model.state.DbAutoReferenceModelState
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.schemaEditor.DbObjectEditorFactoryBroker
import com.intellij.database.schemaEditor.model.DbModelRef
import com.intellij.database.schemaEditor.model.state.DbCollectionModelState
import com.intellij.database.schemaEditor.model.state.DbDirectReferenceModelState
import com.intellij.database.schemaEditor.model.state.DbModelState
import com.intellij.database.schemaEditor.model.state.DbSingleValueModelState
import com.intellij.database.schemaEditor.model.state.DbTextModelState
import com.intellij.database.schemaEditor.ui.DbEditor
import com.intellij.database.schemaEditor.ui.DbEditorController

class DbImportEditorFactory : DbObjectEditorFactoryBroker() {

  public override fun <E : BasicElement?, S : DbModelState?> createObjectEditor(
    controller: DbEditorController,
    model: DbModelRef<E, S>
  ): DbEditor<E, S>? {
    val state = model.state
    // An auto-definition state takes precedence over every key below: such a model gets
    // DbAutoDefinitionEditor whatever its internal key.
    if (state is DbAutoDefinitionState) {
      return DbAutoDefinitionEditor(controller, model.castState(state))
    }

    // Each branch needs both the key and the matching state type. A known key with a different
    // state type, for example CsvSourceData.PATH with a collection state, skips its branch and
    // falls through to the superclass call.
    when (model.modelInternalKey) {
      // Collection states go through tryCast with the same key constant before castState is
      // applied to the model.
      MappingData.COLUMN_MAPPINGS -> if (state is DbCollectionModelState) {
        return DbMappingColumnsEditor(controller, model.castState(state.tryCast(MappingData.COLUMN_MAPPINGS)))
      }
      DetectedColumnsData.COLUMNS -> if (state is DbCollectionModelState) {
        return DbCsvColumnsEditor(controller, model.castState(state.tryCast(DetectedColumnsData.COLUMNS)))
      }
      MappingData.TABLE_REF -> if (state is DbAutoReferenceModelState) {
        return DbAutoReferenceEditor(controller, model.castState(state))
      }
      // This key and the next two all lead to the same cross data source reference editor; only
      // the key that selects it differs.
      MappingData.SCHEMA_REF -> if (state is DbDirectReferenceModelState) {
        return DbCrossDsReferenceEditor(controller, model.castState(state))
      }
      DbTableSourceData.TABLE_REF -> if (state is DbDirectReferenceModelState) {
        return DbCrossDsReferenceEditor(controller, model.castState(state))
      }
      DbQuerySourceData.TARGET_REF -> if (state is DbDirectReferenceModelState) {
        return DbCrossDsReferenceEditor(controller, model.castState(state))
      }
      CsvSourceData.PATH -> if (state is DbTextModelState) {
        return DbPathEditor(controller, model.castState(state))
      }
      MappingData.ERRORS_PATH -> if (state is DbTextModelState) {
        return DbErrorsPathEditor(controller, model.castState(state))
      }
      CsvSourceData.CHARSET -> if (state is DbSingleValueModelState<*>) {
        return DbCharsetEditor(controller, model.castState(state))
      }
      CsvSourceData.CSV_FORMAT -> if (state is DbSingleValueModelState<*>) {
        return DbCsvFormatEditor(controller, model.castState(state))
      }
      ScriptedSourceData.LOADER -> if (state is DbSingleValueModelState<*>) {
        return DbScriptLoaderEditor(controller, model.castState(state))
      }
    }
    // Reached when no branch returned, including known keys whose state had an unexpected type.
    return super.createObjectEditor<E, S>(controller, model)
  }

  /**
   * True if the base factory already says so, or if the model is the query text of a query source.
   */
  override fun isBigSqlEditor(controller: DbEditorController, model: DbModelRef<out BasicElement, DbTextModelState>): Boolean {
    return super.isBigSqlEditor(controller, model) || model.modelInternalKey == DbQuerySourceData.QUERY
  }
}
