// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.code.features.repomap.completion.context.strategy

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy

class DirectoryRepomapStrategyConfiguration

/** The directory repomap strategy over the given providers; the code engine is not here, so it collects nothing. */
fun <P> directoryRepomapStrategy(
  select: Any,
  read: Any,
  workspace: Any,
  references: Any,
  resolvers: Any,
  documents: Any,
  configuration: DirectoryRepomapStrategyConfiguration,
): ContextCollectionStrategy<P> = object : ContextCollectionStrategy<P> {}
