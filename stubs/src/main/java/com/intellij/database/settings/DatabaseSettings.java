// Stand-in for the database host: only the members this program calls.
package com.intellij.database.settings;

/** The database settings; a bean that keeps what is set. */
public class DatabaseSettings {
  /**
   * In this stub the settings are a single object made when the class loads and kept only in
   * memory, so values set here start from these defaults on each run, unlike the host, where the
   * settings are an application-level service whose state the IDE saves and restores.
   */
  private static final DatabaseSettings INSTANCE = new DatabaseSettings();

  public String decimalSeparator = ".";
  public boolean useNumberGrouping = false;
  public String groupSeparator = "";
  public String infinity = "Infinity";
  public String nan = "NaN";
  public boolean isCustomNumberFormatEnabled = false;
  public String numberPattern = "";
  public boolean isCustomDateTimeEnabled = false;
  public String datetimePattern = "";
  public boolean isCustomZonedDateTimeEnabled = false;
  public String zonedDateTimePattern = "";
  public boolean isCustomTimeEnabled = false;
  public String timePattern = "";
  public boolean isCustomZonedTimeEnabled = false;
  public String zonedTimePattern = "";
  public boolean isCustomDateEnabled = false;
  public String datePattern = "";
  public String defaultTimeZone = "";

  private boolean myLimitPageSizeTo = true;
  private int myPageSize = 500;
  private int myPreFetchSize = 100;
  private int myFilterHistorySize = 30;
  private int myMaximumNumberOfBytesPerValue = 1024;
  private boolean myDocumentationShowFirstEnabled;
  private int myDocumentationShowFirstRows = 10;
  private boolean myEnablePagingByDefaultDisplayMode;
  private DataGridSettings.PagingDisplayMode myPagingDisplayMode = DataGridSettings.PagingDisplayMode.GRID_CENTER_FLOATING;
  private boolean myDisableGridFloatingToolbar;
  private boolean myCustomizeToolbar;
  private DataGridSettings.AutoTransposeMode myAutoTransposeMode = DataGridSettings.AutoTransposeMode.NEVER;
  private boolean myTextDisplay;
  private boolean myUuidDisplay;
  private boolean myEnableLocalFilterByDefault;
  private boolean myEnableImmediateCompletionInGridTextCells;
  private boolean mySortViaOrderBy;
  private boolean myAutoSortTables;
  private boolean mySortAsc = true;
  private boolean myAddColumnViaAltClick;
  private boolean mySubmitImmediately;
  private boolean myAllowHttpsUrlInDb;
  private boolean myAllowHttpUrlInDb;
  private boolean myAllowFileUrlInDb;
  private boolean myOpenAsHttpUrl;

  public boolean isLimitPageSizeTo() {
    return myLimitPageSizeTo;
  }

  public void setLimitPageSizeTo(boolean value) {
    myLimitPageSizeTo = value;
  }

  public int getPageSize() {
    return myPageSize;
  }

  public void setPageSize(int value) {
    myPageSize = value;
  }

  public int getPreFetchSize() {
    return myPreFetchSize;
  }

  public void setPreFetchSize(int value) {
    myPreFetchSize = value;
  }

  public int getFilterHistorySize() {
    return myFilterHistorySize;
  }

  public void setFilterHistorySize(int value) {
    myFilterHistorySize = value;
  }

  public int getMaximumNumberOfBytesPerValue() {
    return myMaximumNumberOfBytesPerValue;
  }

  public void setMaximumNumberOfBytesPerValue(int value) {
    myMaximumNumberOfBytesPerValue = value;
  }

  public boolean isDocumentationShowFirstEnabled() {
    return myDocumentationShowFirstEnabled;
  }

  public void setDocumentationShowFirstEnabled(boolean value) {
    myDocumentationShowFirstEnabled = value;
  }

  public int getDocumentationShowFirstRows() {
    return myDocumentationShowFirstRows;
  }

  public void setDocumentationShowFirstRows(int value) {
    myDocumentationShowFirstRows = value;
  }

