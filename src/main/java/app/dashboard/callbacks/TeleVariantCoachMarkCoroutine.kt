/*
 * Starts the coach mark collector and the scroll collector as two child jobs of the given scope
 * and records both on the fragment. run returns right after launching and does not wait for either
 * job. When the treatment plan flow later reports false, CoachMarkCancelCollector cancels every
 * recorded job, including the one it runs in, and clears the list.
 */
package app.dashboard.callbacks

import androidx.lifecycle.ViewModelLazy
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the coach mark jobs and keeps them on the fragment so they can be cancelled together.
 */
class TeleVariantCoachMarkCoroutine(private val viewModelFlow: ViewModelLazy<TeleEntryPointVariantGViewModel>, private val fragment: V3DashboardFragment) {

    suspend fun run(scope: CoroutineScope) {
        val coachMarkJob = scope.launch { CoachMarkJobCoroutine(this@TeleVariantCoachMarkCoroutine.viewModelFlow, this@TeleVariantCoachMarkCoroutine.fragment).run() }
        val coachMarkScrollJob = scope.launch { CoachMarkScrollCoroutine(this@TeleVariantCoachMarkCoroutine.viewModelFlow, this@TeleVariantCoachMarkCoroutine.fragment).run() }
        // Both jobs must be recorded here, or the cancel step would leave the scroll collector
        // running.
        this.fragment.teleCoachmarkShown.add(coachMarkJob)
        this.fragment.teleCoachmarkShown.add(coachMarkScrollJob)
    }

}
