// Stand-in for the database host: only the members this program calls.
package com.intellij.database.extractors;

public class TextInfo {
}
