// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

public interface DasTypedObject extends DasObject {
}
