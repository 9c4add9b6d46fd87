/*
 * Exposes a model index as a PSI element under its DbTable. Its columns, per-column sorting,
 * uniqueness and function-based flag all forward to the DasIndex delegate.
 */
package com.intellij.database.psi;

import com.intellij.database.model.DasIndex;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.MultiRef;

import org.jetbrains.annotations.NotNull;

public class DbIndexImpl extends DbKIFKImpl<DasIndex> implements DbIndex {
  public DbIndexImpl(DbTable parent, @NotNull DasIndex info) {
    super(parent, info);
  }

  @Override
  protected MultiRef<? extends DasTypedObject> getDelegateColumnsRef() {
    // Supplies the indexed columns to the shared key/index base class.
    return getDelegate().getColumnsRef();
  }

  @Override
  public @NotNull DasIndex.Sorting getColumnSorting(@NotNull String column) {
    return getDelegate().getColumnSorting(column);
  }

  @Override
  public boolean isUnique() {
    return getDelegate().isUnique();
  }

  @Override
  public boolean isFunctionBased() {
    return getDelegate().isFunctionBased();
  }
}
