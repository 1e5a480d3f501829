package freefeature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import app.callbacks2.DispatchingClickListener2
import app.listeners4.ViewClickListener
import app.ui.binding2.ScrollableLottieBinding
import app.ui.callbacks2.ActionClickListener
import com.dorrino.b2b.R

/**
 * A feature the user may try for free: what it offers, in sections that open with "view more",
 * and a call to action that closes the screen. Opening a section is reported with the section's
 * number (free_feature_details_expand).
 */
class FreeFeatureFragment : Fragment() {

    var binding: ScrollableLottieBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ScrollableLottieBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.textFour.visibility = View.GONE
        b.textTen.text = getString(R.string.view_more)
        b.textTen.setOnClickListener(ViewClickListener(7, b, this))
        b.textSix.visibility = View.GONE
        b.textTwelve.text = getString(R.string.choose_start_date_upgrade)
        b.textTwelve.setOnClickListener(ActionClickListener(3, b, this))
        b.actionButton.setOnClickListener(DispatchingClickListener2(this, 15))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A section was opened: reports it (the screen keeps its system bars as they are). */
    fun updateSystemBars(section: Int) {
        onDetailsExpanded(section)
    }

    companion object {
        /** Reports that the details of a section (numbered by the caller) were opened. */
        @JvmStatic
        fun onDetailsExpanded(section: Int) {
            AnalyticsHelper.logEvent("free_feature_details_expand", Bundle().apply { putInt("section", section) })
        }

        @JvmStatic
        fun onDetailsShown(section: Int) = onDetailsExpanded(section)

        @JvmStatic
        fun setSheetState(section: Int) = onDetailsExpanded(section)

        @JvmStatic
        fun setExpanded(section: Int) = onDetailsExpanded(section)
    }
}
