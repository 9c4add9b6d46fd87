// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

public interface DasForeignKey extends DasTableKey {
  String getRefTableName();

  String getRefTableSchema();

  String getRefTableCatalog();

  MultiRef<? extends DasTypedObject> getRefColumns();

  DasObject getRefTable();

  RuleAction getUpdateRule();

  RuleAction getDeleteRule();

  Deferrability getDeferrability();

  enum RuleAction { NO_ACTION, RESTRICT, CASCADE, SET_NULL, SET_DEFAULT }

  enum Deferrability { NOT_DEFERRABLE, INITIALLY_IMMEDIATE, INITIALLY_DEFERRED }
}
