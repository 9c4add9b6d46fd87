/*
 * Builds the Data Views settings page for database result grids as a Kotlin UI DSL panel. Its
 * cells are bound to getters and setters of the shared DatabaseSettings object, so the base
 * configurable's apply, reset and isModified move values between the widgets and those settings.
 * In DataGrip the presentation group embeds controls from produceAppearanceSettings, whose custom
 * font panel is applied, reset and compared by hand next to the DSL bindings; elsewhere the group
 * shows a link to the appearance page. Custom number and date/time pattern rows share
 * appendFormatControls, which validates the pattern as it is typed and redraws a preview on every
 * edit. The zoned previews also follow the time zone field, whose listener calls
 * refreshZonedPreviews, which runs refresher lambdas stored into two properties while the zoned
 * rows are built.
 */
package com.intellij.database.settings

import com.intellij.database.DataGridBundle
import com.intellij.database.DatabaseBundle
import com.intellij.database.util.TimeZoneTextField
import com.intellij.database.util.common.zoneIdOrNull
import com.intellij.ide.DataManager
import com.intellij.ide.IdeBundle
import com.intellij.openapi.actionSystem.MouseShortcut
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.validation.validationErrorIf
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.text
import com.intellij.ui.dsl.builder.textValidation
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.listCellRenderer.listCellRenderer
import com.intellij.ui.dsl.listCellRenderer.textListCellRenderer
import com.intellij.util.PlatformUtils

import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.TemporalAccessor

import javax.swing.JEditorPane

import kotlin.reflect.KMutableProperty0

/**
 * Passes a localized display name and two string identifiers to the base searchable configurable,
 * which drives the DSL bindings created in createPanel.
 */
