/*
 * Empty marker interface for X5 JavaScript functions; it declares no methods.
 */
package com.eldaria.commercepower.x5;

public interface X5SimpleJavaScriptFunction {
}
