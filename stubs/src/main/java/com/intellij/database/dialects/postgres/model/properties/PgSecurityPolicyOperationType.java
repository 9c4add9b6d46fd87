// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model.properties;

public enum PgSecurityPolicyOperationType {
  ALL, SELECT, INSERT, UPDATE, DELETE;
}
