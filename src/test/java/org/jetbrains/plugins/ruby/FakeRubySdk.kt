package org.jetbrains.plugins.ruby

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.util.UserDataHolderBase
import java.nio.file.Files
import java.nio.file.Path
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType

/** A Ruby SDK in `<prefix>/bin` whose interpreter runs the scripts it is given with sh; no Ruby is installed. */
class FakeRubySdk(val prefix: Path) : UserDataHolderBase(), Sdk {
  private val bin = Files.createDirectories(prefix.resolve("bin"))
  private val interpreter = script(bin.resolve("ruby"), "#!/bin/sh\nexec /bin/sh \"$@\"").also { it.toFile().setExecutable(true) }

  override fun getSdkType() = RubySdkType()
  override fun getHomePath() = interpreter.toString()
  override fun getSdkAdditionalData(): SdkAdditionalData? = null

  /** A script beside the interpreter, where gem scripts are installed. */
  fun gemScript(name: String, body: String): Path = script(bin.resolve(name), body)

  companion object {
    fun script(path: Path, body: String): Path = Files.writeString(Files.createDirectories(path.parent).resolve(path.fileName), "$body\n")

    /** Starts the host on the project directory with the SDK in the SDK table and set on its module. */
    fun start(projectDir: Path, sdk: FakeRubySdk): HostLoader {
      val host = HostLoader(projectDir).load()
      ProjectJdkTable.getInstance().addJdk(sdk)
      RModuleUtil.getInstance().changeModuleSdk(sdk, host.module)
      return host
    }
  }
}
