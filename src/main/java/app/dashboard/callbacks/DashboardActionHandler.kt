package app.dashboard.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.log.ActivityBackFragment
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.result31MapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import torlelor.ScreenResultTimelineAdapter
import java.util.Calendar

/**
 * A unified callback for various dashboard-related actions and events.
 * This class handles different types of dashboard callbacks based on the provided type.
 */
class DashboardActionHandler(
    private val type: Int,
    private val fragment: Fragment
) : Function2<Any?, Any?, Any> {

    /**
     * Invokes the action based on the callback type.
     *
     * @param param1 First parameter (usage depends on callback type)
     * @param param2 Second parameter (usage depends on callback type)
     * @return Unit
     */
    override fun invoke(param1: Any?, param2: Any?): Any {
        // The type chooses both the fragment cast and the meaning of both parameters; a mismatched
        // pair throws ClassCastException.
        when (type) {
            // Type 0: Provider detail callback
            0 -> {
                // A null model skips tracking but still notifies the gratification view model, so
                // the popup is treated as dismissed either way.
                val feedbackModel = param1 as ProviderDetailHolderModel?
                val shown = param2 as Int?
                (fragment as V3DashboardFragment).apply {
                    // The shown flag is only unwrapped when a model is present, and then it must
                    // be non-null.
                    feedbackModel?.let { logProviderSheetDismiss(it, false, shown!!) }
                    gratificationViewModel?.onPopupDismissed()
                }
            }

            // Type 1: Learning hub article click callback
            1 -> {
                // Both casts are non-null here, so a null parameter fails immediately, before any
                // activity starts.
                val model = param1 as RaldaNixModel
                val openedBefore = param2 as Boolean
                (fragment as LibraryAllResourcesFragment).apply {
                    // Start the article detail activity
                    startActivity(
                        Intent(requireActivity(), RaldaNixArticleExperimentActivity::class.java)
                            .putExtras(
                                Bundle()
                                    .apply {
                                        putSerializable("model", model)
                                    }
                            )
                    )

                    // If this article hasn't been opened before, mark it as read
                    if (!openedBefore) {
                        // The read entry is added only if a user with a postsRead list exists, but
                        // the user update is sent regardless.
                        FirebaseSingleton.apply {
                            user?.postsRead?.add(PostsRead().also {
                                it.courseName = user?.currentCourseName
                                it.postId = model.id
                            })
                            updateUserOnFirebase()
                        }
                    }

                    // Find the article title and send the completion date to the view model
                    val modelId = model.id
                    // Completion is reported on every open, not only the first, and only when the
                    // article has an id.
                    if (modelId != null && libraryResourcesViewModel != null) {
                        val fields = model.fields

                        // Prefers a text "title" field and falls back to a text "short_desc"; with
                        // neither, an empty title is sent.
                        val titleField = fields.find {
                                field -> field.data_title == "title" && field.data_type == "text" } ?:
                                fields.find { field -> field.data_title == "short_desc" && field.data_type == "text" }
                        val title = titleField?.value as? String

                        libraryResourcesViewModel?.sendCompletionDate(modelId, title ?: "", Calendar.getInstance().timeInMillis)
                    }
                }
            }

            // Default case: Template load result callback
            else -> {
                val isSuccess = param1 as Boolean
                val templateModel = param2 as TemplateModel?
                (fragment as ActivityBackFragment).apply {
                    // Progress is hidden on success, on failure and on an exception, so the
                    // spinner never stays up.
                    try {
                        // A null template counts as failure even when the load reported success.
                        if (!isSuccess || templateModel == null) {
                            Utils.showCustomToast(requireContext(), "Something went wrong")
                        } else {
                            binding?.apply {
                                val recyclerView = includedRow as RecyclerView
                                (tvTitle as QuicksandTextView).text = templateModel.logScreenTitle
                                // The list is reversed in place before the adapter is built from
                                // the same list.
                                val list = resultMap.result31MapToObject()
                                list.reverse()
                                recyclerView.adapter = ScreenResultTimelineAdapter(list, requireContext())
                                // The layout manager is replaced on each successful load.
                                recyclerView.layoutManager =
                                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            }
                        }
                        showProgress(false)
                    } catch (e: Exception) {
                        showProgress(false)
                        LogHelper.e(logTag, "exception", e)
                    }
                }
            }
        }
        // Returns Unit to satisfy the Any return type of Function2.
        return Unit
    }
}
