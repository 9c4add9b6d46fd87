/*
 * Holds one product entry of a license: its code, two dates, an extended flag and a string
 * property map, with getters and setters over the same fields. Its constructor can replace the
 * static descriptor array in ProductDataProperties, which the LicenseData constructor reads later.
 */
package com.jetbrains.ls.data;

import com.intellij.S.S.S.Y;
import com.intellij.ide.S.D;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ProductData {
  String code;
  Date fallbackDate;
  Date paidUpTo;
  Boolean extended;

  Map<String, String> properties;

  public ProductData() { }

  public ProductData(String code,
             Date fallbackDate,
             Date paidUpTo,
             Boolean extended,
             Map<String, String> properties) {
    this.code = code;
    this.fallbackDate = fallbackDate;
    this.paidUpTo = paidUpTo;
    try {
      this.extended = extended;
      this.properties = properties;
      if (D.S() != null) {
        // The array is static, so this replacement affects every later LicenseData construction.
        ProductDataProperties.setDescriptors(new D[1]);
      }
    }
    catch (Y e) {
      throw passException(e);
    }
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Nullable
  public Date getFallbackDate() {
    return fallbackDate;
  }

  public void setFallbackDate(Date fallbackDate) {
    this.fallbackDate = fallbackDate;
  }

  @Nullable
  public Date getPaidUpTo() {
    return paidUpTo;
  }

  public void setPaidUpTo(Date paidUpTo) {
    this.paidUpTo = paidUpTo;
  }

  @Nullable
  public Boolean getExtended() {
    return extended;
  }

  public void setExtended(Boolean extended) {
    this.extended = extended;
  }

  /**
   * The stored map is returned directly, so callers can change this product's properties through
   * it.
   */
  public Map<String, String> getProperties() {
    return properties;
  }

  public void setProperties(Map<String, String> properties) {
    this.properties = properties;
  }

  /**
   * Returns its argument unchanged so the caught exception is rethrown as is.
   */
  private static Y passException(Y e) {
    return e;
  }
}
