// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

import com.intellij.database.model.DasTableKey;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.MultiRef;
import com.intellij.database.model.ObjectKind;
import com.intellij.psi.PsiElement;

/** A key, index or foreign key element of a table, answering from its model object. */
public abstract class DbKIFKImpl<D extends DasTableKey> implements DbElement {
  private final DbTable myParent;
  private final D myDelegate;

  protected DbKIFKImpl(DbTable parent, D delegate) {
    myParent = parent;
    myDelegate = delegate;
  }

  public D getDelegate() {
    return myDelegate;
  }

  protected abstract MultiRef<? extends DasTypedObject> getDelegateColumnsRef();

  public MultiRef<? extends DasTypedObject> getColumnsRef() {
    return getDelegateColumnsRef();
  }

  @Override
  public String getName() {
    return myDelegate.getName();
  }

  @Override
  public ObjectKind getKind() {
    return myDelegate.getKind();
  }

  @Override
  public PsiElement getParent() {
    return myParent;
  }

  @Override
  public DbDataSource getDataSource() {
    return myParent.getDataSource();
  }
}
