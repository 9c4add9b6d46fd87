package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.ParsingDiagnostics;
import com.intellij.psi.PsiFile;
import com.intellij.psi.StubBuilder;
import com.intellij.psi.stubs.DefaultStubBuilder;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.tree.IStubFileElementType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbolicExecution.instance.SummaryBuilderInstance;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbolicExecution.instance.SummaryTypeInferenceVisitor;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.TypeInferenceContext;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsingUtils.RubyPsiBuilder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.impl.RControlFlowBuilder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RFileImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallTypeRegistry;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers.RubyFileStub;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.impl.containers.RubyFileStubImpl;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public class RubyFileElementType extends IStubFileElementType<RubyFileStub> {
  /**
   * Base version of file stubs produced from Ruby file.
   */
  private static final int BASE_STUB_VERSION = 182;

  public RubyFileElementType() {
    this("ruby", RubyLanguage.INSTANCE);
  }

  /**
   * Lets subclasses reuse this parsing and stub logic under another debug name and language.
   */
  protected RubyFileElementType(@NonNls @NotNull String debugName, @NotNull Language language) {
    super(debugName, language);
  }

  @Override
  public @NotNull RubyFileStub deserialize(@NotNull StubInputStream dataStream, @Nullable StubElement parentStub) throws IOException {
    final int size = dataStream.readVarInt();
    final Map<String, String> pragmas = new LinkedHashMap<>();

    for (int i = 0; i < size; i++) {
      // The key is read before the value, matching serialize; a null name fails here with
      // NullPointerException rather than entering the map.
      pragmas.put(Objects.requireNonNull(dataStream.readNameString()), Objects.requireNonNull(dataStream.readNameString()));
    }

    return new RubyFileStubImpl(pragmas);
  }

  @Override
  public @NotNull StubBuilder getBuilder() {
    return new DefaultStubBuilder() {
      @Override
      protected @NotNull StubElement<?> createStubForFile(@NotNull PsiFile file) {
        StubElement<?> fileStub;

        if (file instanceof RFileImpl) {
          final RFileImpl rfile = (RFileImpl)file;
          fileStub = new RubyFileStubImpl(rfile, rfile.getPragmas());
        }
        else {
          fileStub = super.createStubForFile(file);
        }
        return fileStub;
      }
    };
  }

  @Override
  public @NotNull String getExternalId() {
    return "ruby.FILE";
  }

  @Override
  public int getStubVersion() {
    // Each limit is shifted by a different amount before the terms are summed. For example, a
    // registry stubs version of 3 and a max CFG size of 10, with every other term at zero, gives
    // 182 + 3 + 20 = 205.
    return BASE_STUB_VERSION + RubyCallTypeRegistry.getInstance().getStubsVersion() +
           (RControlFlowBuilder.getMaxCfgSize() << 1) +
           (RControlFlowBuilder.getMaxListElementsForCfgToBuild() << 2) +
           (TypeInferenceContext.getMaxTypeInferenceCfgSize() << 3) +
           (SummaryTypeInferenceVisitor.getMaxElementsNumberToAnalyze() << 4) +
           (SummaryBuilderInstance.getMaxSummaryGraphCfgSize() << 5) +
           (SummaryBuilderInstance.getRubyIndexStringLimit() << 6);
  }

  @Override
  public ASTNode parseContents(@NotNull ASTNode chameleon) {
    LanguageLevel languageLevel = RubyPsiUtil.getLanguageLevel(chameleon.getPsi());

    final RubyPsiBuilder builder = RubyPsiBuilder.create(chameleon, getLanguage());

    long started = System.nanoTime();
    // The parser builds a tree for this element type, and only that tree's first child node is
    // returned as the file's contents.
    ASTNode parsed = new RubyParser(languageLevel).parse(this, builder).getFirstChildNode();
    // The elapsed nanoseconds for the parse are reported to ParsingDiagnostics along with the
    // builder.
    ParsingDiagnostics.registerParse(builder, getLanguage(), System.nanoTime() - started);

    return parsed;
  }

  @Override
  public void serialize(@NotNull RubyFileStub stub, @NotNull StubOutputStream dataStream) throws IOException {
    Map<String, String> pragmas = stub.getPragmas();
    // The count comes first so that deserialize knows how many key and value pairs to read.
    dataStream.writeVarInt(pragmas.size());
    for (Map.Entry<String, String> entry : pragmas.entrySet()) {
      dataStream.writeName(entry.getKey());
      dataStream.writeName(entry.getValue());
    }
  }
}
