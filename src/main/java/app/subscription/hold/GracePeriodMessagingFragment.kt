/*
 * Binds the shared list-row layout as a grace-period message. onViewCreated first reads the
 * arguments into fields, then wires three row views to click listeners, each built with this
 * fragment and a kind number. It then sets the calendar icon and texts, stores a persisted flag
 * under the selectedScreen key and logs a display event carrying the current day.
 */
package app.subscription.hold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import app.callbacks2.DispatchClickListener
import app.callbacks2.TaggedClickListener
import app.ui.binding2.ListRowBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper

/**
 * Shown while a payment is in its grace period: update opens the store's subscription page,
 * learn more shows the plan card, and close finishes the activity.
 */
class GracePeriodMessagingFragment : Fragment() {

    private var binding: ListRowBinding? = null
    internal val logTag = LogHelper.makeLogTag(GracePeriodMessagingFragment::class.java)
    internal var selectedScreen = ""
    internal var currentDay: Long = 0
    internal val analyticsBundle = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Only a non-empty selectedScreen argument replaces the field, so a missing or empty
            // one keeps the initial value.
            it.getString("selectedScreen", "")?.takeIf { screen -> screen.isNotEmpty() }?.let { screen -> selectedScreen = screen }
            // A missing currentDay argument gives 0.
            currentDay = it.getLong("currentDay", 0L)
        }
        binding?.apply {
            // The listeners are handed the fragment rather than the binding, so their handlers
            // reach state through the fragment's fields.
            primaryButton.setOnClickListener(DispatchClickListener(this@GracePeriodMessagingFragment, 3))
            subtitleText.setOnClickListener(SwitchClickListener(this@GracePeriodMessagingFragment, 1))
            (divider as AppCompatImageView).setOnClickListener(TaggedClickListener(this@GracePeriodMessagingFragment, 3))
            (icon as AppCompatImageView).setImageResource(R.drawable.blank_calendar)
            valueText.setText(R.string.grace_dialog_heading)
            titleText.setText(R.string.grace_dialog_subtitle)
            primaryButton.setText(R.string.hold_screen_button_1)
        }
        // This must come after the argument read above, so the flag is stored under the passed
        // screen key.
        ApplicationPersistence.getInstance().setBooleanValue(selectedScreen, true)
        // putLong replaces any earlier day in the shared bundle, so a recreated view logs the
        // current argument.
        analyticsBundle.putLong("day", currentDay)
        AnalyticsHelper.logEvent("grace_message_screen_display", analyticsBundle)
    }
}
