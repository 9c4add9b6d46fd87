/*
 * Exposes a model foreign key as a PSI element under its DbTable. Most getters forward to the
 * DasForeignKey delegate: referenced table names, rules and deferrability. The referenced columns
 * and referenced table are translated into this data source's elements rather than returned as raw
 * model objects.
 */
package com.intellij.database.psi;

import com.intellij.database.model.DasForeignKey;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.MultiRef;
import com.intellij.database.util.DasUtil;

import org.jetbrains.annotations.NotNull;

public class DbForeignKeyImpl extends DbKIFKImpl<DasForeignKey> implements DbForeignKey {
  public DbForeignKeyImpl(DbTable parent, @NotNull DasForeignKey info) {
    super(parent, info);
  }

  @Override
  protected MultiRef<? extends DasTypedObject> getDelegateColumnsRef() {
    // Supplies the key's own columns to the shared key/index base class.
    return getDelegate().getColumnsRef();
  }

  @Override
  public String getRefTableName() {
    return getDelegate().getRefTableName();
  }

  @Override
  public String getRefTableSchema() {
    return getDelegate().getRefTableSchema();
  }

  @Override
  public String getRefTableCatalog() {
    return getDelegate().getRefTableCatalog();
  }

  @Override
  public @NotNull MultiRef<? extends DasTypedObject> getRefColumns() {
    // The delegate's referenced-column refs are passed through the data source mapper, so callers
    // receive this data source's view of those columns.
    return DasUtil.transform(getDelegate().getRefColumns(), getDataSource().mapper());
  }

  @Override
  public DbTable getRefTable() {
    // The referenced model table is looked up in the data source. The cast passes a null lookup
    // result through unchanged.
    return (DbTable)getDataSource().findElement(getDelegate().getRefTable());
  }

  @Override
  public DasForeignKey.RuleAction getUpdateRule() {
    return getDelegate().getUpdateRule();
  }

  @Override
  public DasForeignKey.Deferrability getDeferrability() {
    return getDelegate().getDeferrability();
  }

  @Override
  public DasForeignKey.RuleAction getDeleteRule() {
    return getDelegate().getDeleteRule();
  }
}
