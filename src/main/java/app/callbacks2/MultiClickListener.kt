/*
 * A single click listener that uses an integer kind to pick one of several unrelated click
 * actions. The target and extra objects carry whatever each branch needs, and each branch casts
 * them to fixed types, so a caller must pair each kind with matching objects or the click throws
 * ClassCastException. Depending on the kind, a click toggles view visibility, steps a tip list
 * back, launches an activity, builds an info model from a map, expands or collapses a card, hands
 * a model to a new fragment, or logs and dismisses a dialog. The listener keeps no state of its
 * own between clicks; it only changes the objects it was given.
 */
package app.callbacks2

import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.binding2.CalendarScreenBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.PanelBinding
import databinding.WorryTimeBinding
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.CommunityOnBoardingWelcomeActivity
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import com.dorrino.b2b.components.bririRia.fragments.N21AScreenFragment
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.model.ScreenResult31Model
import com.dorrino.b2b.utils.Utils
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.GoalReviewFragment2
import app.ui.listeners2.GoalSetupFragment
import app.listeners4.JournalTipsFragment
import torlelor.ScreenResultAdapter
import torlelor.ScreenResult76Adapter
import inapp.nudge.display.NudgeBuilder
import inapp.nudge.display.VideoNudgeBuilder
import worry.CustomActivityFragment
import java.util.Calendar
import java.util.HashMap

/**
 * Kinds 0 through 8 each have a branch, and any other value falls through to the dialog branch at
 * the end.
 */
