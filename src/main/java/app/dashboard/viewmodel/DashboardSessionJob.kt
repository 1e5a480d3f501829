/*
 * Gathers four results in parallel, syncs remote experiment values into the Firebase user's
 * appConfig, and emits which entry points to show. The four results are the experiment map, the
 * journal-entry status, the community-visibility flag and the community-joined flag. Each runs on
 * the view model's scope, and awaitAll waits for all four before any decision is made.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.uimodel.B2BEntryPointsStatus

internal class DashboardSessionJob(
    private val viewModel: B2BExperimentCommonViewModel,
    private val experimentKey: String
) {
    suspend fun run(scope: CoroutineScope) {
        // Each value is produced on the view model's scope and handed back through the continuation.
        val results = listOf(
            scope.async {
                suspendCoroutine<Any?> { continuation ->
                    viewModel.viewModelScope.launch { continuation.resume(GetB2BExperimentValues(viewModel).invoke()) }
                }
            },
            scope.async {
                suspendCoroutine<Any?> { continuation ->
                    viewModel.viewModelScope.launch {
                        continuation.resume(GetJournalEntryAddedStatus(viewModel, experimentKey).invoke())
                    }
                }
            },
            scope.async {
                suspendCoroutine<Boolean> { continuation ->
                    viewModel.viewModelScope.launch { continuation.resume(CommunityVisibilityCheck().check()) }
                }
            },
            scope.async {
                suspendCoroutine<Any?> { continuation ->
                    viewModel.viewModelScope.launch { continuation.resume(GetCommunityJoinedStatus(viewModel).invoke()) }
                }
            }
        ).awaitAll()

        // Safe casts turn a result of an unexpected type into null, not an exception.
        val b2bExperimentValues = results[0] as? HashMap<*, *>
        val journalEntryAdded = results[1] as? Boolean
        val communityVisible = results[2] as? Boolean
        val communityJoined = results[3] as? Boolean

        // Local config is synced only when all four results have the expected types.
        if (b2bExperimentValues != null &&
            journalEntryAdded != null &&
            communityVisible != null &&
            communityJoined != null
        ) {
            var updatedLocally = false
            for (rawKey in b2bExperimentValues.keys) {
                val key = rawKey as? String ?: continue
                val localValue = FirebaseSingleton.user?.appConfig?.get(key) as? String
                val remoteValue = b2bExperimentValues[key] as? String
                // An existing journal experiment value is never replaced once the user has added a
                // journal entry.
                if (key == "journal_experiment") {
                    if (journalEntryAdded || localValue == remoteValue) continue
                    FirebaseSingleton.user?.appConfig?.put(key, remoteValue)
                } else {
                    if (localValue == remoteValue) continue
                    FirebaseSingleton.user?.appConfig?.put(key, remoteValue)
                }
                updatedLocally = true
            }
            // Firebase is written at most once per run, and only if some key changed.
            if (updatedLocally) FirebaseSingleton.updateUserOnFirebase()
        }

        // Missing data shows the community entry point. For example, visible=false and joined=true
        // gives true, while both false gives false.
        val showCommunity =
            communityVisible == null || communityJoined == null || communityVisible || communityJoined

        val isAddJournal = when {
            // The variant_a check takes precedence, so it shows the journal even when no entry was
            // added.
            FirebaseSingleton.user?.appConfig?.get("journal_experiment") == "variant_a" -> true
            journalEntryAdded == null || journalEntryAdded -> true
            else -> false
        }

        viewModel.resultFlow.emit(
            B2BEntryPointsStatus(
                showCommunity = showCommunity,
                showJournal = isAddJournal
            )
        )
    }
}
