// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresgreenplumbase.model;

import com.intellij.database.dialects.postgresbase.model.PgBaseRoutine;

public abstract class PgGPlumBaseRoutine extends PgBaseRoutine {
}
