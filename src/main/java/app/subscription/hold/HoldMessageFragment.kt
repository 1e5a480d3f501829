/*
 * Shows a subscription hold message on the shared list-row layout, in one of two variants chosen
 * by the "selectedScreen" argument. The value "hold_dialog_4_shown" gets the second set of hold
 * texts, and any other value gets the first set with the subscription expiry date filled in. The
 * primary button opens a non-cancelable dialog whose update button goes to
 * DialogActionClickListener case 0 and whose later button goes to DialogDismissListener. On
 * display the fragment marks the selectedScreen key true and logs an event carrying the "day"
 * argument.
 */
package app.subscription.hold

import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.ui.binding2.ListRowBinding
import java.util.Calendar

class HoldMessageFragment : Fragment() {

    private var binding: ListRowBinding? = null
    internal val logTag = LogHelper.makeLogTag(HoldMessageFragment::class.java)
    internal var selectedScreen = ""
    /**
     * Taken from the "currentDay" argument, 0 when absent, and reported as "day" in analytics.
     */
    internal var currentDay: Long = 0
    /**
     * The same instance goes to DialogActionClickListener, so the update-click event carries the
     * "day" value put here during onViewCreated.
     */
    internal val analyticsBundle = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            it.getString("selectedScreen", "")?.takeIf { screen -> screen.isNotEmpty() }?.let { screen -> selectedScreen = screen }
            currentDay = it.getLong("currentDay", 0L)
        }
        binding?.apply {

            primaryButton.setOnClickListener {
                // The dialog follows the screen's variant, with hold texts for
                // "hold_dialog_4_shown" and grace texts otherwise; layout and listeners are
                // identical.
                if (selectedScreen == "hold_dialog_4_shown") {
                    Dialog(requireContext()).apply {
                        setContentView(R.layout.custom_layout_dialog_grace_period)
                        val heading = findViewById<QuicksandTextView>(R.id.heading)
                        val description = findViewById<QuicksandTextView>(R.id.description)
                        val update = findViewById<View>(R.id.update)
                        val later = findViewById<View>(R.id.later)
                        heading.setText(R.string.hold_dialog_heading)
                        description.setText(R.string.hold_dialog_subtitle)
                        // Case 0 casts its second argument to HoldMessageFragment, so this
                        // fragment itself must be passed there.
                        update.setOnClickListener(DialogActionClickListener(this, this@HoldMessageFragment, analyticsBundle, 0))
                        later.setOnClickListener(DialogDismissListener(this, 3))
                        // Back and outside touches cannot close it, so only the update or later
                        // button does.
                        setCancelable(false)
                        show()
                    }
                } else {
                    Dialog(requireContext()).apply {
                        setContentView(R.layout.custom_layout_dialog_grace_period)
                        val heading = findViewById<QuicksandTextView>(R.id.heading)
                        val description = findViewById<QuicksandTextView>(R.id.description)
                        val update = findViewById<View>(R.id.update)
                        val later = findViewById<View>(R.id.later)
                        heading.setText(R.string.grace_dialog_heading)
                        description.setText(R.string.grace_dialog_subtitle)
                        update.setOnClickListener(DialogActionClickListener(this, this@HoldMessageFragment, analyticsBundle, 0))
                        later.setOnClickListener(DialogDismissListener(this, 3))
                        setCancelable(false)
                        show()
                    }
                }
            }
            // Both this text and the divider finish the activity rather than just this fragment.
            subtitleText.setOnClickListener {
                requireActivity().finish()
            }
            (divider as AppCompatImageView).setOnClickListener {
                requireActivity().finish()
            }
            // Uses the same key comparison as the button handler, so the screen texts and dialog
            // texts always come from the same variant.
            if (selectedScreen == "hold_dialog_4_shown") {
                (icon as AppCompatImageView).setImageResource(R.drawable.blank_calendar)
                valueText.setText(R.string.hold_screen_heading_2)
                titleText.setText(R.string.hold_screen_subheading_2)
                primaryButton.setText(R.string.hold_screen_button_2)
                subtitleText.setText(R.string.hold_screen_cta_2)
            } else {
                val subscriptionModel = SubscriptionPersistence.currentSubscriptionModel
                // expiryTime is read as epoch milliseconds, and Calendar.getInstance uses the
                // device's default time zone, so the day-month-year string depends on that zone.
                val date = DateFormat.format("dd-MM-yyyy", Calendar.getInstance().apply {
                    timeInMillis = subscriptionModel.expiryTime
                }).toString()
                (icon as AppCompatImageView).setImageResource(R.drawable.blank_calendar)
                valueText.setText(R.string.hold_screen_heading_1)
                // The formatted date fills the placeholder in hold_screen_subheading_1.
                titleText.text = requireActivity().getString(R.string.hold_screen_subheading_1, date)
                primaryButton.setText(R.string.hold_screen_button_1)
                subtitleText.setText(R.string.hold_screen_cta_1)
            }
            // Marks the screen as shown on every view creation, in both variants.
            ApplicationPersistence.getInstance().setBooleanValue(selectedScreen, true)
            // Put just before logging, so the display event and any later update click report the
            // same day.
            analyticsBundle.putLong("day", currentDay)
            AnalyticsHelper.logEvent("hold_message_screen_display", analyticsBundle)
        }
    }
}
