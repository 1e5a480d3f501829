/*
 * Handles an activity result according to a request code fixed at construction: 0 means a course
 * screen and any other value a purchase screen. Course results act on the three ids in the host's
 * selectedItemInfo, while purchase results signal the host's view model.
 */
package app.library.listeners

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import app.library.adapter.ShortCourseAdapter
import app.databinding.ListContainerBinding
import com.dorrino.b2b.utils.LogHelper

/**
 * requestCode is chosen by whoever constructs this callback and is not read from the result.
 */
class LibraryResultCallback(val host: CollectionsFragment, val requestCode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            // Course result: on completion records progress, then refreshes the matching card
            0 -> {
                try {
                    val data: Intent? = result.data
                    val courseIds = host.selectedItemInfo
                    // A null intent or a missing "isCompleted" extra counts as not completed, so
                    // control falls through to the incomplete branch below.
                    if (data != null && data.getBooleanExtra("isCompleted", false)) {
                        // Work happens only with exactly three ids, in the order metadata id,
                        // domain, course; any other size does nothing.
                        if (courseIds.size == 3) {
                            for (id in courseIds) {
                                // A single blank id, for example "" when the course metadata was
                                // null, ends handling with no status update and no card refresh.
                                if (id.isBlank()) {
                                    return
                                }
                            }
                            host.viewModel().updateItemStatus(
                                courseIds[0],
                                courseIds[1],
                                courseIds[2],
                                host.contentType,
                                host.sourceTag,
                            )
                            // A null binding or an adapter that is not a ShortCourseAdapter skips
                            // the refresh without error.
                            val adapter: RecyclerView.Adapter<*>? = host.binding?.let {
                                ((it.content as ListContainerBinding).recyclerView as RecyclerView).adapter
                            }
                            (adapter as? ShortCourseAdapter)?.onCourseCompleted(courseIds[0])
                        }
                        // Returning here keeps a completed course from also reaching the
                        // incomplete branch.
                        return
                    }
                    if (courseIds.size == 3) {
                        for (id in courseIds) {
                            if (id.isBlank()) {
                                return
                            }
                        }
                        val adapter: RecyclerView.Adapter<*>? = host.binding?.let {
                            ((it.content as ListContainerBinding).recyclerView as RecyclerView).adapter
                        }
                        (adapter as? ShortCourseAdapter)?.onCourseIncomplete(courseIds[0])
                    }
                } catch (e: Exception) {
                    // Failures such as a failed cast of the binding content are logged under the
                    // host's tag and not rethrown.
                    LogHelper.e(host.logTag, e)
                }
            }
            // Purchase result callback
            else -> {
                val data: Intent? = result.data
                // Only an explicit true "purchase_successful" extra triggers the toggle; otherwise
                // the result is ignored.
                if (data != null && data.getBooleanExtra("purchase_successful", false)) {
                    host.viewModel().toggleLiveData.postValue(true)
                }
            }
        }
    }
}
