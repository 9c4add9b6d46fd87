// Stand-in for the database host: only the members this program calls.
package com.intellij.database.vfs;

import com.intellij.openapi.vfs.VirtualFile;

/** The source text of a database object, as a file. */
public abstract class DatabaseElementSourceVirtualFileImpl extends VirtualFile {
}
