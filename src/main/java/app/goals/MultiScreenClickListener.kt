/*
 * Runs one of several screen actions on a click, chosen by the kind given at construction.
 * Branches range from picking a weekday chip or leaving a course assessment to opening a listing,
 * going back from a logs list or closing the journal. Each branch casts target with an unchecked
 * as, so a target that does not fit its kind throws ClassCastException when the view is clicked.
 */
package app.goals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.assessment.ui.CourseAssessmentFragment
import app.library.log.LibraryLogListFragment
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import matching.MatchingCompletedProviderListFragment

// Shared click listener; kind selects which screen's click handler runs on target.
class MultiScreenClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as GoalsRevampTimeFrequencyFragment
                fragment.selectChip(fragment.binding.textTen, "wednesday")
            }
            1 -> {
                val fragment = target as CourseAssessmentFragment
                // The event is sent before the exit callback; when listener is null, only the
                // event is sent.
                fireAnalytics("programme_assessment_intro_back", getAnalyticsBundle())
                fragment.listener?.onExit(true)
            }
            2 -> {
                val fragment = target as MatchingCompletedProviderListFragment
                fragment.requireActivity().startActivity(
                    Intent(fragment.requireActivity(), TelecommunicationsPWAActivity::class.java)
                        .putExtra("telecommuncation_redirect", TeleRedirectType.THERAPIST_LISTING)
                        .putExtra("override_source_value", "app_onboarding_matching")
                )
                val bundle = bundleOf("flow" to "therapy")
                // domain is null when no user is loaded, because user is read through ?.
                bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
                AnalyticsHelper.logEvent("in_app_matching_view_all_profile", bundle)
            }
            3 -> {
                // The host is cast unchecked to ScreenLogsActivity, and back goes through its
                // dispatcher so any registered callbacks run first.
                val fragment = target as LibraryLogListFragment
                (fragment.activity as ScreenLogsActivity).onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val fragment = target as JournalParentActivity
                val resultIntent = Intent()

                // The extra still reports whether a draft was saved in this session, even though
                // the result code is RESULT_CANCELED.
                resultIntent.putExtra("draftEntrySavedInCurrSession", fragment.draftEntrySavedInCurrSession)
                fragment.setResult(Activity.RESULT_CANCELED, resultIntent)
                fragment.finish()

                // finish only asks for the activity to close, so this logging still runs and can
                // read the activity's fields.
                AnalyticsHelper.logEvent(
                    "journal_exit_popup_yes",
                    Bundle().apply {
                        putString(
                            "template",
                            fragment.formatUtil?.mLayoutProvider?.getTemplateName()
                        )
                        putString(
                            "source",
                            if (fragment.isClickedOnScreenBack) "screen_back"
                            else "hard_back"
                        )
                        // The entry's id is sent only when formatUtil exists, is in edit mode and
                        // holds an entry; every other case sends "fresh_entry".
                        putString(
                            "entry_id",
                            if (fragment.formatUtil != null && fragment.formatUtil!!.isEditMode && fragment.formatUtil!!.entry != null) fragment.formatUtil!!.entry!!.id else "fresh_entry"
                        )
                        // question_text is left out when the prompt is null, empty or whitespace,
                        // so no blank value is logged.
                        fragment.formatUtil?.promptText?.takeIf { it.isNotBlank() }?.let {
                            putString(
                                "question_text", it
                            )
                        }
                    }
                )
            }
        }
    }
}