  public boolean isEnablePagingByDefaultDisplayMode() {
    return myEnablePagingByDefaultDisplayMode;
  }

  public void setEnablePagingByDefaultDisplayMode(boolean value) {
    myEnablePagingByDefaultDisplayMode = value;
  }

  public DataGridSettings.PagingDisplayMode getPagingDisplayMode() {
    return myPagingDisplayMode;
  }

  public void setPagingDisplayMode(DataGridSettings.PagingDisplayMode value) {
    myPagingDisplayMode = value;
  }

  public boolean isDisableGridFloatingToolbar() {
    return myDisableGridFloatingToolbar;
  }

  public void setDisableGridFloatingToolbar(boolean value) {
    myDisableGridFloatingToolbar = value;
  }

  public boolean getCustomizeToolbar() {
    return myCustomizeToolbar;
  }

  public void setCustomizeToolbar(boolean value) {
    myCustomizeToolbar = value;
  }

  public DataGridSettings.AutoTransposeMode getAutoTransposeMode() {
    return myAutoTransposeMode;
  }

  public void setAutoTransposeMode(DataGridSettings.AutoTransposeMode value) {
    myAutoTransposeMode = value;
  }

  public boolean isTextDisplay() {
    return myTextDisplay;
  }

  public void setTextDisplay(boolean value) {
    myTextDisplay = value;
  }

  public boolean isUuidDisplay() {
    return myUuidDisplay;
  }

  public void setUuidDisplay(boolean value) {
    myUuidDisplay = value;
  }

  public boolean isEnableLocalFilterByDefault() {
    return myEnableLocalFilterByDefault;
  }

  public void setEnableLocalFilterByDefault(boolean value) {
    myEnableLocalFilterByDefault = value;
  }

  public boolean isEnableImmediateCompletionInGridTextCells() {
    return myEnableImmediateCompletionInGridTextCells;
  }

  public void setEnableImmediateCompletionInGridTextCells(boolean value) {
    myEnableImmediateCompletionInGridTextCells = value;
  }

  public boolean isSortViaOrderBy() {
    return mySortViaOrderBy;
  }

  public void setSortViaOrderBy(boolean value) {
    mySortViaOrderBy = value;
  }

  public boolean isAutoSortTables() {
    return myAutoSortTables;
  }

  public void setAutoSortTables(boolean value) {
    myAutoSortTables = value;
  }

  public boolean isSortAsc() {
    return mySortAsc;
  }

  public void setSortAsc(boolean value) {
    mySortAsc = value;
  }

  public boolean isAddColumnViaAltClick() {
    return myAddColumnViaAltClick;
  }

  public void setAddColumnViaAltClick(boolean value) {
    myAddColumnViaAltClick = value;
  }

  public boolean isSubmitImmediately() {
    return mySubmitImmediately;
  }

  public void setSubmitImmediately(boolean value) {
    mySubmitImmediately = value;
  }

  public boolean isAllowHttpsUrlInDb() {
    return myAllowHttpsUrlInDb;
  }

  public void setAllowHttpsUrlInDb(boolean value) {
    myAllowHttpsUrlInDb = value;
  }

  public boolean isAllowHttpUrlInDb() {
    return myAllowHttpUrlInDb;
  }

  public void setAllowHttpUrlInDb(boolean value) {
    myAllowHttpUrlInDb = value;
  }

  public boolean isAllowFileUrlInDb() {
    return myAllowFileUrlInDb;
  }

  public void setAllowFileUrlInDb(boolean value) {
    myAllowFileUrlInDb = value;
  }

  public boolean isOpenAsHttpUrl() {
    return myOpenAsHttpUrl;
  }

  public void setOpenAsHttpUrl(boolean value) {
    myOpenAsHttpUrl = value;
  }

  public static DatabaseSettings getSettings() {
    return INSTANCE;
  }

  /** Tells listeners the settings changed; none listen here. */
  public static void fireSettingsChanged() {
  }
}
