/*
 * Builds a multi-select list for the current template step from its s22 params. Each map in
 * s22_list becomes a tappable row and fills headingDescMap. Tapping a row toggles its heading in
 * items and the row's highlight. Both buttons get the s22_next slug and this fragment, so they can
 * read the picks held in items when tapped.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.dashboard.callbacks.ClickDispatcher
import app.ui.binding2.ItemInputBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step (s22) listing headings with their descriptions: the user picks the ones that
 * fit (in the order picked). Continue (MultiClickListener kind 2) hands the first two picks on
 * by the next screen's slug; back is dashboard ClickDispatcher kind 5.
 */
class SlugFragment : BaseFragment() {

    val TAG = LogHelper.makeLogTag(SlugFragment::class.java)

    var binding: ResultScreenBinding? = null

    /** The picked headings, in the order picked. */
    val items = ArrayList<String>()

    /** Each heading's description. */
    val headingDescMap = HashMap<String, String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            val nextSlug = paramsMapToString(params["s22_next"])
            screen.titleText.text = paramsMapToString(params["s22_title"])
            (params["s22_list"] as? List<*>)?.forEach { entry ->
                val map = entry as? Map<*, *> ?: return@forEach
                val heading = paramsMapToString(map["heading"])
                val description = paramsMapToString(map["description"])
                // Keyed by heading, so a repeated heading keeps the last description, and its rows
                // toggle the same entry in items.
                headingDescMap[heading] = description
                // Inflated against the container for its layout params but not attached. addView
                // below attaches it.
                val row = ItemInputBinding.inflate(layoutInflater, screen.listContainer, false)
                row.primaryText.text = heading
                row.secondaryText.text = description
                // The shared row layout's text field and clear icon aren't used for picking.
                row.editText.visibility = View.GONE
                row.clearIcon.visibility = View.GONE
                row.root.setOnClickListener {
                    // remove returns true when the heading was picked, so the tap unpicks it and
                    // resource 0 clears the highlight. Otherwise the heading is appended. E.g.
                    // taps A, B, A leave items as [B].
                    if (items.remove(heading)) {
                        row.rowLayout.setBackgroundResource(0)
                    } else {
                        items.add(heading)
                        row.rowLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.app_blue))
                    }
                }
                screen.listContainer.addView(row.root)
            }
            screen.backButton.setOnClickListener(ClickDispatcher(this, activity, nextSlug, 5))
            screen.continueButton.setOnClickListener(MultiClickListener(this, nextSlug, activity, 2))
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
