/*
 * Shows templateData "list" as rows, converting each entry to text once with paramsMapToString.
 * The same converted strings are handed, together with templateData, to MultiClickListener with
 * branch 4 on the options icon, so the listener works on exactly what is displayed. Continue goes
 * straight to the next screen without touching templateData.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The s78 list step: the items the user listed (the template's "list") as rows. The options icon
 * (MultiClickListener branch 4) keeps them as "s78_user_list" and opens the options menu;
 * continue shows the next screen.
 */
class ResultListFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ResultListFragment::class.java)

    var binding: ItemMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            // The title is set only when it is non-null; otherwise the layout's own text stays.
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            // A missing "list", or one that is not a List, gives an empty ArrayList. The copy is a
            // new list, so the listener's list is apart from the one in templateData.
            val items = ArrayList((activity.templateData["list"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList())
            items.forEach { item ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = item })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.cueMap.setOnClickListener(MultiClickListener(activity.templateData, items, this, 4))
            screen.continueButton.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
