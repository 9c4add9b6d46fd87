/*
 * Base PSI for Ruby source files, acting as a top-level container with no parent. Declaration
 * lists, scope, local variables and control flow are each cached on the file and rebuilt after it
 * changes. getRequires takes require data from an index for files that have an id, when the
 * registry key ruby.disable.require.processing reads false. Otherwise it builds the data directly
 * through calculateRequireInfos, which relies on collectRequires. collectRequires walks structure
 * elements when a green stub is loaded and does a recursive PSI visit otherwise.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWithId;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RubyVMOptions;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RControlFlow;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.Scope;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl.ScopeImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.cache.RequiresIndexExtension;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.v2.LoadPathUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.impl.RControlFlowBuilder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RArrayIndexing;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RequireInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.RStubBasedContainerBase;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RConstantHolderUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RContainerUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RFieldHolderUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RFileUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RGlobalVarHolderUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallTypes;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyFileCallType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RGlobalVariable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields.RField;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyElementVisitor;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public abstract class RPsiFileBase extends PsiFileImpl implements RFile {

  protected RPsiFileBase(IElementType elementType, IElementType contentElementType, FileViewProvider provider) {
    super(elementType, contentElementType, provider);
  }

  public RPsiFileBase(FileViewProvider viewProvider) {
    super(viewProvider);
  }

  /**
   * The file is the outermost container, so a walk up the parent chain ends here with null.
   */
  @Nullable
  @Override
  public RContainer getParentContainer() {
    return null;
  }

  @NotNull
  public FileType getFileType() {
    @NotNull FileType fileType = getViewProvider().getFileType();
    return fileType;
  }

  /**
   * Ruby visitors are routed to visitRFile so their Ruby-specific handling runs; any other visitor
   * gets the generic visitFile.
   */
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof RubyElementVisitor) {
      ((RubyElementVisitor)visitor).visitRFile(this);
    }
    else {
      visitor.visitFile(this);
    }
  }

  public List<RPsiElement> getStatements() {
    return getCompoundStatement().getStatements();
  }

  @NotNull
  public RCompoundStatement getCompoundStatement() {
    // getChildOfType returns the first direct child of this class or null; getStatements
    // dereferences the result without checking, so it depends on a compound statement being
    // present.
    @NotNull RCompoundStatement childOfType = PsiTreeUtil.getChildOfType(this, RCompoundStatement.class);
    return childOfType;
  }

  @NotNull
  public final List<RPsiStructureElement> getStructureElements() {
    // Each cached list depends on this file, so it is recomputed after any change to it; passing
    // getGreenStub() lets the util work from the stub tree when one is loaded.
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(RContainerUtil.getStructureElements(this, getGreenStub()), this));
  }

  @NotNull
  public List<RField> getFieldsDeclarations() {
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(RFieldHolderUtil.collectFieldDeclarations(this, getGreenStub()), this));
  }

  @NotNull
  public List<RConstant> getConstantDeclarations() {
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(RConstantHolderUtil.collectConstantDeclarations(this, getGreenStub()), this));
  }

  @NotNull
  public final List<RGlobalVariable> getGlobalVarDefinitions() {
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(RGlobalVarHolderUtil.collectGlobalVarDeclarations(this, getGreenStub()), this));
  }

  /**
   * getOriginalFile maps a copy of a file back to the file it was made from; the cast assumes that
   * file is an RFile.
   */
  protected RFile getRFile() {
    return (RFile)getOriginalFile();
  }

  @Override
  @NotNull
  public List<RequireInfo> getRequires() {
    // Files with no virtual file have no location to resolve require paths against, so they report
    // no requires.
    VirtualFile virtualFile = RubyPsiUtil.getVirtualFileFromElement(this);
    if (virtualFile == null) {
      return Collections.emptyList();
    }

    // The index is consulted only for files with an id, and only when the registry flag reads
    // false; the flag's default of true applies when the key has no registered value, which sends
    // the call to direct computation.
    if (virtualFile instanceof VirtualFileWithId && !Registry.is("ruby.disable.require.processing", true)) {
      return RequiresIndexExtension.getValue(getProject(), virtualFile);
    }

    // Direct computation scans this file each time it is called; no result is cached here.
    return calculateRequireInfos(virtualFile, this);
  }

  public boolean isGlobal() {
    return false;
  }

  @Override
  public Collection<VirtualFile> getLoadPath() {
    VirtualFile vfile = RubyPsiUtil.getVirtualFileFromElement(this);
    // A file with no virtual file gets an empty load path rather than null.
    return vfile != null ? LoadPathUtil.getLoadPath(vfile, getProject()) : Collections.emptyList();
  }

  public String getFullName() {
    // Falls back to the plain file name for a file with no virtual file, like getRequires and
    // getLoadPath which guard that case.
    VirtualFile vfile = getVirtualFile();
    return vfile != null ? vfile.getName() : getName();
  }

  @NotNull
  public List<String> getFullPath() {
    // The path has a single segment, the file name, because a file sits at the top of the nesting.
    return Collections.singletonList(getName());
  }

  @NotNull
  public FQN getFQN() {
    return FQN.Builder.create(Collections.singletonList(getName()), false);
  }

  @NotNull
  @Override
  public FQN getFQNWithNesting() {
    // Files have no enclosing containers, so the FQN with nesting equals the plain FQN.
    return getFQN();
  }

  @NotNull
  @Override
  public Scope getScope() {
    // Built once per file version and reused until the file changes, like the other cached values
    // here.
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(new ScopeImpl(this), this));
  }

  @NotNull
  @Override
  public Map<String, PsiElement> getVariableDeclarations() {
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(ScopeUtil.computeLocalVariableDeclarations(this), this));
  }

  @NotNull
  @Override
  public RControlFlow getControlFlow() {
    return CachedValuesManager.getCachedValue(this, () -> CachedValueProvider.Result.create(new RControlFlowBuilder().buildControlFlow(this), this));
  }

  @Nullable
  @Override
  public LanguageLevel getLanguageLevel() {
    // A forced language level from the VM options takes priority over any level set for the file.
    LanguageLevel refactorLanguageLevel = RubyVMOptions.getInstance().getForcedLanguageLevel();
    if (refactorLanguageLevel != null) {
      return refactorLanguageLevel;
    }

    // coalesce returns the first non-null argument, so when no level is set for the element the
    // result is the latest level and never null.
    return ObjectUtils.coalesce(RubyLanguageLevelPusher.getLanguageLevelByElement(this), LanguageLevel.latest());
  }

  @Override
  public Type getSymbolType() {
    return Type.FILE;
  }

  @Override
  public boolean checkHashes() {
    return true;
  }

  @NotNull
  public static List<RequireInfo> calculateRequireInfos(@NotNull VirtualFile virtualFile, @NotNull RPsiFileBase psiFile) {
    return collectRequires(psiFile)
      .stream()
      .map(call -> {
        String evaluatedPath = RFileUtil.getRequirePath(virtualFile, call);
        if (evaluatedPath == null) {
          return null;
        }

        RubyCallType<?> callType = call.getCallType();
        String prefix = callType instanceof RubyFileCallType ? ((RubyFileCallType)callType).getPrefix() : null;
        boolean isRelative = callType == RubyCallTypes.REQUIRE_RELATIVE_CALL;
        return new RequireInfo(RFileUtil.appendPrefix(evaluatedPath, prefix), isRelative);
      }).filter(it -> it != null).collect(Collectors.toList());
  }

  /**
   * Gathers calls whose call type is a RubyFileCallType, using one of two strategies depending on
   * whether a green stub is loaded.
   */
  public static List<RCall> collectRequires(RContainer container) {
    List<RCall> requires = new ArrayList<>();
    // A non-file container is cast to RStubBasedContainerBase to read its stub, so callers pass
    // either a Ruby file or a stub-based container.
    StubElement stub = container instanceof RPsiFileBase ? ((RPsiFileBase)container).getGreenStub() : ((RStubBasedContainerBase)container).getGreenStub();
    if (stub != null) {
      // With a stub, only structure elements are inspected, which avoids parsing the file's full
      // tree.
      final List<RPsiStructureElement> structureElements = container.getStructureElements();
      for (RPsiStructureElement structureElement : structureElements) {
        if (structureElement instanceof RCall && ((RCall)structureElement).getCallType() instanceof RubyFileCallType) {
          requires.add(((RCall)structureElement));
        }

        if (structureElement instanceof RContainer) {
          // Nested containers such as classes or modules are searched recursively, and each level
          // picks its own strategy from its own stub.
          requires.addAll(collectRequires((RContainer)structureElement));
        }

      }
    } else {
      // Without a stub the full PSI tree is walked, and both calls and array indexings are checked
      // for a file call type.
      container.accept(new RubyRecursiveElementVisitor() {
        @Override
        public void visitRCall(@NotNull RCall call) {
          final RubyCallType<?> callType = call.getCallType();
          if (callType instanceof RubyFileCallType) {
            requires.add(call);
          }
        }

        @Override
        public void visitRArrayIndexing(@NotNull RArrayIndexing arrayIndexing) {
          final RubyCallType<?> callType = arrayIndexing.getCallType();
          if (callType instanceof RubyFileCallType) {
            // An array indexing counts as a require when its call type is a file call type, just
            // like an ordinary call.
            requires.add(arrayIndexing);
          }
        }
      });
    }

    // The list is in visiting order, and the stub branch places a container's own match before the
    // matches nested inside it.
    return requires;
  }
}