private class DatabaseSettingsDataViews : BoundSearchableConfigurable(
  IdeBundle.message("configurable.DatabaseSettingsConfigurable.DataViews.display.name"),
  "preferences.database.dataViews",
  "database.data.views"
) {
  /**
   * True only while reset() runs. produceAppearanceSettings reads it through a lambda, so its code
   * can tell changes made by a reset from changes made by the user.
   */
  private var isResetting = false
  /**
   * Stays null until createPanel runs, and stays null outside DataGrip, so every use goes through
   * ?. and the custom font steps are then skipped.
   */
  private var appearanceComponents: AppearanceComponents? = null

  /**
   * Reads the checkbox's current on-screen state rather than the saved setting, so the font panel
   * is applied and compared against what the user has ticked; false when there are no appearance
   * components.
   */
  private fun getUseCustomFont(): Boolean = appearanceComponents?.useCustomFontCell?.component?.isSelected ?: false

  /**
   * super.apply first writes every DSL-bound value into the settings, then the font panel is
   * applied, and only afterwards are listeners of both settings classes notified, so they see all
   * new values at once.
   */
  override fun apply() {
    super.apply()
    appearanceComponents?.customFontOptionsPanel?.apply(getUseCustomFont())
    DatabaseSettings.fireSettingsChanged()
    DataGridAppearanceSettingsImpl.fireSettingsChanged()
  }

  /**
   * The font panel is not part of the DSL bindings, so its changes must be checked separately; its
   * answer depends on whether custom font is currently ticked.
   */
  override fun isModified(): Boolean {
    return super.isModified() || appearanceComponents?.customFontOptionsPanel?.isModified(getUseCustomFont()) ?: false
  }

  /**
   * The flag is raised before super.reset so that any listener fired while bound widgets are
   * reloaded sees it; finally clears it even if a reset step throws.
   */
  override fun reset() {
    try {
      isResetting = true
      super.reset()
      appearanceComponents?.customFontOptionsPanel?.reset()
    }
    finally {
      isResetting = false
    }
  }

  /**
   * Reads the settings object once and binds every control to it; the bindings are evaluated later
   * by the base class on reset, apply and isModified.
   */
  override fun createPanel(): DialogPanel {
    val settings = DatabaseSettings.getSettings()
    lateinit var pagingDisplayMode: Cell<ComboBox<DataGridSettings.PagingDisplayMode>>
    val panel = panel {
      group(DatabaseBundle.message("settings.limitations")) {
        row {
          // The page size field is editable only while this box is ticked; PARENT_GRID aligns this
          // row's cells with the other grid rows of the group.
          val limitPageSizeTo = checkBox(DatabaseBundle.message("settings.limit.page.size.to"))
            .bindSelected(settings::isLimitPageSizeTo, settings::setLimitPageSizeTo)
            .gap(RightGap.SMALL)
          // Accepts only 1 through Int.MAX_VALUE, so a page size of 0 or a negative value fails
          // validation.
          positiveIntTextField()
            .bindIntText(settings::getPageSize, settings::setPageSize)
            .enabledIf(limitPageSizeTo.selected)
        }.layout(RowLayout.PARENT_GRID)
        row(DatabaseBundle.message("settings.result.set.pre.fetch.size")) {
          positiveIntTextField()
            .bindIntText(settings::getPreFetchSize, settings::setPreFetchSize)
        }.layout(RowLayout.PARENT_GRID)
        row(DatabaseBundle.message("settings.filter.history.size")) {
          positiveIntTextField()
            .bindIntText(settings::getFilterHistorySize, settings::setFilterHistorySize)
        }.layout(RowLayout.PARENT_GRID)
        row(DataGridBundle.message("settings.maximum.number.of.bytes.per.value")) {
          positiveIntTextField()
            .bindIntText(settings::getMaximumNumberOfBytesPerValue, settings::setMaximumNumberOfBytesPerValue)
        }.layout(RowLayout.PARENT_GRID)
        // The row count field is enabled only while showing the first rows in documentation is
        // ticked.
        row {
          val showFirst = checkBox(DatabaseBundle.message("settings.show.first"))
            .bindSelected(settings::isDocumentationShowFirstEnabled, settings::setDocumentationShowFirstEnabled)
            .gap(RightGap.SMALL)
          positiveIntTextField()
            .bindIntText(settings::getDocumentationShowFirstRows, settings::setDocumentationShowFirstRows)
            .gap(RightGap.SMALL)
            .enabledIf(showFirst.selected)
          label(DatabaseBundle.message("settings.data.rows.in.documentation"))
        }
      }
      group(DatabaseBundle.message("settings.controls.customization")) {
        row {
          checkBox(DatabaseBundle.message("settings.enable.paging.in.in.editor.results.by.default"))
            .bindSelected(settings::isEnablePagingByDefaultDisplayMode, settings::setEnablePagingByDefaultDisplayMode)
        }
        row(DatabaseBundle.message("settings.grid.floating.paging.position")) {
          // Offers four paging positions, each rendered with its own localized text; bindItem's
          // setter ignores a null selection, so the stored mode is kept then.
          pagingDisplayMode = comboBox(listOf(
            DataGridSettings.PagingDisplayMode.GRID_CENTER_FLOATING,
            DataGridSettings.PagingDisplayMode.GRID_LEFT_FLOATING,
            DataGridSettings.PagingDisplayMode.GRID_RIGHT_FLOATING,
            DataGridSettings.PagingDisplayMode.DATA_EDITOR_TOOLBAR,
          ), listCellRenderer {
            // The renderer's value is nullable, so a null item is drawn as empty text.
            text(when (value) {
              null -> ""
              DataGridSettings.PagingDisplayMode.GRID_CENTER_FLOATING -> DatabaseBundle.message("settings.grid.floating.paging.position.grid.bottom.floating")
              DataGridSettings.PagingDisplayMode.GRID_LEFT_FLOATING -> DatabaseBundle.message("settings.grid.floating.paging.position.grid.left.floating")
              DataGridSettings.PagingDisplayMode.GRID_RIGHT_FLOATING -> DatabaseBundle.message("settings.grid.floating.paging.position.grid.right.floating")
              DataGridSettings.PagingDisplayMode.DATA_EDITOR_TOOLBAR -> DatabaseBundle.message("settings.grid.floating.paging.position.data.editor.toolbar")
            })
          }).bindItem(settings::getPagingDisplayMode, { it?.let { settings.pagingDisplayMode = it }})
        }
        // Declared before its row so the customization checkbox in the next row can be enabled
        // from it.
        lateinit var showQuickActionPopupToolbar: Cell<JBCheckBox>
        row {
          // The checkbox shows the inverse of the stored flag: ticked means the floating toolbar
          // is not disabled. Both getter and setter negate, so a round trip keeps the value.
          showQuickActionPopupToolbar = checkBox(DatabaseBundle.message("settings.disable.grid.floating.toolbar"))
            .bindSelected({ !settings.isDisableGridFloatingToolbar }, { settings.isDisableGridFloatingToolbar = !it })
        }
        row {
          // An empty label takes the row's first cell ahead of the checkbox.
          label("")
          // Toolbar customization can be changed only while the floating toolbar is shown.
          checkBox(DatabaseBundle.message("settings.enable.grid.floating.toolbar.customization"))
            .bindSelected(settings::getCustomizeToolbar, settings::setCustomizeToolbar)
            .enabledIf(showQuickActionPopupToolbar.selected)
        }
      }
      group(DatabaseBundle.message("settings.data.presentation")) {
        // Only DataGrip keeps the appearance controls on this page; other products show a link to
        // the separate appearance page instead.
        if (PlatformUtils.isDataGrip()) {
          val settingsInfo = DataGridAppearanceSettings.getSettings()
          // isResetting is passed as a lambda so the callee reads the flag's value at the time of
          // use, not its false value at build time.
          appearanceComponents = produceAppearanceSettings(settingsInfo, { isResetting })
        } else {
          row {
              label(DatabaseBundle.message("settings.settings.were.moved"))
              // Finds the settings editor from the data context of the clicked link and selects
              // the page with the given id; when no editor is found, the ?. makes the click do
              // nothing.
              link(DatabaseBundle.message("settings.data.views.appearance")) { e ->
                val settingsEditor = Settings.KEY.getData(DataManager.getInstance().getDataContext(e.source as ActionLink))
                settingsEditor?.select(settingsEditor.find("database.data.views.appearance"))
              }
          }
        }

        row {
          label(DatabaseBundle.message("settings.automatically.transpose.tables"))
          // Three transpose modes with localized names; as with the paging combo, a null selection
          // leaves the stored mode unchanged.
          comboBox(listOf(DataGridSettings.AutoTransposeMode.NEVER, DataGridSettings.AutoTransposeMode.ONE_ROW, DataGridSettings.AutoTransposeMode.ALWAYS),
                   textListCellRenderer("") { mode -> when (mode) {
                     DataGridSettings.AutoTransposeMode.NEVER -> DatabaseBundle.message("settings.automatically.transpose.tables.never")
                     DataGridSettings.AutoTransposeMode.ONE_ROW -> DatabaseBundle.message("settings.automatically.transpose.tables.if.one.row")
                     DataGridSettings.AutoTransposeMode.ALWAYS -> DatabaseBundle.message("settings.automatically.transpose.tables.always")
                   } }
          ).bindItem(settings::getAutoTransposeMode, { it?.let { settings.autoTransposeMode = it }})
        }.layout(RowLayout.PARENT_GRID)
        // The two detection checkboxes share one label but are bound to separate settings and can
        // be ticked in any combination.
        buttonsGroup {
          row {
            label(DatabaseBundle.message("settings.detect.binary.values"))
            checkBox(DataGridBundle.message("action.Console.TableResult.DisplayType.Text.text"))
              .bindSelected(settings::isTextDisplay, settings::setTextDisplay)
            checkBox(DataGridBundle.message("action.Console.TableResult.DisplayType.UUID.text"))
              .bindSelected(settings::isUuidDisplay, settings::setUuidDisplay)
          }
        }
        row {
          checkBox(DatabaseBundle.message("settings.enable.local.filter.by.default"))
            .bindSelected(settings::isEnableLocalFilterByDefault, settings::setEnableLocalFilterByDefault)
        }
        row {
          checkBox(DatabaseBundle.message("settings.enable.immediate.completion.in.grid.text.cells"))
            .bindSelected(settings::isEnableImmediateCompletionInGridTextCells, settings::setEnableImmediateCompletionInGridTextCells)
        }
        // Built before the zoned date/time rows, whose previews read this field; until those rows
        // store their refreshers, the field's listener calls refreshers that do nothing.
        appendTimeZoneFormatControls(settings)
        group(DatabaseBundle.message("settings.number.formats")) {
          // Declared here because the number preview reads the live contents of these three cells,
          // not the saved settings.
          lateinit var decimalSeparatorField: Cell<JBTextField>
          lateinit var useGroupingCheckBox: Cell<JBCheckBox>
          lateinit var groupSeparatorField: Cell<JBTextField>

          row {
            browserLink(DatabaseBundle.message("number.format.number.patterns"),
                        "https://docs.oracle.com/javase/7/docs/api/java/text/DecimalFormat.html"
            )
          }
          row {
            label(DatabaseBundle.message("settings.number.decimal.separator"))
            // The decimal separator must be exactly one character, so both an empty field and a
            // two-character one fail.
            decimalSeparatorField = textField().bindText(settings::decimalSeparator)
              .textValidation(
                validationErrorIf<String>(DatabaseBundle.message("settings.number.decimal.separator.validation")) { it.length != 1 }
              )
          }
          row {
            useGroupingCheckBox = checkBox(DatabaseBundle.message("settings.number.grouping.separator"))
              .bindSelected(settings::useNumberGrouping)
          }
          row {
            // The grouping separator may be empty or one character; an empty one is previewed as a
            // space. The field is enabled only while grouping is ticked.
            groupSeparatorField = textField().bindText(settings::groupSeparator)
              .textValidation(
                validationErrorIf<String>(DatabaseBundle.message("settings.number.grouping.separator.validation")) { it.length > 1 }
              )
              .enabledIf(useGroupingCheckBox.selected)
          }
          row {
            label(DatabaseBundle.message("settings.number.infinity"))
            textField().bindText(settings::infinity)
          }
          row {
            label(DatabaseBundle.message("settings.number.nan"))
            textField().bindText(settings::nan)
          }
          // The preview formats the sample 123456789.123456 with the pattern and with the
          // separator and grouping choices from the three cells passed in.
          appendNumberFormatControls(
            "number.format.use.custom.pattern",
            settings::isCustomNumberFormatEnabled,
            settings::numberPattern,
            decimalSeparatorField,
            useGroupingCheckBox,
            groupSeparatorField,
          ) { 123456789.123456 }
        }
        group(DatabaseBundle.message("settings.date.time.formats")) {
          row {
            browserLink(
              IdeBundle.message("date.format.date.patterns"),
              "https://docs.oracle.com/javase/7/docs/api/java/text/SimpleDateFormat.html"
            )
          }
          // The sample lambda is called on each refresh, so the preview shows the current moment
          // formatted with the typed pattern.
          appendDateTimeFormatControls(
            "time.format.use.custom.datetime",
            settings::isCustomDateTimeEnabled,
            settings::datetimePattern
          ) { LocalDateTime.now() }
          // Passes the refreshZonedDateTimePreview property so appendFormatControls can store this
          // row's refresher there; the sample uses the zone from the time zone field.
          appendDateTimeFormatControls(
            "time.format.use.custom.zoned.datetime",
            settings::isCustomZonedDateTimeEnabled,
            settings::zonedDateTimePattern,
            this@DatabaseSettingsDataViews::refreshZonedDateTimePreview
          ) { newZonedDateTime() }
          appendDateTimeFormatControls(
            "time.format.use.custom.time",
            settings::isCustomTimeEnabled,
            settings::timePattern
          ) { LocalTime.now() }
          appendDateTimeFormatControls(
            "time.format.use.custom.zoned.time",
            settings::isCustomZonedTimeEnabled,
            settings::zonedTimePattern,
            this@DatabaseSettingsDataViews::refreshZonedTimePreview
          ) { newZonedTime() }
          appendDateTimeFormatControls(
            "time.format.use.custom.date",
            settings::isCustomDateEnabled,
            settings::datePattern
          ) { LocalDate.now() }
          // Both zoned refreshers are stored by now, so this redraws their previews once with the
          // zone currently in the field.
          refreshZonedPreviews()
        }
      }
      group(DatabaseBundle.message("settings.data.sorting")) {
        lateinit var sortViaOrderBy: Cell<JBCheckBox>
        row {
          // Auto-sorting below is enabled only while sorting via ORDER BY is ticked.
          sortViaOrderBy = checkBox(DatabaseBundle.message("settings.sort.via.order.by")).bindSelected(settings::isSortViaOrderBy, settings::setSortViaOrderBy)
        }
        lateinit var sortTables: Cell<JBCheckBox>
        row {
          sortTables = checkBox(DatabaseBundle.message("settings.automatically.sort.tables")).bindSelected(settings::isAutoSortTables, settings::setAutoSortTables)
            .enabledIf(sortViaOrderBy.selected)
        }
        // Unticking ORDER BY sorting also unticks auto-sorting, so that option is not left on
        // while disabled; ticking it again does not restore it.
        sortViaOrderBy.selected.addListener { if (!it) sortTables.selected(false) }
        // The radio values map ascending to true and descending to false; both buttons are enabled
        // only while auto-sorting is ticked.
        val sortButtonsGroup = buttonsGroup(indent = true) {
          row {
            radioButton(DatabaseBundle.message("settings.automatically.sort.tables.asc"), true).enabledIf(sortTables.selected)
            radioButton(DatabaseBundle.message("settings.automatically.sort.tables.desc"), false).enabledIf(sortTables.selected)
          }
        }
        // Binding the group after it is built links the selected radio's boolean value to
        // isSortAsc.
        sortButtonsGroup.bind(settings::isSortAsc, settings::setSortAsc)
        val addColumnButtonsGroup = buttonsGroup(DatabaseBundle.message("settings.add.column.to.order.by")) {
          row {
            // Alt+click maps to true and plain click to false; the labels are the keymap's text
            // for the two mouse shortcuts.
            radioButton(KeymapUtil.getMouseShortcutText(ALT_CLICK_SHORTCUT), true)
            radioButton(KeymapUtil.getMouseShortcutText(CLICK_SHORTCUT), false)
          }
        }
        addColumnButtonsGroup.bind(settings::isAddColumnViaAltClick, settings::setAddColumnViaAltClick)
      }
      group(DatabaseBundle.message("settings.data.modification")) {
        row {
          checkBox(DatabaseBundle.message("settings.submit.changes.immediately"))
            .bindSelected(settings::isSubmitImmediately, settings::setSubmitImmediately)
        }
      }
      group(DatabaseBundle.message("settings.data.urls.click")) {
        // Clicks on HTTPS, HTTP and local file URLs are each allowed or refused independently.
        buttonsGroup(DatabaseBundle.message("settings.data.urls.allow.click.section.title")) {
          row {
            checkBox(DatabaseBundle.message("settings.data.urls.allow.click.on.https.url"))
              .bindSelected(settings::isAllowHttpsUrlInDb, settings::setAllowHttpsUrlInDb)
          }
          row {
            checkBox(DatabaseBundle.message("settings.data.urls.allow.click.on.http.url"))
              .bindSelected(settings::isAllowHttpUrlInDb, settings::setAllowHttpUrlInDb)
          }
          row {
            checkBox(DatabaseBundle.message("settings.data.urls.allow.click.on.local.file.url"))
              .bindSelected(settings::isAllowFileUrlInDb, settings::setAllowFileUrlInDb)
          }
        }
        row {
          checkBox(DatabaseBundle.message("settings.data.urls.open.as.http"))
            .bindSelected(settings::isOpenAsHttpUrl, settings::setOpenAsHttpUrl)
        }
      }
    }
    return panel
  }

  /**
   * Wraps appendFormatControls with DecimalFormat validation and a number preview that also
   * depends on the separator and grouping cells.
   */
  private fun Panel.appendNumberFormatControls(
    labelKey: String,
    enabledProperty: KMutableProperty0<Boolean>,
    patternProperty: KMutableProperty0<String>,
    decimalSeparatorField: Cell<out JBTextField>,
    useGroupingCheckBox: Cell<out JBCheckBox>,
    groupSeparatorField: Cell<out JBTextField>,
    previewRefresherProperty: KMutableProperty0<() -> Unit>? = null,
    sample: () -> Number
  ) {
    // Replaces the default date validator with the number validator.
    appendFormatControls(labelKey, enabledProperty, patternProperty, previewRefresherProperty, ::validateNumberPattern) { formatField, previewField ->
      updateNumberFormatCommentField(formatField, previewField, decimalSeparatorField, useGroupingCheckBox, groupSeparatorField, sample)
    }
  }

  /**
   * Uses appendFormatControls' default validator, validateDatePattern, and previews the temporal
   * sample.
   */
  private fun Panel.appendDateTimeFormatControls(
    labelKey: String,
    enabledProperty: KMutableProperty0<Boolean>,
    patternProperty: KMutableProperty0<String>,
    previewRefresherProperty: KMutableProperty0<() -> Unit>? = null,
    sample: () -> TemporalAccessor
  ) {
    appendFormatControls(labelKey, enabledProperty, patternProperty, previewRefresherProperty) { formatField, previewField ->
      updateDateTimeFormatCommentField(formatField, previewField, sample)
    }
  }

  /**
   * Adds a checkbox row and, indented beneath it, a pattern field with a preview comment; the
   * indented block is enabled only while the checkbox is ticked. Each text change calls refresh
   * with both cells.
   */
  private fun Panel.appendFormatControls(
    labelKey: String,
    enabledProperty: KMutableProperty0<Boolean>,
    patternProperty: KMutableProperty0<String>,
    previewRefresherProperty: KMutableProperty0<() -> Unit>? = null,
    validatePattern: (String) -> String? = ::validateDatePattern,
    refresh: (Cell<out JBTextField>, Cell<out JEditorPane>) -> Unit
  ) {
    // The field's listener captures previewField, which is created after the text field, so both
    // are lateinit and are read only once this method has assigned them.
    lateinit var useCustomFormatCheckBox: Cell<JBCheckBox>
    lateinit var formatField: Cell<JBTextField>
    lateinit var previewField: Cell<JEditorPane>

    row {
      useCustomFormatCheckBox = checkBox(DatabaseBundle.message(labelKey)).bindSelected(enabledProperty)
    }
    indent {
      row {
        formatField = textField()
          .bindText(patternProperty)
          .columns(16)
          .validationOnInput {
            // Date patterns are checked with SimpleDateFormat, while the preview formats with
            // DateTimeFormatterBuilder, so a pattern can pass here yet show an error in the
            // preview, or the reverse. Number patterns are checked with DecimalFormat.
            validatePattern(it.text)?.let { m -> error(m) }
          }
          .applyToComponent {
            // Every change to the pattern text redraws the preview.
            document.addDocumentListener(object : DocumentAdapter() {
              override fun textChanged(e: javax.swing.event.DocumentEvent) {
                refresh(formatField, previewField)
              }
            })
          }
        // A maximum line length of Int.MAX_VALUE keeps the preview on one unwrapped line.
        previewField = comment("", maxLineLength = Int.MAX_VALUE)
      }
    }.enabledIf(useCustomFormatCheckBox.selected)
    // Draws the first preview as soon as both cells exist.
    refresh(formatField, previewField)
    // Stores a redraw of this row into the given property, for example refreshZonedTimePreview, so
    // edits to the time zone field can redraw this preview too.
    if (previewRefresherProperty != null) {
      previewRefresherProperty.set { refresh(formatField, previewField) }
    }
  }

  /**
   * Creates the time zone field, keeps it in timeZoneField for getCurrentTimeZone, and binds its
   * text to defaultTimeZone.
   */
  private fun Panel.appendTimeZoneFormatControls(settings: DatabaseSettings) {
    row(DatabaseBundle.message("time.format.time.zone")) {
      timeZoneField = TimeZoneTextField.create(ProjectManager.getInstance().defaultProject)
      cell(timeZoneField)
        .bind(TimeZoneTextField::getText, TimeZoneTextField::setText, settings::defaultTimeZone.toMutableProperty())
        .validationOnInput { field -> validateTimeZone(field.text)?.let { error(it) } }
        .applyToComponent {
          // Any edit to the zone redraws both zoned previews.
          timeZoneField.document.addDocumentListener(object : DocumentListener {
            override fun documentChanged(event: DocumentEvent) {
              refreshZonedPreviews()
            }
          })
        }
        .component
    }
  }

  /**
   * Lower bound 1 rules out zero and negative values; the upper bound is the largest Int.
   */
  private fun Row.positiveIntTextField(): Cell<JBTextField> = intTextField(1..Int.MAX_VALUE)

  /**
   * Returns null when SimpleDateFormat accepts the pattern; otherwise returns a localized message
   * carrying the exception's text. Only IllegalArgumentException is caught.
   */
  private fun validateDatePattern(pattern: String): String? {
    return try {
      SimpleDateFormat(pattern)
      null
    } catch (e : IllegalArgumentException) {
      IdeBundle.message("date.format.error.invalid.pattern", e.message)
    }
  }

  /**
   * Same contract as validateDatePattern but checked with DecimalFormat; it reuses the date-format
   * message key.
   */
  private fun validateNumberPattern(pattern: String): String? {
    return try {
      DecimalFormat(pattern)
      null
    } catch (e : IllegalArgumentException) {
      IdeBundle.message("date.format.error.invalid.pattern", e.message)
    }
  }

  /**
   * A blank value such as "" or "  " is accepted with no error; any other value is rejected only
   * when zoneIdOrNull returns null for it.
   */
  private fun validateTimeZone(zoneId: String): String? {
    if (zoneId.isBlank()) {
      return null
    }
    if (zoneIdOrNull(zoneId) == null) {
      return DatabaseBundle.message("time.format.error.invalid.time.zone", zoneId)
    }
    return null
  }

  /**
   * Assigned when the time zone row is built in appendTimeZoneFormatControls.
   */
  private lateinit var timeZoneField: TimeZoneTextField

  // The field exists only after the time zone row has been built
  private fun getCurrentTimeZone(): ZoneId? = if (!::timeZoneField.isInitialized) null else if (timeZoneField.isEnabled) zoneIdOrNull(timeZoneField.text) else null
  /**
   * Uses the field's zone only when the field exists, is enabled and its text gives a zone;
   * otherwise falls back to OffsetTime.now() in the system default zone, as the next line does for
   * date-times.
   */
  private fun newZonedTime(): OffsetTime = getCurrentTimeZone()?.let { OffsetTime.now(it) } ?: OffsetTime.now()
  private fun newZonedDateTime(): OffsetDateTime = getCurrentTimeZone()?.let { OffsetDateTime.now(it) } ?: OffsetDateTime.now()

  /**
   * Builds a fresh DecimalFormat on every call, applies the grouping flag and separators read from
   * the live widgets, then the pattern, and formats the sample. Any exception becomes the
   * localized error text. The result is XML-escaped before being shown in the preview pane.
   */
  private inline fun updateNumberFormatCommentField(
    formatField: Cell<out JBTextField>,
    previewField: Cell<out JEditorPane>,
    decimalSeparatorField: Cell<out JBTextField>,
    useGroupingCheckBox: Cell<out JBCheckBox>,
    groupSeparatorField: Cell<out JBTextField>,
    sample: () -> Number
  ) {
    previewField.text(StringUtil.escapeXmlEntities(try {
      val format = DecimalFormat()
      // getDecimalFormatSymbols returns a copy, so the changed symbols take effect only when
      // assigned back below.
      val symbols = format.decimalFormatSymbols
      format.isGroupingUsed = useGroupingCheckBox.component.isSelected
      // An empty separator field falls back to a space for grouping and '.' for the decimal point.
      symbols.groupingSeparator = groupSeparatorField.component.text.firstOrNull() ?: ' '
      symbols.decimalSeparator = decimalSeparatorField.component.text.firstOrNull() ?: '.'
      format.decimalFormatSymbols = symbols
      // The pattern is read in standard form, so the fixed ',' and '.' in it stand for the custom
      // symbols set above. E.g. with decimal ',' the sample
      // 123456789.123456 is shown with ',' before the fraction digits.
      format.applyPattern(formatField.component.text)
      format.format(sample())
    }
    catch (e: Exception) {
      IdeBundle.message("date.format.error.invalid.pattern", e.message)
    }))
  }

  /**
   * Formats the sample with a formatter built from the typed pattern; a pattern asking for a field
   * the sample lacks, such as hour for a LocalDate, throws while formatting and the preview shows
   * the error message.
   */
  private inline fun updateDateTimeFormatCommentField(formatField: Cell<out JBTextField>, previewField: Cell<out JEditorPane>, sample: () -> TemporalAccessor) {
    previewField.text(StringUtil.escapeXmlEntities(try {
      DateTimeFormatterBuilder().appendPattern(formatField.component.text).toFormatter().format(sample())
    }
    catch (e: Exception) {
      IdeBundle.message("date.format.error.invalid.pattern", e.message)
    }))
  }

  /**
   * Both refreshers do nothing until appendFormatControls stores the zoned rows' redraw lambdas in
   * them.
   */
  var refreshZonedTimePreview: () -> Unit = {}
  var refreshZonedDateTimePreview: () -> Unit = {}
  /**
   * Redraws the zoned time preview, then the zoned date-time preview.
   */
  fun refreshZonedPreviews() {
    refreshZonedTimePreview()
    refreshZonedDateTimePreview()
  }

  companion object {
    /**
     * Left button with Alt held for one click, and plain left button for one click; they are used
     * only to label the two add-to-ORDER-BY radio buttons.
     */
    private val ALT_CLICK_SHORTCUT = MouseShortcut(MouseEvent.BUTTON1, InputEvent.ALT_DOWN_MASK, 1)
    private val CLICK_SHORTCUT = MouseShortcut(MouseEvent.BUTTON1, 0, 1)
  }
}
