/*
 * Shows one logged result, taken from the activity's templateData "data", as two text rows (its
 * date, then its text) under the screen title. Back goes to ClickDispatcher9 kind 20, the header
 * menu goes to ClickDispatcher8 kind 26, and continue is hidden.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher8
import app.callbacks2.ClickDispatcher9
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One logged text result (ScreenResult4Model, the template's "data"), opened from the goal's log:
 * its date and text, with the header's options menu (ClickDispatcher8 kind 26); back is
 * ClickDispatcher9 kind 20.
 */
class ScreenHost : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ScreenHost::class.java)

    var binding: ItemMenuBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            // The layout's own title stays when the activity gives none.
            act.getScreenTitle()?.let { screen.titleText.text = it }
            (act.templateData["data"] as? ScreenResult4Model)?.let { model ->
                val date = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(model.date * 1000))
                // The date row comes first. model.date is taken as seconds and multiplied by 1000
                // because Date takes milliseconds, so 90 becomes 90000. Locale.ENGLISH keeps month
                // names in English on any device. If "data" is not a ScreenResult4Model, no rows
                // are added.
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = date })
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { text = model.text })
            }
            screen.backButton.setOnClickListener(ClickDispatcher9(this, 20))
            screen.header.menuButton.setOnClickListener(ClickDispatcher8(this, 26))
            // Hidden, so back and the menu are the only ways out.
            screen.continueButton.visibility = View.GONE
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
