/*
 * Represents one synthetic overload of a Ruby method as a parameter list plus YARD documentation
 * data, and judges whether a call fits it. isMatch maps the call's arguments onto the parameters
 * with ArgMapping and rejects any mapping with problems or a block mismatch. It then checks each
 * mapped argument's inferred type against the YARD-declared type of its parameter. serialize and
 * deserialize store the signature in stubs, and toRMethodSymbol turns it into a method symbol
 * bound to a given RMethod.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.signature;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.DataInputOutputUtilRt;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.ArgMapping;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.AnnotationsHelper;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.YARDMethodData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.RMethodSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.ROverloadedSyntheticMethodSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.CollectionType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections.RCollectionType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;

public final class ROverloadSyntheticSignatureImpl implements ROverloadSyntheticSignature {

  @NotNull
  private final List<ArgumentInfo> myParameterInfo;
  @NotNull
  private final YARDMethodData myYARDMethodData;

  public ROverloadSyntheticSignatureImpl(@NotNull List<ArgumentInfo> parameterInfo,
                                         @NotNull YARDMethodData YARDMethodData) {
    myParameterInfo = parameterInfo;
    myYARDMethodData = YARDMethodData;
  }

  @NotNull
  @Override
  public List<ArgumentInfo> getParametersInfo() {
    return myParameterInfo;
  }

  @NotNull
  @Override
  public YARDMethodData getYardMethodData() {
    return myYARDMethodData;
  }

  @Override
  @NotNull
  public ThreeState isMatch(@NotNull Project project, @NotNull List<RPsiElement> arguments, @Nullable RCodeBlock block) {
    final Map<ArgumentInfo, ArgMapping.MappingRange> mapping = ArgMapping.get(myParameterInfo, arguments);
    if (mapping == null || !ArgMapping.getArgumentsProblems(myParameterInfo, arguments, mapping).isEmpty()) {
      return ThreeState.NO;
    }
    // XOR rejects both mismatches: a block passed when no yield parameter types are documented, or
    // no block when yield types are present.
    if (block == null ^ myYARDMethodData.getYieldParamTypes().isEmpty()) {
      return ThreeState.NO;
    }
    // With nothing mapped, for example a parameterless overload called without arguments, there
    // are no types to compare.
    if (mapping.isEmpty()) {
      return ThreeState.YES;
    }

    final List<ThreeState> result = ContainerUtil.map(mapping.entrySet(), entry -> {
      final ArgumentInfo parameter = entry.getKey();
      // A parameter without a YARD type, or one whose type cannot be resolved, falls back to
      // REmptyType.
      final RType parameterType = Optional.ofNullable(myYARDMethodData.getParameterType(parameter.getName()))
        .map(it -> it.resolve(project, null))
        .map(it -> {
          // For a splat parameter, the documented type describes the whole collection, so its
          // element type is compared instead. If the resolved type is not an RCollectionType,
          // doIfCast yields null, which empties the Optional and again gives REmptyType.
          if (parameter.getType() == ArgumentInfo.Type.ARRAY) {
            return ObjectUtils.doIfCast(it, RCollectionType.class, CollectionType::getIndexType);
          }
          return it;
        })
        .orElse(REmptyType.INSTANCE);

      // Only the first argument of each mapped range is type-checked, so a splat that receives
      // three arguments is judged by the first one alone.
      final RPsiElement argument = arguments.get(entry.getValue().first());
      final RType argumentType = RTypeUtil.getType(argument);
      return RTypeUtil.isSubtype(argumentType, parameterType);
    });

    // A single NO rejects the overload outright, and any other results are merged into one
    // ThreeState.
    return result.contains(ThreeState.NO) ? ThreeState.NO : ThreeState.merge(result);
  }

  @Override
  @NotNull
  public RMethodSymbol toRMethodSymbol(@NotNull RMethod method) {
    return new ROverloadedSyntheticMethodSymbol(method, getParametersInfo(), getYardMethodData());
  }

  public static void serialize(@NotNull StubOutputStream stream, ROverloadSyntheticSignature signature) throws IOException {
    // The parameter sequence is written before the YARD data, and deserialize must read them back
    // in the same order.
    DataInputOutputUtilRt.writeSeq(stream, signature.getParametersInfo(), (info) -> info.serialize(stream));
    AnnotationsHelper.serializeYARD(signature.getYardMethodData(), stream);
  }

  public static ROverloadSyntheticSignatureImpl deserialize(@NotNull StubInputStream dataStream, @NotNull StubElement parentStub) throws IOException {
    final List<ArgumentInfo> parametersInfo = DataInputOutputUtilRt.readSeq(dataStream, () -> ArgumentInfo.deserialize(dataStream));
    // The parent stub is handed to YARD deserialization along with the stream.
    final YARDMethodData data = AnnotationsHelper.deserializeYARD(parentStub, dataStream);
    return new ROverloadSyntheticSignatureImpl(parametersInfo, data);
  }

  @Override
  public String toString() {
    return "ROverloadSyntheticSignatureImpl{" +
           "myParameterInfo=" + myParameterInfo +
           ", myYARDMethodData=" + myYARDMethodData +
           '}';
  }
}
