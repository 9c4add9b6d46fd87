// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.inspections;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.psi.SqlBlockStatement;
import com.intellij.sql.psi.SqlCreateStatement;
import java.util.List;

/** An inspection of SQL files: the visitor it makes collects the problems of a file. */
public abstract class SqlInspectionBase {
  protected SqlAnnotationVisitor createAnnotationVisitor(SqlLanguageDialectEx dialect, InspectionManager manager,
                                                         List<ProblemDescriptor> result, boolean onTheFly) {
    return null;
  }

  public static class SqlAnnotationVisitor extends PsiElementVisitor {
    protected final InspectionManager myManager;
    protected final SqlLanguageDialectEx myDialect;
    private final List<ProblemDescriptor> myResult;

    public SqlAnnotationVisitor(InspectionManager manager, SqlLanguageDialectEx dialect, List<ProblemDescriptor> result) {
      myManager = manager;
      myDialect = dialect;
      myResult = result;
    }

    protected void addDescriptor(ProblemDescriptor descriptor) {
      myResult.add(descriptor);
    }

    public void visitSqlBlockStatement(SqlBlockStatement o) {
    }

    public void visitSqlCreateStatement(SqlCreateStatement o) {
    }
  }
}
