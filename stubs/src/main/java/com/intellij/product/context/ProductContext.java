// Stand-in for the product context: reached only through the reflective resolver.
package com.intellij.product.context;

public interface ProductContext {
}
