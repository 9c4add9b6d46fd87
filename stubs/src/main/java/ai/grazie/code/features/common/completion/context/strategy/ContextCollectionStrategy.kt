// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.code.features.common.completion.context.strategy

interface ContextCollectionStrategy<P>
