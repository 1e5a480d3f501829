package com.dorrino.b2b.components.goals.revamp.fragment

import app.listeners4.ActionClickListener2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui.binding2.ReflectionDetailsBinding
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher4
import app.callbacks2.DispatchCallback
import app.callbacks2.SwitchClickListener2
import callbacks.ViewStateObserver
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import app.dashboard.course.CalendarUtils
import goals.revamp.coroutines.GoalDateLookup

class GoalsRevampReflectionDetailsFragment : Fragment() {
    private val tag = LogHelper.makeLogTag("GoalsRevampReflectionDetailsFragment")

    val viewModel: GoalsRevampViewModel by activityViewModels()

    val subscriptions = CalendarUtils()

    // View binding, set in onCreateView.
    private var binding: ReflectionDetailsBinding? = null

    private val dateTimeFormatPattern = "dd MMMM yyyy, h:mm a"
    val dateFormatPattern = "dd MMMM yyyy"
    val isoFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    /**
     * These values are read from the fragment's [AddReflectionFragmentArgs] in onViewCreated.
     */
    var goalId = ""
    private var title = ""
    /**
     * This default is replaced in onViewCreated by the "date" argument, so it is only read if
     * something runs earlier.
     */
    private var timestamp = Utils.getTodayTimeInSeconds()

    // global value for the date of the goal.
    var goalDate: GoalDateObj? = null

    /**
     * Shows or hides the loading overlay and the loading dots.
     */
    fun setLoading(status: Boolean) {
        binding?.apply {
            val loader = loadingDots
            val view = loadingOverlay
            if (status) {
                view.visible()
                loader.visible()
            } else {
                view.gone()
                loader.gone()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReflectionDetailsBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Setting up the [ReflectionDetailsBinding] values here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pull the arguments of this fragment and assign them directly.
        goalId = requireArguments().let { AddReflectionFragmentArgs.fromBundle(it).goalId }
        title = requireArguments().let { AddReflectionFragmentArgs.fromBundle(it).goalName }
        timestamp = requireArguments().let { AddReflectionFragmentArgs.fromBundle(it).date }
        // check if we have the binding attached?
        binding?.apply {
            // assign the values
            tvTitle.text = title
        }
        // Loading stays on until an observer clears it, so the overlay covers the screen until the
        // date or detail state arrives.
        setLoading(true)
        // now we intent to set the click listeners right here.
        binding?.let { bind ->
            bind.ivPrimaryAction.setOnClickListener(ClickActionHandler(this, 24))
            bind.ivSecondaryAction.setOnClickListener(ClickDispatcher4(bind, 26))
            bind.overlayView.setOnClickListener(SwitchClickListener2(bind, 29))
            bind.actionContainer.setOnClickListener(ActionClickListener2(8, bind, this))
        }
        // setup the observers over here.
        viewModel.reflectionDetailsState.observe(viewLifecycleOwner, ReflectionDetailsObserver(::showReflectionDate))
        // runs the goal date lookup on the view model, logging any error.
        logError(viewModel.logTag, block = GoalDateLookup(viewModel, goalId, timestamp))
        // This observer is attached after the lookup starts, but LiveData still hands it the
        // latest value once the view lifecycle is started.
        viewModel.reflectionDateState.observe(viewLifecycleOwner, ReflectionDetailsObserver(ViewStateObserver(this, 14)))
    }

    /**
     * The reflection's track day (reflectionDetailsState) arrived: it becomes [goalDate], which
     * the options menu's delete acts on, and the loading overlay goes.
     */
    fun showReflectionDate(event: Any?): Any? {
        (event as SingleUseEvent<*>?)?.getContentIfNotHandled()?.let { goalDate = it as GoalDateObj }
        setLoading(false)
        return Unit
    }

    /**
     * An [Observer] that forwards each observed value to [function].
     */
    internal class ReflectionDetailsObserver(
        private val function: (Any?) -> Any?,
    ) : Observer<Any?> {
        /**
         * Forwards every observed value to function as it is, including null.
         */
        override fun onChanged(t: Any?) {
            this.function(t)
        }
    }

    val logTag: String get() = tag
}
