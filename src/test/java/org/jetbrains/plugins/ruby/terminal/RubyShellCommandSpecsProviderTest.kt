/*
 * Checks the terminal command specs that the Ruby plugin registers. It collects every spec from
 * the host's command-spec extensions, keyed by command name, then runs their subcommand, option
 * and argument generators against a runtime that answers with canned help text. Static trees are
 * read straight from the specs, while dynamic options come from the help output the runtime
 * returns for commands such as rake --help. Generator calls are wrapped in runBlocking so each
 * test waits for the result. The last test builds a Rails project in a temporary directory with a
 * fake SDK, a rake task entity and a generator script, and starts its own host for it.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.terminal.completion.spec.ShellCommandResult
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleId
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.FakeRubySdk
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsModuleCache
import org.jetbrains.plugins.ruby.rails.facet.configuration.RailsPaths
import org.jetbrains.plugins.ruby.rails.workspace.sync.RailsGeneratorsManager
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntitySource
import org.jetbrains.plugins.ruby.tasks.rake.RakeTaskModuleCache
import org.jetbrains.plugins.ruby.tasks.rake.RakeTaskModuleCacheImpl
import org.jetbrains.plugins.terminal.block.completion.spec.PROJECT_KEY
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellCommandContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellOptionContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RubyShellCommandSpecsProviderTest {
  /** Answers each command with the help text the test made; any other command fails. */
  private class Runtime(project: Project, private val outputs: Map<String, String>, override val currentDirectory: String = "build-dir") :
    UserDataHolderBase(), ShellRuntimeContext {
    init {
      // Stores the host's project under PROJECT_KEY, so code given this runtime can read the
      // project from its user data.
      putUserData(PROJECT_KEY, project)
    }

    override suspend fun runShellCommand(command: String): ShellCommandResult =
      outputs[command]?.let { ShellCommandResult(it, 0) } ?: ShellCommandResult("", 127)
  }

  /**
   * Loaded when each test instance is created, and its project and extensions back specs() and
   * runtime(); the Rails project test starts its own host instead.
   */
  private val host = HostLoader(Path.of("build-dir")).load()

  /**
   * Casts each extension under the terminal's command-spec point to a provider and flattens their
   * specs into a map by name. When two specs share a name, associate keeps the last one, and an
   * extension that is not a provider throws ClassCastException.
   */
  private fun specs(host: HostLoader = this.host): Map<String, ShellCommandContext> =
    host.getExtensions("org.jetbrains.plugins.terminal.commandSpecsProvider")
      .flatMap { (it as ShellCommandSpecsProvider).getCommandSpecs() }
      .associate { it.spec.name to it.spec as ShellCommandContext }

  /**
   * The runtime's current directory is build-dir, and it answers only the given command-to-output
   * pairs; with no pairs every command fails.
   */
  private fun runtime(vararg outputs: Pair<String, String>) = Runtime(host.project, mapOf(*outputs))

  /**
   * Runs every subcommand generator of the spec on one fresh collecting context and returns what
   * they added, in generator order.
   */
  private fun ShellCommandContext.subcommands(runtime: ShellRuntimeContext): List<ShellCommandContext> = runBlocking {
    ShellChildCommandsContext().also { context -> subcommandGenerators.forEach { it(context, runtime) } }.subcommands
  }

  /**
   * Follows the same pattern as subcommands, over the dynamic option generators.
   */
  private fun ShellCommandContext.dynamicOptions(runtime: ShellRuntimeContext): List<ShellOptionContext> = runBlocking {
    ShellChildOptionsContext().also { context -> dynamicOptionGenerators.forEach { it(context, runtime) } }.options
  }

  /**
   * Throws unless exactly one option lists the name among its aliases, so a missing or duplicated
   * option fails the test.
   */
  private fun List<ShellOptionContext>.named(name: String) = single { name in it.names }

  @Test
  fun everyToolHasItsSpec() {
    // The keys must be exactly these nine, so one extra or one missing spec fails.
    assertEquals(setOf("ruby", "bundle", "rake", "rbenv", "rbs", "irb", "pry", "rspec", "rails"), specs().keys)
    assertEquals(listOf("-E", "--encoding"), specs().getValue("ruby").options.first().names)
  }

  @Test
  fun rubyFeaturesOfTheLatestLevelIncludeJit() {
    val features = specs().getValue("ruby").options.named("--enable").arguments.single()
    // The runtime has no outputs, so any command the generator runs fails; the feature names
    // checked here must come without a successful command.
    val names = runBlocking { features.generators.single().generate(runtime()) }.map { it.name }
    assertTrue(names.containsAll(listOf("yjit", "mjit", "jit", "gems")))
  }

  @Test
  fun staticSubcommandTrees() {
    val bundle = specs().getValue("bundle").subcommands(runtime())
    // The first bundle subcommand has three aliases, with cache first; the single lookups below
    // throw if a name is missing or duplicated.
    assertEquals(listOf("cache", "package", "pack"), bundle.first().names)
    assertEquals(listOf("--install"), bundle.single { it.name == "remove" }.options.single().names)
    assertTrue(bundle.single { it.name == "plugin" }.subcommands(runtime()).isNotEmpty())

    val install = specs().getValue("rbenv").subcommands(runtime()).single()
    assertEquals("install", install.name)
    assertEquals(listOf("-l", "--list"), install.options.first().names)

    val rbs = specs().getValue("rbs").subcommands(runtime()).map { it.name }
    // There must be exactly sixteen rbs subcommands; the four names checked are only a sample of
    // them.
    assertEquals(16, rbs.size)
    assertTrue(rbs.containsAll(listOf("ast", "collection", "prototype", "help")))
  }

  @Test
  fun rakeOptionsFromHelp() {
    val options = specs().getValue("rake").dynamicOptions(runtime("rake --help" to """
      -f, --rakefile [FILENAME]        Use FILENAME as the rakefile to search for.
          --trace=[OUT]                Turn on invoke/execute tracing, enable full backtrace.
      -n, --dry-run                    Do a dry run without executing actions.
      -N, --[no-]search                Do (not) search parent directories for the Rakefile.
    """.trimIndent()))
    // The first help line gives -f and --rakefile; the brackets around FILENAME are dropped from
    // the argument's display name, and the text after the column gap becomes the description.
    assertEquals(listOf("-f", "--rakefile"), options[0].names)
    assertEquals("FILENAME", options[0].arguments.single().displayName)
    assertEquals("Use FILENAME as the rakefile to search for.", options[0].description)
    assertEquals(listOf("-n", "--dry-run"), options.named("--dry-run").names)
    // The dry-run line has no placeholder, so the option takes no argument.
    assertTrue(options.named("--dry-run").arguments.isEmpty())
    // --[no-]search expands to both long forms after the short alias.
    assertEquals(listOf("-N", "--search", "--no-search"), options.named("--no-search").names)
    // With no rake --help output, the runtime returns exit code 127 and no text, and the spec
    // yields no options.
    assertTrue(specs().getValue("rake").dynamicOptions(runtime()).isEmpty())
  }

  @Test
  fun irbOptionsFromHelpSkipTheStaticOnes() {
    val options = specs().getValue("irb").dynamicOptions(runtime("irb --help" to """
      Usage:  irb.rb [options] [programfile] [arguments]
        -f                Don't initialize from configuration file.
        -E enc            Same as `ruby -E`.
        --prompt prompt-mode
                          Set prompt mode.
        --noecho          Don't echo result
                          of each expression.
    """.trimIndent()))
    // Only -f and --noecho come through: the Usage line, -E enc and --prompt produce nothing here.
    assertEquals(listOf(listOf("-f"), listOf("--noecho")), options.map { it.names })
    // The indented continuation line of --noecho is appended to its description with one space.
    assertEquals("Don't echo result of each expression.", options[1].description)
  }

  @Test
  fun pryAndRspecOptionsFromHelp() {
    val pry = specs().getValue("pry").dynamicOptions(runtime("pry --help" to """
      -e, --exec         A line of code to execute in context before the session starts
          --no-pager     Disable pager for long output
    """.trimIndent()))
    // Both pry lines are kept, and --no-pager stays a single name rather than being split into a
    // pair.
    assertEquals(listOf(listOf("-e", "--exec"), listOf("--no-pager")), pry.map { it.names })

    // ${'$'} puts a literal dollar sign into the Kotlin string, so the help text reads $LOAD_PATH.
    val rspec = specs().getValue("rspec").dynamicOptions(runtime("rspec --help" to listOf(
      "    -I PATH                            Specify PATH to add to ${'$'}LOAD_PATH (may be used more than once).",
      "        --seed SEED                    Equivalent of --order rand:SEED.",
      "    -f, --format FORMATTER             Choose a formatter.",
    ).joinToString("\n")))
    // Of the three rspec lines only --seed is returned; -I and -f, --format give nothing.
    assertEquals(listOf(listOf("--seed")), rspec.map { it.names })
    assertEquals("Equivalent of --order rand:SEED.", rspec.single().description)
    // --seed carries no argument even though its help line shows SEED.
    assertTrue(rspec.single().arguments.isEmpty())
  }

  @Test
  fun railsOffersNewOutsideAnAppWithOptionsFromItsHelp() {
    val rails = specs().getValue("rails")
    assertEquals(listOf(listOf("-h", "--help"), listOf("-v", "--version")), rails.options.map { it.names })
    // With the runtime in build-dir, new is the only subcommand.
    val new = rails.subcommands(runtime()).single()
    assertEquals("new", new.name)
    val options = new.dynamicOptions(runtime("rails new --help" to """
      Usage:
        rails new APP_PATH [options]

      Options:
        -d, [--database=DATABASE]              # Preconfigure for selected database
                                               # Default: sqlite3
            [--skip-git], [--no-skip-git]      # Skip git init, .gitignore and .gitattributes
    """.trimIndent()))
    // -d, [--database=DATABASE] yields the names -d and --database, = as the separator between
    // option and value, and DATABASE as the argument.
    val database = options.named("--database")
    assertEquals(listOf("-d", "--database"), database.names)
    assertEquals("=", database.separator)
    assertEquals("DATABASE", database.arguments.single().displayName)
    assertTrue(options.any { "--skip-git" in it.names })
  }

  /** In a Rails application's directory: its rake tasks, the Rails subcommands, the generators its Rails script lists, and environments. */
  @Test
  fun rakeAndRailsInTheProjectsDirectoryOfferItsTasksGeneratorsAndEnvironments(@TempDir project: Path) {
    // The script prints a generator list holding only model, and only when called with generate
    // --help; $1 and $2 stay literal in the Kotlin string because a digit cannot start a template.
    FakeRubySdk.script(project.resolve("bin/rails"), "[ \"$1 $2\" = 'generate --help' ] && printf 'Please choose a generator below.\\n\\nRails:\\n  model\\n'")
    val environments = Files.createDirectories(project.resolve("config/environments"))
    // Two empty environment files, whose base names are the environments expected at the end.
    listOf("development.rb", "production.rb").forEach { Files.writeString(environments.resolve(it), "") }
    val host = FakeRubySdk.start(project, FakeRubySdk(project.resolve("ruby")))
    val module = host.module
    // Adds one rake task to the module, then reloads the module's rake task cache so the specs can
    // list it.
    WorkspaceModel.getInstance(host.project).currentSnapshot.addEntity(RakeTaskEntity.create(ModuleId(module.name), "db:migrate", RakeTaskEntitySource))
    (RakeTaskModuleCache.getInstance(module) as RakeTaskModuleCacheImpl).reloadRootTask()
    // Refreshes the Rails generators, then polls the module's generator cache every 50 ms for up
    // to ten seconds; withTimeout throws and fails the test if the cache stays empty.
    RailsGeneratorsManager.getInstance(host.project).refresh(true)
    runBlocking { withTimeout(10_000) { while (GeneratorsModuleCache.getInstance(module).generators.isEmpty()) delay(50) } }
    // Points the module's config/environments path at the temporary directory, given as a file
    // URL.
    RailsPaths.getInstance(module).urls = mapOf("config/environments" to listOf("file://$environments"))
    // The runtime has no command outputs and uses the project directory as its current directory,
    // so every listing below must come from the caches and files set up above.
    val runtime = Runtime(host.project, mapOf(), project.toString())

    assertEquals(listOf("db:migrate"), specs(host).getValue("rake").subcommands(runtime).map { it.name })
    val rails = specs(host).getValue("rails").subcommands(runtime)
    // The rake task db:migrate also shows up as the last Rails subcommand.
    assertEquals(listOf("c", "server", "dbconsole", "generate", "routes", "test", "db:migrate"), rails.map { it.name })
    // The model entry comes from the script output gathered during the refresh.
    assertEquals(listOf("model"), rails.single { it.name == "generate" }.subcommands(runtime).map { it.name })
    val environment = rails.single { it.name == "server" }.options.named("--environment").arguments.single()
    // Compared as sets because the order is not checked.
    assertEquals(setOf("development", "production"),
                 runBlocking { environment.generators.single().generate(runtime) }.map { it.name }.toSet())
  }
}
