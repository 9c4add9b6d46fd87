/*
 * Builds a one-row panel for a driver configurable. The row has a link that creates a data source
 * from the configurable's target and passes it to the controller, and a right-aligned mini
 * toolbar. The shared top border is set in init, after the panel has been built.
 */
package com.intellij.database.dataSource.ui

import com.intellij.database.DatabaseBundle
import com.intellij.database.view.ui.DatabaseDriverConfigurable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import javax.swing.JComponent
import javax.swing.border.Border

class DriverInstantiateComponent(configurable: DatabaseDriverConfigurable) {
  val component: JComponent = panel {
    row {
      link(DatabaseBundle.message("link.label.create.data.source")) {
        configurable.controller.onCreated(configurable.target.createDataSource(null))
      }
      val actionGroup: DefaultActionGroup = DefaultActionGroup()
      // createResetAction may return null, and then the toolbar stays empty.
      configurable.controller.createResetAction(configurable)?.let { actionGroup.add(it) }
      val actionManager = ActionManager.getInstance()
      val toolbar = actionManager.createActionToolbar("toolbar", actionGroup, true)
      toolbar.setMiniMode(true)
      // Actions take their data context from the toolbar's own component.
      toolbar.targetComponent = toolbar.component
      cell(toolbar.component).align(AlignX.RIGHT)
    }
  }

  companion object {
    /**
     * Top and bottom padding is 8 minus the layout's vertical component gap, with 10 on each side,
     * and a 1-pixel contrast line runs along the top edge only.
     */
    val topPanelBorder: Border = JBUI.Borders.merge(JBUI.Borders.empty(8 - IntelliJSpacingConfiguration().verticalComponentGap, 10),
                                                    JBUI.Borders.customLine(UIUtil.CONTRAST_BORDER_COLOR, 1, 0, 0, 0), true
    )
  }

  init {
    component.border = topPanelBorder
  }
}
