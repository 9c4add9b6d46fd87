/*
 * The four kinds a PostgreSQL-family routine can have.
 */
package com.intellij.database.dialects.postgresbase.model.properties

enum class PgRoutineKind { PG_FUNCTION, PG_PROCEDURE, PG_AGGREGATE, PG_WINDOW }
