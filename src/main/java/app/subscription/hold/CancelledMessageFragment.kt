/*
 * Displays a cancellation message on the shared list-row layout, with three exits. The primary
 * button navigates up, while the subtitle text and the divider image finish the whole activity.
 * onViewCreated reads the optional "selectedScreen" argument and fills the icon and texts from
 * resources. It then stores true under that key and logs a display event.
 */
package app.subscription.hold

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import app.ui.binding2.ListRowBinding

class CancelledMessageFragment : Fragment() {

    private var binding: ListRowBinding? = null
    private val logTag = LogHelper.makeLogTag(CancelledMessageFragment::class.java)
    private var selectedScreen = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Only a non-empty argument replaces the empty default.
            it.getString("selectedScreen", "")?.takeIf { screen -> screen.isNotEmpty() }?.let { screen -> selectedScreen = screen }
        }
        binding?.apply {
            primaryButton.setOnClickListener {
                findNavController().navigateUp()
            }
            // Finishing the activity closes every screen it hosts, unlike the primary button,
            // which only pops this destination.
            subtitleText.setOnClickListener {
                requireActivity().finish()
            }
            (divider as AppCompatImageView).setOnClickListener {
                requireActivity().finish()
            }
            (icon as AppCompatImageView).setImageResource(R.drawable.blank_calendar)
            valueText.setText(R.string.cancelled_screen_heading_1)
            titleText.setText(R.string.cancelled_screen_subheading_1)
            primaryButton.setText(R.string.cancelled_screen_button_1)
            subtitleText.setText(R.string.cancelled_screen_cta_1)
            // Written each time the view is created, not only the first time.
            ApplicationPersistence.getInstance().setBooleanValue(selectedScreen, true)
            // Logged with no parameters on every view creation.
            AnalyticsHelper.logEvent("cancelled_message_screen_display", null)
        }
    }

}
