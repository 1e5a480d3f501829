/*
 * Shows one motivational-interview log entry taken from the fragment arguments: its date, obstacle
 * and step rows, tangible step and commitment, plus click handlers on the action views and
 * overlay. onCreateView must create the binding before onViewCreated copies the entry's fields
 * into it. After that, the activity-scoped view model's trackUpdateEvent is observed through
 * LogDetailObserver to hide the loader and leave the screen once an update reports true.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.listeners4.ActionClickListener3
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui.binding2.AdditionalMenuBinding
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.goals.model.MotivationalInterview
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.widgets.QuicksandTextView
import app.listeners.ClickDispatcher
import app.dashboard.course.CalendarUtils
import app.goals.ClickHandler
import app.itembinding.LogItemBinding
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class GoalsRevampLogDetailFragment : Fragment() {

    /**
     * Nullable and set in onCreateView; later uses go through ?. so they do nothing while it is
     * null.
     */
    var binding: AdditionalMenuBinding? = null
    /**
     * The offset is fixed once, from the current instant, when the fragment is created; it is not
     * looked up again for the entry's own time.
     */
    private val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    /**
     * Activity scope means every fragment of the same activity that uses activityViewModels gets
     * this same instance.
     */
    val viewModel: GoalsRevampViewModel by activityViewModels()
    lateinit var logEntry: MotivationalInterview
    val subscriptions = CalendarUtils()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the `!!` on the next line relies on this assignment just
        // made.
        binding = AdditionalMenuBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrongly typed argument returns here, so no fields are filled, no listeners
        // are set and no observer is added.
        logEntry = (arguments?.getSerializable("logEntry") as? MotivationalInterview) ?: return

        binding?.apply {
            // The value is read as epoch seconds and printed as day, short month, year and 12-hour
            // time with AM/PM, always in English.
            val sessionDateText = LocalDateTime.ofEpochSecond(logEntry.date.time, 0, zoneOffset)
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a").withLocale(Locale.ENGLISH))
            tvDate.text = sessionDateText

            // adding obstacles
            logEntry.obstacles?.forEach { obstacle ->
                val obstacleTV = LogItemBinding.inflate(layoutInflater)
                (obstacleTV.itemText as QuicksandTextView).text = obstacle
                // Each item gets its own inflated row, appended in list order; a null list adds
                // none.
                linlObstacles.addView(obstacleTV.itemRoot as ConstraintLayout)
            }

            // adding steps
            logEntry.steps?.forEach { step ->
                val stepTV = LogItemBinding.inflate(layoutInflater)
                (stepTV.itemText as QuicksandTextView).text = step
                linlSteps.addView(stepTV.itemRoot as ConstraintLayout)
            }

            tvTangibleText.text = logEntry.tangibleStep

            // collecting commitment
            tvCommitmentValue.text = logEntry.commitment
            // Inside apply, `this` is the binding, so the ivSecondaryAction and overlayView
            // handlers receive the binding, this one receives the fragment, and the
            // actionContainer handler receives both.
            ivPrimaryAction.setOnClickListener(ClickDispatcher(this@GoalsRevampLogDetailFragment, 27))
            ivSecondaryAction.setOnClickListener(ClickHandler(this, 1))
            overlayView.setOnClickListener(app.ui.listeners2.ClickHandler(this, 3))
            actionContainer.setOnClickListener(ActionClickListener3(14, this, this@GoalsRevampLogDetailFragment))
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even though
        // the view model is shared with the activity.
        // The delete dialog writes the log's removal to the track (UpdateTrackJob), which answers
        // on trackUpdateEvent: the loader stops, and once the removal was written the details of
        // the removed log are closed.
        viewModel.trackUpdateEvent.observe(viewLifecycleOwner, LogDetailObserver { event ->
            val written = (event as SingleUseEvent<*>?)?.getContentIfNotHandled() as Boolean? ?: return@LogDetailObserver
            // Nothing here runs for an event already consumed, because getContentIfNotHandled then
            // returns null and the lambda returns early. The loader hides for both true and false.
            binding?.loadingDots?.visibility = View.GONE
            if (written) requireActivity().onBackPressedDispatcher.onBackPressed()
        })
    }

    /**
     * Adapts a plain lambda to LiveData's Observer, passing each value through unchanged.
     */
    internal class LogDetailObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(t: Any?) {
            function(t)
        }
    }
}
