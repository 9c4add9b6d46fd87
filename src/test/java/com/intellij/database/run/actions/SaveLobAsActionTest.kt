/*
 * Checks that the action registered as Database.SaveLobAs is enabled and visible only when a
 * one-row grid holds a string longer than 64 characters. The grid, its model and its selection
 * model are Java dynamic proxies. update() runs on an event that carries the grid under the data
 * grid key.
 */
package com.intellij.database.run.actions

import com.intellij.database.DatabaseDataKeys
import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridModel
import com.intellij.database.datagrid.SelectionModel
import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.actionSystem.AnActionEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.reflect.Proxy
import java.nio.file.Path

class SaveLobAsActionTest {
  /**
   * Each proxy call is answered from the method name alone, ignoring arguments. Names the lambda
   * does not handle return null, which Java's proxy cannot turn into a primitive return value.
   */
  private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

  @Test
  fun oneRowGridOffersTheActionForStringsLongerThan64Chars(@TempDir dir: Path) {
    val action = HostLoader(dir).load().getAction("Database.SaveLobAs") as SaveLobAsAction
    fun enabledAndVisible(cell: String): List<Boolean> {
      // getValueAt returns the same cell whatever row and column are asked for.
      val model = answering<GridModel> { if (it == "getRowCount") 1 else if (it == "getValueAt") cell else null }
      // Every other DataGrid method returns a selection-model proxy whose methods all return null.
      val grid = answering<DataGrid> { if (it == "isReady") true else if (it == "getDataModel") model else answering<SelectionModel> { null } }
      val event = AnActionEvent(mapOf(DatabaseDataKeys.DATA_GRID_KEY.name to grid), false)
      action.update(event)
      return listOf(event.presentation.isEnabled, event.presentation.isVisible)
    }
    // 65 characters enables and shows the action and 64 hides it, so the length must be strictly
    // greater than 64.
    assertEquals(listOf(true, true), enabledAndVisible("x".repeat(65)))
    assertEquals(listOf(false, false), enabledAndVisible("x".repeat(64)))
  }
}
