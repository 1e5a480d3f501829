/*
 * Routes clicks from several unrelated screens through one View.OnClickListener, choosing the
 * behaviour by the kind number given at construction. Each branch casts target to the type it
 * expects, so a kind paired with the wrong target throws ClassCastException on click. Kinds 0 to 4
 * open an options popup, advance a stepped goal flow, show the next template screen, open the
 * goals calendar picker, or go to telecom options while awarding points; any other kind performs a
 * back press.
 */
package app.ui.listeners2

import app.goals.adapter.GoalsListingAdapter
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import app.assessment.ui.AssessmentGraphFragment
import app.assessment.ui.AssessmentIntroFragment
import app.assessment.ui.TelecomOptionsFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import listeners.MenuClickHandler
import androidx.appcompat.widget.PopupMenu
import app.journal.ui.SwitchedAction

class SwitchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val target = target as AdvisorFragment
                val binding = target.binding ?: return
                // The popup anchors to the toolbar's options icon, and item clicks are passed to
                // MenuClickHandler with handler kind 11.
                val popUpMenuWrapper = PopupMenu(target.requireContext(), binding.customToolbar.optionsMenu as ImageView)
                // Options menu resource
                popUpMenuWrapper.menuInflater.inflate(2131689474, popUpMenuWrapper.menu)
                popUpMenuWrapper.setOnMenuItemClickListener(MenuClickHandler(target, 11))
                popUpMenuWrapper.show()
            }
            1 -> {
                val target = target as MenuOwnerFragment
                try {
                    val binding = target._binding
                    if (binding != null) {
                        val seekBarMin21 = binding.seekBarMin21 as AppCompatSeekBar
                        // Only the s68 and s144 goal flows step through here; for any other
                        // goalRevampType the click does nothing.
                        if (target.goalRevampType == "s68" || target.goalRevampType == "s144") {
                            if (target.mSystemJourneyProblem21Step == 1) {
                                // Step 1 saves the seek bar's progress as text at index 1: it
                                // overwrites when the list already has two or more entries, else
                                // appends, so a one-entry list grows to two with the value at
                                // index 1.
                                if (target.mSystemJourneyProblem21List.size > 1)
                                    target.mSystemJourneyProblem21List[1] = seekBarMin21.progress.toString()
                                else
                                    target.mSystemJourneyProblem21List.add(seekBarMin21.progress.toString())
                                target.mSystemJourneyProblem21Step = target.mSystemJourneyProblem21Step + 1
                                target.initSystemJourneyProblem21Step()
                            } else if (target.checkSystemJourneyProblem21Validation()) {
                                target.mSystemJourneyProblem21Step = target.mSystemJourneyProblem21Step + 1
                                target.initSystemJourneyProblem21Step()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(target.TAG, "Exception", e)
                }
            }
            2 -> {
                val target = target as SleepTimeFragment
                (target.activity as TemplateActivity).showNextScreen()
            }
            3 -> {
                val target = target as GoalsListingAdapter
                // The date button opens the goals calendar picker (SwitchedAction kind 19); logError
                // runs it and logs any exception under the listing fragment's tag.
                val owner = target.listener.owner
                val message = SwitchedAction(owner, 19)
                owner.logTag.logError { message.invoke() }
            }
            4 -> {
                val target = target as AssessmentIntroFragment
                // The next screen reuses this fragment's arguments bundle; if listener is null the
                // navigation is skipped but the points below are still sent.
                val nextFragment = TelecomOptionsFragment().apply { arguments = target.arguments }
                target.listener?.goToNextScreen(nextFragment)
                // Awards 50 points tagged course_completion, passing the current course name as
                // both of the last two arguments.
                FirebaseSingleton.addUserGamificationPointsToFirebase(
                    GamificationModel(
                        50,
                        "course_completion",
                        FirebaseSingleton.user?.currentCourseName,
                        FirebaseSingleton.user?.currentCourseName
                    )
                )
            }
            else -> {
                // Every kind other than 0 to 4 lands here and expects an AssessmentGraphFragment,
                // leaving through the activity's back dispatcher.
                val target = target as AssessmentGraphFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
