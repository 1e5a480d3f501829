/*
 * Looks up the template stored under one label on the IO dispatcher and records its activity
 * description in the view model's shared stringCache. A missing template or description is
 * recorded as an empty string. The shared continuation is resumed with true only by the call whose
 * entry brings the cache size up to the number of ids.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.model.TemplateModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPlanDescriptionsLambda(
    private val viewModel: SavedItemsViewModel,
    private val key: String,
    private val ids: ArrayList<String>,
    private val continuation: Continuation<Boolean>
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The template stored under this label, as (label, its activity description).
            val planDesc = viewModel.repository.fetchTemplateByLabel(key)?.firstOrNull()
                ?.toObject(TemplateModel::class.java)?.let { Pair(key, it.activityDescription ?: "") }

            // Resume once every requested plan has an entry, empty if none was found
            if (planDesc != null) {
                viewModel.stringCache[planDesc.first] = planDesc.second
                if(viewModel.stringCache.size == ids.size) {
                    continuation.resume(true)
                }
            } else {
                // A missing template still gets an entry, so the cache count can reach ids.size.
                viewModel.stringCache[key] = ""
                if(viewModel.stringCache.size == ids.size) {
                    continuation.resume(true)
                }
            }
        }
    }
}
