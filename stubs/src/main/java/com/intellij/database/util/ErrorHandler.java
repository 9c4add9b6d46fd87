// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

/** Collects the errors of a database operation. */
public class ErrorHandler {
}
