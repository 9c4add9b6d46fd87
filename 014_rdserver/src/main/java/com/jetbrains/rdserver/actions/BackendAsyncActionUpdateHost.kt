/*
 * Walks the cached results of a suspending action update session and turns them into three lists
 * of remote models: action presentations, group children, and inline actions attached to
 * presentations. Each cache entry is keyed by action, and the action is first mapped to a string
 * id that both the presentation and children lists use, so the frontend can join them. Groups that
 * received children but no presentation in the cache get their presentation computed afterwards,
 * concurrently, through the same session. When a target group is passed, the collected result is
 * then checked, and gaps are reported through the logger.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?
): Triple<
  MutableList<ActionIdAndPresentationModel>,
  MutableList<GroupIdAndChildrenModel>,
  MutableList<GroupIdAndChildrenModel>,
> {
  val dynamicIdsHolder = session.serviceAsync<DynamicActionsIdHolder>()

  // Ids that already received a presentation entry; used after the visit to find groups that have
  // children but still lack a presentation.
  val presentationSet = HashSet<String>()
  // Maps a group id to the action whose children were cached, so the later presentation update can
  // reach the group itself; a repeated id keeps the last action.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()

  updateSession.visitCaches { action, key, value ->
    if (action is Separator) return@visitCaches
    if (action is EmptyAction) return@visitCaches
    if (action is CompositeIdWrapperGroup) return@visitCaches

    // Frontend-only actions are skipped entirely, so they get neither an id nor any model here.
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches
    // Id resolution falls back in order: the backend provider's id, then a merge id, then an id
    // created by the dynamic holder for this action.
    val actionId = BackendActionIdProvider.getId(action, session)
      ?: (action as? ActionWithMergeId)?.mergeId
      ?: dynamicIdsHolder.getOrCreateId(action)

    if (key == "PRESENTATION") {
      val presentation = value as Presentation
      val model = ActionIdAndPresentationModel(
        actionId,
        presentation.toModel(action),
      )
      presentationResult.add(model)
      presentationSet.add(actionId)
      // Only presentations carrying the inline-actions client property produce an inline entry;
      // inline actions the converter cannot model are dropped.
      val inline = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
      inlineActions.add(GroupIdAndChildrenModel(actionId, inline.mapNotNull { converter.createModel(it, options) }))
    }
    else if (key == "CHILDREN") {
      @Suppress("UNCHECKED_CAST")
      val children = value as List<AnAction>

      // Frontend-only children are filtered out before conversion, and children the converter maps
      // to null are omitted too.
      childrenResult.add(
        GroupIdAndChildrenModel(
          actionId,
          children.mapNotNull { childAction ->
            if ((childAction as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null
            converter.createModel(childAction, options)
          }
        )
      )
      childrenMap[actionId] = action
    }
  }

  coroutineScope {
    // For example, if group "G" has a CHILDREN entry but no PRESENTATION entry, its presentation
    // is computed here and appended to presentationResult.
    childrenResult
      .filter { !presentationSet.contains(it.id) }
      .map { childrenGroup ->
        async {
          val childrenIds = childrenGroup.children.mapNotNull { it.id }
          val groupId = childrenGroup.id
          val group = childrenMap[groupId] as? ActionGroup

          val presentation = updateSession.presentation(group!!)

          // The group is wrapped with its child ids and its own id, so the model built from the
          // presentation is tied to that group id and its listed children.
          ActionIdAndPresentationModel(groupId, presentation.toModel(CompositeIdWrapperGroup(group, childrenIds, groupId)))
        }
      }
      .awaitAll()
      .toCollection(presentationResult)
  }

  // The consistency check runs only when the caller names a target group.
  targetGroup?.let { checkResultForTargetGroup(it, session, presentationResult, childrenResult, childrenMap) }

  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: MutableList<ActionIdAndPresentationModel>,
  children: MutableList<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>
) {

  // An entirely empty result means the target produced no cache entries at all; the error names a
  // wrapper's own id in preference to the provider's.
  if (presentations.isEmpty() && children.isEmpty()) {
    val groupId = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error("Failed to expand ${targetGroup.javaClass.name} to actions, id = $groupId")
    return
  }
  // A wrapper group is checked through the actions it wraps, while any other target is checked as
  // itself.
  val actionList = ((targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)).asSequence()
  val actionsWithoutChildren = actionList
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      // Keeps the id of each group that never got a CHILDREN entry; these ids are joined for the
      // error message.
      id.takeIf { childrenMap[id] == null }
    }.joinToString(", ")

  if (actionsWithoutChildren.isNotEmpty()) {
    LOG.error("Failed to expand children and update for actions: $actionsWithoutChildren")
  }
}

private val LOG = logger<BackendAsyncActionHost>()
private val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>("CompositeIdWrapperGroupKey")
