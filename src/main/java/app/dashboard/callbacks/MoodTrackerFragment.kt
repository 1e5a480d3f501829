/*
 * Shows five mood icons that each open the tracker screen with a mood value from 1 to 5, and
 * relays that screen's result to a host listener found on attach. Both launchers feed the same
 * handler, which drops results with missing pieces and otherwise passes the update name and value
 * through. A daily_plan argument switches the layout to a reduced set of labels and tags launches
 * with source plan instead of dashboard.
 */
package app.dashboard.callbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.activities.ActivityCatalog
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.listeners.TrackerHostListener
import app.ui.binding2.ProfileOptionsBinding
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import notifications.NotificationPromptState

class MoodTrackerFragment : Fragment() {
    var binding: ProfileOptionsBinding? = null
    val sessionTracker = ActivityCatalog()
    val moodTracker = NotificationPromptState()
    lateinit var viewModel: DashboardCommonViewModel

    /**
     * Registered as a field so that registration happens while the fragment is constructed, which
     * the Activity Result API requires before the fragment is started.
     */
    val trackerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onTrackerResult(result)
        }

    /** Opens the tracker's mood logs; a change made there is relayed like a tracker result. */
    val moodLogsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onTrackerResult(result)
        }

    /** Relays the tracker screen's update ("tracker_update", "tracker_value") to the listener. */
    private fun onTrackerResult(result: ActivityResult) {
        // Any missing piece, including a cancelled result with no data, ends the handler without
        // calling the listener.
        val data = result.data ?: return

        val update = data.getStringExtra("tracker_update") ?: return
        val rawValue = data.getStringExtra("tracker_value") ?: return

        when (update) {
            "mood_tracker" -> {
                // Mood values must parse as an integer: "3" is forwarded as the string "3", while
                // "abc" is dropped.
                rawValue.toIntOrNull() ?: return
                listener?.onTrackerResult(update, rawValue)
            }

            "sleep_tracker", "action_tracker" -> {
                listener?.onTrackerResult(update, rawValue)
            }

            else -> {
                listener?.onTrackerResult(update, rawValue)
            }
        }
    }

    fun launchTracker(mood: Int) {
        val intent = Intent(requireActivity(), TrackerRevampActivity::class.java).apply {
            putExtra("mood", mood)
            // Missing arguments count as false, so the default source is dashboard.
            val isFromDailyPlan = arguments?.getBoolean("daily_plan", false) ?: false
            val source = if (isFromDailyPlan) "plan" else "dashboard"
            putExtra("source", source)
        }
        trackerLauncher.launch(intent)
    }


    /**
     * The host activity takes priority. The parent fragment is tried only when the activity does
     * not implement TrackerHostListener, and if neither does, listener stays null and tracker
     * results are discarded.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TrackerHostListener) {
            listener = context
        }
        if (listener == null) {
            listener = parentFragment as? TrackerHostListener
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own inflater and does not attach to container; the binding
        // is kept for onViewCreated.
        binding = ProfileOptionsBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            firstIcon.setOnClickListener { launchTracker(1) }
            secondIcon.setOnClickListener { launchTracker(2) }
            thirdIcon.setOnClickListener { launchTracker(3) }
            fourthIcon.setOnClickListener { launchTracker(4) }
            fifthIcon.setOnClickListener { launchTracker(5) }

            val isFromDailyPlan = arguments?.getBoolean("daily_plan", false) == true
            // In the daily plan layout the options row is hidden, so its click handler is only set
            // in the other layout.
            if (isFromDailyPlan) {
                thirteenthLabel.visibility = View.GONE
                firstLabel.visibility = View.GONE
                fourteenthLabel.visibility = View.VISIBLE
                secondLabel.visibility = View.GONE
                optionsLayout.visibility = View.GONE
                thirdDivider.visibility = View.GONE
                secondDivider.visibility = View.GONE
                firstDivider.visibility = View.GONE
                thirdLabel.visibility = View.GONE
                fifthLabel.visibility = View.GONE
                seventhLabel.visibility = View.GONE
                ninthLabel.visibility = View.GONE
                eleventhLabel.visibility = View.GONE
                fourthLabel.visibility = View.VISIBLE
                sixthLabel.visibility = View.VISIBLE
                eighthLabel.visibility = View.VISIBLE
                tenthLabel.visibility = View.VISIBLE
                twelfthLabel.visibility = View.VISIBLE
            } else {
                optionsLayout.setOnClickListener { switchClick() }
            }
        }
        // Scoped to the activity, so the same instance is shared with other fragments of that
        // activity; viewModel is lateinit and reading it before this line throws.
        viewModel = ViewModelProvider(requireActivity()).get(DashboardCommonViewModel::class.java)
    }

    fun switchClick() {

    }

    /**
     * Set only in onAttach; it stays null when no host implements TrackerHostListener.
     */
    var listener: TrackerHostListener? = null
}