class MultiClickListener(val kind: Int, val target: Any?, val extra: Any?) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Hides both icons and shows the container before asking the controller for screen
                // 2.
                val b = target as CalendarScreenBinding
                val controller = extra as ScreenController
                b.icon1.visibility = View.GONE
                b.icon2.visibility = View.GONE
                (b.container as AppCompatImageView).visibility = View.VISIBLE
                controller.showScreen(2)
            }
            1 -> {
                val f = target as JournalTipsFragment
                val panelBinding = extra as PanelBinding
                // When canNavigate is false, the click does nothing and logs no event.
                if (f.canNavigate) {
                    AnalyticsHelper.logEvent("journal_tip_previous", null)
                    // Clamps at zero, so index 3 becomes 2 and index 0 stays 0. The index is
                    // stored first so that the scroll and updateTip both use the new position.
                    val prev = if (f.currentIndex > 0) f.currentIndex - 1 else 0
                    f.currentIndex = prev
                    (panelBinding.recyclerList as RecyclerView).smoothScrollToPosition(prev)
                    f.updateTip()
                }
            }
            2 -> {
                val container = target as ViewPager
                val activity = extra as CommunityOnBoardingWelcomeActivity
                // The launch happens only when the connectivity check passes; otherwise the click
                // has no effect.
                if (Utils.checkConnectivity(container.context)) {
                    val i = Intent(container.context, CommunitiesPwaActivity::class.java)
                    activity.launcher.launch(i)
                }
            }
            3 -> {
                // The extra frame layout and true are passed to updateControls through the
                // NudgeBuilder type.
                val nudge: NudgeBuilder = target as VideoNudgeBuilder
                nudge.updateControls(extra as FrameLayout, true)
            }
            4 -> {
                val frag = target as CustomActivityFragment
                val w = extra as WorryTimeBinding
                val rowOne = w.rowOne
                val rowTwo = w.rowTwo
                val rowThree = w.rowThree
                val rowFour = w.rowFour
                val f = frag
                val act = f.getActivity()
                // With no activity, or with an intent that lacks the "source" extra, control skips
                // the time check and reaches the unconditional toggle below.
                if (act != null) {
                    val intent: Intent? = act.getIntent()
                    if (intent != null && intent.hasExtra("source")) {
                        if (f.findEntry(f.entryId) != null) {
                            val now = Calendar.getInstance()
                            val timerCalendar = Calendar.getInstance()
                            val pojo = f.findEntry(f.entryId)
                            // The entry's date is treated as seconds and multiplied by 1000, and a
                            // missing entry or date gives epoch zero.
                            timerCalendar.timeInMillis =
                                pojo?.date?.times(1000L) ?: 0L
                            // These lines move the entry's time of day onto today's date, so rem
                            // is the number of milliseconds since that time today. For example, an
                            // entry at 14:00 and a current time of 14:20 give 1,200,000 ms, which
                            // is 20 minutes and inside the window. A current time of 13:50 gives a
                            // negative value, which leads to the toast.
                            timerCalendar[Calendar.DAY_OF_YEAR] =
                                now[Calendar.DAY_OF_YEAR]
                            timerCalendar[Calendar.YEAR] = now[Calendar.YEAR]
                            timerCalendar[Calendar.MONTH] = now[Calendar.MONTH]
                            val rem = now.timeInMillis - timerCalendar.timeInMillis
                            // allowed only within the first 30 minutes after the worry time of day
                            if (rem / (1000 * 60) in 0L..30L) {
                                w.label.text = "You were worried about"
                                w.label.visibility = View.VISIBLE
                                w.hint.visibility = View.GONE
                                w.worryText.text =
                                    f.findEntry(f.entryId)?.text
                                rowFour.visibility = View.VISIBLE
                                rowThree.visibility = View.VISIBLE
                                rowTwo.visibility = View.VISIBLE
                                rowOne.visibility = View.VISIBLE
                                // The flag is flipped before updateView so the redraw sees the new
                                // state, and return skips the shared block below.
                                f.worryActive = !f.worryActive
                                f.updateView()
                                return
                            }
                        }
                        // This is reached when the entry is not found or the current time falls
                        // outside the window, and the rows stay as they were.
                        Utils.showCustomToast(
                            f.requireActivity(),
                            "You can only start worrying during worry time."
                        )
                        return
                    }
                }
                // This runs only when there is no activity or no "source" extra, and it shows all
                // rows and toggles with no time check.
                rowFour.visibility = View.VISIBLE
                rowThree.visibility = View.VISIBLE
                rowTwo.visibility = View.VISIBLE
                rowOne.visibility = View.VISIBLE
                f.worryActive = !f.worryActive
                f.updateView()
            }
            5 -> {
                val myFrag = target as N21AScreenFragment
                // A null map, a missing key or a wrong-typed value falls back to an empty string
                // or an empty list, so the model is always built.
                val data = extra as HashMap<*, *>?
                val img = (data?.get("image") as? String) ?: ""
                val title = (data?.get("title") as? String) ?: ""
                val infoList = (data?.get("info_list") as? List<String>) ?: emptyList()
                val ctaTxt = (data?.get("cta") as? String) ?: ""
                myFrag.submitInfoModel(N13AInfoModel(img, title, infoList, ctaTxt, true))
            }
            6 -> {
                val b = target as DashboardBinding
                val f = extra as ExpandableCardFragment
                // A "+" tag leads to collapse and sets the tag to "-". Any other tag, null
                // included, leads to expand and sets it to "+".
                if (b.rowOne.tag == "+") {
                    b.rowOne.tag = "-"
                    Utils.collapse(b.titleText)
                    f.collapseCard(b.rowOne, b.labelFive, b.imageOne)
                } else {
                    b.rowOne.tag = "+"
                    Utils.expand(b.titleText)
                    f.expandCard(b.rowOne, b.labelFive, b.imageOne)
                }
                // After either toggle, the state is set to 1 unless it already is 1.
                if (f.currentState != 1) {
                    f.setState(1)
                }
            }
            7 -> {
                val presenter = target as ScreenResultAdapter
                val data = extra as ScreenResult10Model
                // The model goes into the activity's map under "data", replacing any earlier
                // value, and then a new GoalSetupFragment is opened.
                presenter.activity.map["data"] = data
                presenter.activity.openFragment(GoalSetupFragment())
            }
            8 -> {
                val presenter = target as ScreenResult76Adapter
                val data = extra as ScreenResult31Model
                // This does the same as kind 7, but with the ScreenResult31Model and a
                // GoalReviewFragment2.
                presenter.activity.map["data"] = data
                presenter.activity.openFragment(GoalReviewFragment2())
            }
            else -> {
                val dialog = extra as Dialog
                // A non-null bundle gets is_deleted set to false before logging, while a null
                // target logs with null. The dialog is dismissed in both cases.
                AnalyticsHelper.logEvent("goals_delete", (target as Bundle?)?.apply { putBoolean("is_deleted", false) })
                dialog.dismiss()
            }
        }
    }
}
