// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource.validation;

import com.intellij.openapi.progress.ProgressIndicator;

public interface NamedProgressive {
  void run(ProgressIndicator indicator);
}
