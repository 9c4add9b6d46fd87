// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgRoutineConcurrencyKind;
import com.intellij.database.dialects.postgresbase.model.PgBaseAggregate;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.properties.references.BasicReference;
import com.intellij.database.types.DasType;

public class PgAggregate extends PgBaseAggregate {
  private int myStateSize;
  private boolean myFinalExtra;
  private BasicReference myMovingTransitionRef;
  private BasicReference myInverseTransitionRef;
  private BasicReference myMovingFinalRef;
  private BasicReference myCombineRef;
  private BasicReference mySerializationRef;
  private BasicReference myDeserializationRef;
  private DasType myMovingStateStoredType;
  private int myMovingStateSize;
  private boolean myMovingFinalExtra;
  private String myMovingInitialValue;
  private PgRoutineConcurrencyKind myConcurrencyKind;
  private BasicReference myOwnerRef;

  public PgAggregate() {
    super(ObjectKind.AGGREGATE);
  }

  public int getStateSize() {
    return myStateSize;
  }

  public void setStateSize(int value) {
    myStateSize = value;
  }

  public boolean isFinalExtra() {
    return myFinalExtra;
  }

  public void setFinalExtra(boolean value) {
    myFinalExtra = value;
  }

  public BasicReference getMovingTransitionRef() {
    return myMovingTransitionRef;
  }

  public void setMovingTransitionRef(BasicReference value) {
    myMovingTransitionRef = value;
  }

  public BasicReference getInverseTransitionRef() {
    return myInverseTransitionRef;
  }

  public void setInverseTransitionRef(BasicReference value) {
    myInverseTransitionRef = value;
  }

  public BasicReference getMovingFinalRef() {
    return myMovingFinalRef;
  }

  public void setMovingFinalRef(BasicReference value) {
    myMovingFinalRef = value;
  }

  public BasicReference getCombineRef() {
    return myCombineRef;
  }

  public void setCombineRef(BasicReference value) {
    myCombineRef = value;
  }

  public BasicReference getSerializationRef() {
    return mySerializationRef;
  }

  public void setSerializationRef(BasicReference value) {
    mySerializationRef = value;
  }

  public BasicReference getDeserializationRef() {
    return myDeserializationRef;
  }

  public void setDeserializationRef(BasicReference value) {
    myDeserializationRef = value;
  }

  public DasType getMovingStateStoredType() {
    return myMovingStateStoredType;
  }

  public void setMovingStateStoredType(DasType value) {
    myMovingStateStoredType = value;
  }

  public int getMovingStateSize() {
    return myMovingStateSize;
  }

  public void setMovingStateSize(int value) {
    myMovingStateSize = value;
  }

  public boolean isMovingFinalExtra() {
    return myMovingFinalExtra;
  }

  public void setMovingFinalExtra(boolean value) {
    myMovingFinalExtra = value;
  }

  public String getMovingInitialValue() {
    return myMovingInitialValue;
  }

  public void setMovingInitialValue(String value) {
    myMovingInitialValue = value;
  }

  public PgRoutineConcurrencyKind getConcurrencyKind() {
    return myConcurrencyKind;
  }

  public void setConcurrencyKind(PgRoutineConcurrencyKind value) {
    myConcurrencyKind = value;
  }

  public BasicReference getOwnerRef() {
    return myOwnerRef;
  }

  public void setOwnerRef(BasicReference value) {
    myOwnerRef = value;
  }
}
