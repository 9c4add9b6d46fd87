// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.run.RubyAbstractRunner;

public abstract class RubySdkConfigurator<T extends RubySdkAdditionalData> {
  public static final ExtensionPointName<RubySdkConfigurator<?>> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.sdkConfigurator");

  @SuppressWarnings("unchecked")
  public static <T extends RubySdkAdditionalData> RubySdkConfigurator<? super T> from(SdkAdditionalData data) {
    for (RubySdkConfigurator<?> configurator : EP_NAME.getExtensionList()) {
      if (configurator.supports(data)) return (RubySdkConfigurator<? super T>)configurator;
    }
    return null;
  }

  public static <T extends RubySdkAdditionalData> RubySdkConfigurator<? super T> from(Sdk sdk) {
    return from(sdk.getSdkAdditionalData());
  }

  public abstract boolean supports(SdkAdditionalData data);

  public abstract RubyAbstractRunner buildRunner(T data, Module module);

  public abstract RubySdkTransfer buildSdkTransfer(Project project, Sdk sdk) throws ExecutionException, InterruptedException;

  public List<LocalQuickFix> getBundleInstallQuickFixes(Sdk sdk, Module module) {
    return List.of();
  }
}
