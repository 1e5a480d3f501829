/*
 * Runs one of five screen actions from a single two-argument callback, chosen by the integer
 * `type` fixed at construction. `target` is the owning screen or view model, and `p1`/`p2` are the
 * callback arguments. Each branch casts all three to the types it expects, so a mismatched
 * combination throws ClassCastException. Type 2 returns an Int and acts as a comparator. Every
 * other branch runs side effects such as dialogs, navigation, Firebase user updates or list setup,
 * and returns Unit.
 */
package app.loginflow

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.DismissDialogListener2
import torlelor.GratitudeAdapter
import app.library.listeners.CollectionsFragment
import app.library.log.ActivityBackFragment
import app.mood2.TrackerRevampModel
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.ScreenModel
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.gratitudeLetterMapToObject
import com.dorrino.b2b.widgets.QuicksandTextView
import library.viewmodel.LibraryViewModel
import java.util.Calendar

/**
 * `type` selects the branch in invoke: 0 is the mood log delete confirmation, 1 opens an article,
 * 2 orders mini courses, 3 starts a course day and 4 handles a template load result; any other
 * value is handled as the gratitude log result.
 */
class ActionHandler(val target: Any?, val type: Int) :
    Function2<Any?, Any?, Any?> {

    /**
     * Branches never fall through, and only type 2 yields a value other than Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (type) {
            0 -> {
                val model = p1 as TrackerRevampModel
                val position = p2 as Int
                val fragment = target as TrackerRevampLogsDetailFragment
                val viewModel = fragment.viewModel
                // The log count is read before the dialog is built and sent with the tracking
                // event; a null mapper or log list counts as 0.
                val adapterCount = fragment.moodMapper?.moodLogs?.size ?: 0
                viewModel.trackMoodEntry(
                    "mood_tracker_log_delete_confirmation",
                    model,
                    position,
                    adapterCount
                )
                val dialog = UiUtils.getStyledDialog(
                    R.layout.dialog_confirmation_two_box,
                    fragment.requireContext(),
                    R.style.DialogThemeDimmed
                )
                // When exactly one log remains, the dialog body is replaced with the last-log
                // message; with zero or several logs the layout's default text stays.
                if ((fragment.moodMapper?.moodLogs?.size ?: 0) == 1) {
                    val textView: QuicksandTextView? =
                        dialog.findViewById<QuicksandTextView>(R.id.tv_text_delete_dialog)
                    textView?.text = fragment.getString(R.string.last_log)
                }
                dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                // The negative button gets DismissDialogListener2 and the positive button gets
                // Continuation2, which receives the fragment, model, position and dialog; neither
                // runs until the dialog is shown below.
                dialog.findViewById<View>(R.id.button_negative_dialog)
                    ?.setOnClickListener(DismissDialogListener2(dialog, 2))
                dialog.findViewById<View>(R.id.button_positive_dialog)
                    ?.setOnClickListener(Continuation2(fragment, model, position, dialog))
                dialog.show()
                Unit
            }

            1 -> {
                val model = p1 as RaldaNixModel
                val isRead = p2 as Boolean
                val collectionsFragment = target as CollectionsFragment

                // The article screen is started first, with the model serialized under the "model"
                // extra, whatever the read state.
                collectionsFragment.startActivity(
                    Intent(
                        collectionsFragment.requireActivity(),
                        RaldaNixArticleExperimentActivity::class.java
                    ).putExtras(Bundle().apply { putSerializable("model", model) })
                )

                // Only unread articles are recorded. A PostsRead entry is appended when both the
                // user and its postsRead list exist, but updateUserOnFirebase is called either
                // way.
                if (!isRead) {
                    FirebaseSingleton.user?.run {
                        postsRead?.run {
                            add(
                                PostsRead().also {
                                    // ifBlank turns an empty or whitespace course name into null,
                                    // so the elvis falls back to the user's current course name; a
                                    // courseName of "  " therefore uses currentCourseName.
                                    it.courseName =
                                        collectionsFragment.courseName.ifBlank { null }
                                            ?: FirebaseSingleton.user?.currentCourseName
                                    it.postId = model.id
                                }
                            )
                        }
                    }
                    FirebaseSingleton.updateUserOnFirebase()
                }

                // Access is recorded only for models with an id; a missing title is sent as an
                // empty string, with the current wall-clock time in milliseconds.
                model.id?.let { id ->
                    // Prefer the "title" text field, fall back to the short description.
                    val field = model.fields.find {
                        it.data_title == "title" && it.data_type == "text"
                    } ?: model.fields.find {
                        it.data_title == "short_desc" && it.data_type == "text"
                    }
                    // The safe cast leaves title null when the chosen field's value is not a
                    // String or when neither field exists.
                    val title = field?.value as? String
                    collectionsFragment.libraryViewModel().addOrUpdateAccessDate(
                        id,
                        "resource",
                        title ?: "",
                        Calendar.getInstance().timeInMillis,
                        true,
                        "resource",
                        "resource",
                        true
                    )
                }
                Unit
            }

            2 -> {
                // Compares mini courses by the order stored for their domains.
                val image = p1 as TorleLor
                val crop = p2 as TorleLor
                val order = target as LibraryViewModel
                // Ranks come from the view model. With ranks 2 and 5 the result is negative, so
                // the first course sorts earlier. If the first course has no domain or rank the
                // result is 0; if only the second lacks one, the first rank is compared against 0.
                val first = image.domain?.let { order.domainRank(it) }
                if (first != null) first.compareTo(crop.domain?.let { order.domainRank(it) } ?: 0) else 0
            }

            3 -> {
                val day = p1 as CourseDayModelV1
                val position = p2 as Int

                val torleLorActivity = target as TorleLorActivity
                // currentDay is set before any other step, so it holds the tapped position even if
                // the later launches do nothing.
                torleLorActivity.currentDay = position

                // Tapping the last day of the plan (index size - 1, e.g. 6 for a seven-day plan)
                // adds the completedFoundationCourse badge once; the user is pushed to Firebase
                // only when the badge map exists and lacked that key.
                if (position == torleLorActivity.torleLor.plan.size - 1) {
                    FirebaseSingleton.user?.run {
                        userGamificationModel?.run {
                            val currentBadges = badges
                            if (currentBadges != null && !currentBadges.containsKey("completedFoundationCourse")) {
                                FirebaseSingleton.user?.run {
                                    userGamificationModel?.run {
                                        badges?.put("completedFoundationCourse", "badge_attained")
                                    }
                                }

                                FirebaseSingleton.updateUserOnFirebase()
                            }
                        }
                    }
                }

                // The current time is stored under the domain plus "_mc_time" on every tap, which
                // needs a non-null domain.
                ApplicationPersistence.instance.setLongValue(
                    torleLorActivity.torleLor.domain!! + "_mc_time",
                    Calendar.getInstance().timeInMillis
                )

                // The day screen is launched through resultLauncher only when createDayIntent
                // returns an intent; domainHandler is launched afterwards in every case.
                torleLorActivity.createDayIntent(day)?.run {
                    torleLorActivity.resultLauncher.launch(this)
                }

                torleLorActivity.domainHandler.launch(torleLorActivity.torleLorDomain)
                Unit
            }

            4 -> {
                // Template result callback: p1 is the success flag and p2 the loaded template,
                // which may be null.
                val success = p1 as Boolean
                val templateResult = p2 as TemplateModel?

                with(target as TemplateActivity) {
                    // Any exception here, including a failing ScreenModel cast, shows the same
                    // error toast and finishes the activity, just like a failed load.
                    try {
                        // The progress dialog is dismissed first, so it closes on success and on
                        // failure alike.
                        progressDialog?.run {
                            dismiss()
                        }

                        LogHelper.i(TAG, "fetch course content template activity $success")
                        if (success && templateResult != null) {
                            hasContent = true
                            // Screens whose index appears in goalScreens are flagged as result
                            // screens; goalScreens [2, 4] on a five-screen template flags indices
                            // 2 and 4, and listed indices beyond the template are never visited.
                            for (screenNo in 0 until templateResult.template.size) {
                                if (templateResult.goalScreens.contains(screenNo)) {
                                    (templateResult.template[screenNo] as ScreenModel).result_screen = true
                                }
                            }

                            templateModel = templateResult

                            // Without a "type" extra on the launching intent the goal type becomes
                            // activity_daily; with one, the template's own goal_type is kept.
                            if (!intent.hasExtra("type")) {
                                templateModel!!.goal_type = "activity_daily"
                            }

                            initializeDots()
                            // initialized is set between the two calls, so the view setup runs
                            // before it is true and the content load after.
                            setupViews()
                            initialized = true
                            loadContent(false, false)
                        } else {
                            Utils.showCustomToast(this, "Something went wrong, please try again")
                            finish()
                        }
                    } catch (e: Exception) {
                        LogHelper.e(TAG, "exception", e)
                        Utils.showCustomToast(this, "Something went wrong, please try again")
                        finish()
                    }
                }
                Unit
            }

            else -> {
                // Default branch: p1 is the success flag and p2 the log template, which may be
                // null.
                val success = p1 as Boolean
                val logModel = p2 as TemplateModel?
                val fragment = target as ActivityBackFragment
                try {
                    if (success && logModel != null) {
                        // Nothing is rendered when the fragment's binding is null, but loading is
                        // still switched off below.
                        fragment.binding?.let { binding ->
                            val recyclerView = binding.recyclerView
                            binding.tvTitle.text = logModel.logScreenTitle
                            val letters = fragment.letters
                            // Only the first entry of the fragment's letters is mapped, and its
                            // text letters and image files are merged into one list.
                            val resultModel = gratitudeLetterMapToObject(
                                letters?.get(0) as HashMap<String, Any>?
                            )
                            // Items keep source order: all text letters first, then all files,
                            // with isImage telling files apart from letters.
                            val list = ArrayList<GratitudeLetterModel>()
                            for (letter in resultModel.gratitude_in_app_letter) {
                                val item = GratitudeLetterModel()
                                item.date = letter.date
                                item.letter = letter.letter
                                item.isImage = false
                                list.add(item)
                            }
                            for (file in resultModel.gratitude_files) {
                                val item = GratitudeLetterModel()
                                item.date = file.date
                                item.fileName = file.fileName
                                item.downloadUrl = file.downloadUrl
                                item.isImage = true
                                list.add(item)
                            }
                            recyclerView.adapter = GratitudeAdapter(list, fragment.requireContext())
                            recyclerView.layoutManager = LinearLayoutManager(
                                fragment.context,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        }
                    } else {
                        Utils.showCustomToast(fragment.requireContext(), "Something went wrong")
                    }
                    // showLoading(false) runs after both success and the failure toast; the catch
                    // repeats it so an exception while building the list does not leave the loader
                    // showing.
                    fragment.showLoading(false)
                } catch (e: Exception) {
                    fragment.showLoading(false)
                    LogHelper.e(fragment.logTag, "exception", e)
                }
                Unit
            }
        }
    }
}
