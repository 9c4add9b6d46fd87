/*
 * Holds one license's licensee and assignee details, flags, grace period and a list of
 * ProductData, filled either by the all-arguments constructor or by setters after the no-argument
 * one. The deprecated autoProlongated field is written together with isAutoProlongated by both the
 * constructor and setAutoProlongated, but only isAutoProlongated is read back. clone() copies the
 * object shallowly, so the clone and the original share the same products list.
 */
package com.jetbrains.ls.data;

import com.intellij.S.S.S.Y;
import com.intellij.ide.S.D;

import java.util.List;

public class LicenseData implements Cloneable {
  String licenseId;
  String licenseeName;
  String licenseeType;
  String assigneeName;
  String assigneeEmail;
  String licenseRestriction;
  Boolean checkConcurrentUse;
  List<ProductData> products;
  String metadata;
  String hash;
  /**
   * As the only primitive field it is 0 after the no-argument constructor, while every Boolean
   * field starts as null, so those getters can return null.
   */
  int gracePeriodDays;

  /**
   * Kept equal to isAutoProlongated on every write; the getter never reads it.
   */
  @Deprecated
  Boolean autoProlongated;

  Boolean isAutoProlongated;
  Boolean isTrial;

  Boolean isAiAllowed;

  private static final String CLONE_FAILED_MESSAGE;

  // The message is stored encrypted; each char is XOR-ed with the key and a position-dependent mask
  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 10;
          break;
        case 2:
          mask = 102;
          break;
        case 3:
          mask = 101;
          break;
        case 4:
          mask = 25;
          break;
        case 5:
          mask = 24;
          break;
        default:
          mask = 95;
          break;
      }
      chars[i] = (char) (chars[i] ^ (72 ^ mask));
    }
    CLONE_FAILED_MESSAGE = new String(chars).intern();
  }

  public LicenseData() { }

  /**
   * The argument order differs from the field order (isAutoProlongated comes before products, and
   * hash, gracePeriodDays, metadata follow), so swapped String arguments still compile but land in
   * the wrong fields.
   */
  public LicenseData(
    String licenseId,
    String licenseeName,
    String licenseeType,
    String assigneeName,
    String assigneeEmail,
    String licenseRestriction,
    Boolean checkConcurrentUse,
    Boolean isAutoProlongated,
    List<ProductData> products,
    String hash,
    int gracePeriodDays,
    String metadata,
    Boolean isTrial,
    Boolean isAiAllowed) {
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    this.licenseRestriction = licenseRestriction;
    // This reads static state in ProductDataProperties that ProductData's constructor can replace,
    // so building a ProductData first can change whether the branch below runs.
    D[] descriptors = ProductDataProperties.getDescriptors();
    this.checkConcurrentUse = checkConcurrentUse;
    try {
      this.isAutoProlongated = isAutoProlongated;
      this.autoProlongated = isAutoProlongated;
      this.products = products;
      this.metadata = metadata;
      this.hash = hash;
      this.gracePeriodDays = gracePeriodDays;
      this.isTrial = isTrial;
      this.isAiAllowed = isAiAllowed;
      if (descriptors != null) {
        D.S(new D[5]);
      }
    }
    catch (Y e) {
      // passException returns its argument unchanged, so the caught exception is rethrown as is;
      // since the constructor declares no throws, Y must be unchecked.
      throw passException(e);
    }
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  /**
   * The stored list itself is returned, so changes made through it are seen by this object and by
   * any clone.
   */
  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  public void setAutoProlongated(Boolean autoProlongated) {
    isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  @Override
  public LicenseData clone() {
    try {
      // Object.clone copies the field references, so products and the products inside it stay
      // shared with the original.
      return (LicenseData) super.clone();
    }
    catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so the branch is not expected; it is turned into an
      // AssertionError carrying the message from the static block.
      throw new AssertionError(CLONE_FAILED_MESSAGE, e);
    }
  }

  private static Y passException(Y e) {
    return e;
  }
}
