/*
 * One click listener serves several fragments, and the integer id picks the branch. Each branch
 * first casts the fragment to the type that branch expects. Id 0 opens the telecommunications web
 * activity and then tells the assessment listener to exit. Id 1 passes the activity's goal id to
 * the playback activity. Id 2 logs an exit event and then navigates back. Any other id logs a
 * learn-more event and opens a bottom sheet with the activity model.
 */
package app.assessment.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import base.BaseFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import java.util.Locale
import app.recommended.audio.AudioFragment
import app.recommended.audio.RecommendedActivityDetailFragment
import app.recommended.audio.ActivityStopFragment
import app.recommended.audio.LearnMoreBottomSheet

// id selects which fragment's click is handled
class ActionClickListener(private val frag: BaseFragment,private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> { //TelecomOptionsFragment.binding.secondary
                // The cast is unchecked, so a fragment of any other type throws
                // ClassCastException. On success, the smart cast lets the next lines reach
                // listener.
                frag as TelecomOptionsFragment
                frag.apply {
                    startActivity(
                        Intent(requireContext(), TelecommunicationsPWAActivity::class.java)
                    )
                }
                // onExit runs right after startActivity returns. If no listener is attached, the
                // exit call is skipped.
                frag.listener?.onExit()
            }
            1 -> {
                // If the host activity is not a ZendeNorPlaybackActivity, the safe cast yields
                // null and the click does nothing.
                frag as AudioFragment
                (frag.requireActivity() as? ZendeNorPlaybackActivity)?.onGoalClick(
                    frag.activityModel().goalId
                )
            }
            2 -> {
                frag as RecommendedActivityDetailFragment
                Bundle().run {
                    putString(
                        "course",
                        FirebaseSingleton.user?.currentCourseName
                    )
                    putString("activity_id", frag.activityModel().goalId)
                    putString("activity_name", frag.activityModel().title)
                    // Locale.ENGLISH keeps the logged type the same whatever the device language
                    // is.
                    putString("type", frag.activityModel().templateType.lowercase(Locale.ENGLISH))
                    putString("source", frag.sourceInfo().source)
                    putBoolean("goal_added", frag.goalAdded)
                    putString("played_progress", frag.playedProgress)
                    AnalyticsHelper.logEvent(
                        "activity_screen_exit",
                        this
                    )
                }
                // The event is logged before the back press, so it is sent before the screen
                // exits.
                frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Every id other than 0, 1 and 2 lands here, for example 3 or -1, and is cast to
                // ActivityStopFragment.
                frag as ActivityStopFragment
                Bundle().apply {
                    putString(
                        "course",
                        FirebaseSingleton.user?.currentCourseName
                    )
                    putString("activity_id", frag.activityModel().goalId)
                    putString("activity_name", frag.activityModel().title)
                    putString("type", frag.activityModel().templateType.lowercase(Locale.ENGLISH))
                    putString("source", frag.sourceInfo().source)
                    putString("bottom_sheet", if (frag.expanded) "expanded" else "contracted")
                    AnalyticsHelper.logEvent(
                        "activity_learn_more_click", this
                    )
                }

                frag.activityModel().let {
                    LearnMoreBottomSheet().run {
                        arguments = Bundle().apply {
                            // The model goes into the arguments with putSerializable, so
                            // activityModel must return a Serializable.
                            putSerializable("model", it)
                        }
                        show(
                            frag.requireActivity().supportFragmentManager,
                            "TAG",
                        )
                    }
                }
            }
        }
    }
}
