/*
 * Opens SuggestedActivityDetailsActivity for each navigation event, copying the event's bundle
 * into the intent and starting it through the fragment's result launcher, so the result comes back
 * to the fragment.
 */
package app.dashboard.callbacks

import android.content.Intent
import android.os.Bundle
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import kotlinx.coroutines.flow.FlowCollector

class SuggestedActivityLaunchCollector(private val fragment: SuggestedActivityFragment) : FlowCollector<Pair<Boolean, Bundle>> {

    override suspend fun emit(pair: Pair<Boolean, Bundle>) {
        val bundle = pair.second
        val launcher = this.fragment.activityResultLauncher
        val context = this.fragment.requireActivity()
        val intent = Intent(context, SuggestedActivityDetailsActivity::class.java)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

}
