/*
 * Maps each privilege to a one-character code and the object kinds it can apply to, and decides
 * which privileges a given dbms offers for a given kind. deserialize and serialize convert between
 * code and name, and isAvailablePrivilege narrows the declared kinds per dbms. Both converters
 * search every value, so the result does not depend on the constant they are called on.
 */
package com.intellij.database.dialects.postgresbase.model.properties

import com.intellij.database.Dbms
import com.intellij.database.model.ObjectKind

enum class PgPrivilege(val code: Char, vararg val kinds: ObjectKind) {
  SELECT('r', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.COLUMN, ObjectKind.SEQUENCE, ObjectKind.DATABASE),
  UPDATE('w', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.COLUMN, ObjectKind.SEQUENCE),
  INSERT('a', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.COLUMN),
  DELETE('d', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW),
  TRUNCATE('D', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW),
  REFERENCES('x', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.COLUMN),
  TRIGGER('t', ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW),
  CREATE('C', ObjectKind.DATABASE, ObjectKind.SCHEMA, ObjectKind.TABLESPACE, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE),
  CONNECT('c', ObjectKind.DATABASE),
  TEMPORARY('T', ObjectKind.DATABASE),
  EXECUTE('X', ObjectKind.ROUTINE),
  USAGE('U', ObjectKind.SEQUENCE, ObjectKind.FOREIGN_DATA_WRAPPER, ObjectKind.SERVER, ObjectKind.OBJECT_TYPE, ObjectKind.LANGUAGE, ObjectKind.SCHEMA, ObjectKind.EXTERNAL_DATABASE),
  GRANT('1', ObjectKind.DATABASE, ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE, ObjectKind.OBJECT_TYPE),
  DROP('2', ObjectKind.DATABASE, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE),
  ZONECONFIG('3', ObjectKind.DATABASE, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE),
  ALL('4', ObjectKind.DATABASE, ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE, ObjectKind.OBJECT_TYPE);

  /**
   * Case-insensitive, so "select" and "Select" both match SELECT.
   */
  fun match(perm: String): Boolean {
    return name.equals(perm, true)
  }

  /**
   * A single character is looked up by code, so "r" becomes "SELECT"; longer text, or a character
   * no constant uses, comes back unchanged.
   */
  fun deserialize(text: String): String {
    return if (text.length == 1) {
      values().find { it.code == text[0] }?.name ?: text
    }
    else {
      text
    }
  }

  /**
   * Inverse of deserialize, so "Select" becomes "r"; a name no constant matches passes through
   * unchanged.
   */
  fun serialize(perm: String): String {
    return values().find { it.match(perm) }?.code?.toString() ?: perm
  }

  /**
   * A non-Postgres dbms always gets false. On Cockroach the kind must be both declared and in the
   * listed set, and the privilege must be in the second list, so TRIGGER is never offered there.
   * Elsewhere SELECT on DATABASE, CREATE on tables, views and sequences, and ALL, GRANT, DROP and
   * ZONECONFIG are removed, so DROP on TABLE is false.
   */
  fun isAvailablePrivilege(dbms: Dbms, kind: ObjectKind): Boolean {
    if (!dbms.isPostgres()) return false

    val availableKind = kinds.contains(kind)
    if (dbms.`is`(Dbms.COCKROACH)) {
      return availableKind && kind in listOf(ObjectKind.DATABASE, ObjectKind.SCHEMA, ObjectKind.OBJECT_TYPE, ObjectKind.TABLE, ObjectKind.VIEW,
                                             ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE) &&
             this in listOf(ALL, CREATE, DROP, GRANT, CONNECT, SELECT, INSERT, DELETE, UPDATE, USAGE, ZONECONFIG)
    }
    else {
      return availableKind &&
             !(this == SELECT && kind == ObjectKind.DATABASE) &&
             !(this == CREATE && kind in listOf(ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW, ObjectKind.SEQUENCE)) &&
             this !in listOf(ALL, GRANT, DROP, ZONECONFIG)
    }
  }
}
