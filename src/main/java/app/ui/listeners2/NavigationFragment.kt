/*
 * Builds the screen from the template step that the host TemplateActivity is on. The step at
 * currentStep gives the slug and the params: the title comes from "title", and a "description"
 * adds one text row to the list container. The binding lives from onCreateView to onDestroyView,
 * and onViewCreated must run between them. Any failure while building the screen is only logged,
 * which leaves the buttons unwired.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step that introduces what follows (s124, s118-b): the step's title and description;
 * continue (DispatchingClickListener kind 1) opens the step's next screen by the step's slug.
 */
class NavigationFragment : BaseFragment() {

    val TAG = LogHelper.makeLogTag(NavigationFragment::class.java)
    val logTag: String get() = TAG

    var binding: ResultScreenBinding? = null

    /**
     * Throws if the fragment is not inside a navigation host.
     */
    fun getNavController(): NavController = findNavController()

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
            // An out-of-range currentStep gives null here, so the slug and the params are empty,
            // which leaves a blank title and no description.
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            val slug = screenModel?.slug ?: ""
            val params = screenModel?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            params["description"]?.let { description ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = paramsMapToString(description) })
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            // The slug is read once, here, so continue uses the step that was shown when the view
            // was made.
            screen.continueButton.setOnClickListener(DispatchingClickListener(slug, this, activity, 1))
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
