package com.jetbrains.ls.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LicenseDataTest {
  @Test
  void beansKeepTheirValuesAndCloneShallowly() {
    Date paidUpTo = new Date(0);
    ProductData product = new ProductData("XX", null, paidUpTo, false, Map.of("k", "v"));
    LicenseData license = new LicenseData();
    license.setLicenseeName("someone");
    license.setProducts(List.of(product));
    license.setAutoProlongated(true);
    license.setTrial(false);

    LicenseData copy = license.clone();
    assertNotSame(license, copy);
    assertEquals("someone", copy.getLicenseeName());
    assertSame(product, copy.getProducts().get(0));
    assertEquals(paidUpTo, copy.getProducts().get(0).getPaidUpTo());
    assertEquals(true, copy.autoProlongated);
    assertFalse(copy.getTrial());
  }
}
