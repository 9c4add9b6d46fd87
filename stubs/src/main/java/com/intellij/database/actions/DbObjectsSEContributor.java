// Stand-in for the database host: only the members this program calls.
package com.intellij.database.actions;

/** The Search Everywhere contributor of database objects. */
public class DbObjectsSEContributor {
}
