package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.bririria.viewmodel.ActivityViewModel
import callbacks.ViewStateObserver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import screens.BaseScreenFragment

/**
 * The N3 step of a dynamic activity: the goal's past logs, loaded when the step starts and
 * rendered by ViewStateObserver(this, 10) in the screen's "display_type" ("latest" shows only the
 * newest log, anything else all of them); the view then scrolls to the newest.
 */
class N3ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N3ScreenFragment")

    private val viewModel: ActivityViewModel by activityViewModels()

    var binding: N3ScreenBinding? = null

    val scrollHolder: N3ScreenBinding?
        get() = binding

    val screenId: String?
        get() = arguments?.getString("screenId")

    val position: Int?
        get() = arguments?.getInt("position", -1)

    fun getScreenViewModel(): ActivityViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N3ScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(slug = arguments?.getString("slug"), position = position)
            presenter?.setHeading(screenData?.get("heading") as? String)
            binding?.titleText?.text = screenData?.get("title") as? String
            val observer = ViewStateObserver(this, 10)
            viewModel.pastLogs.observe(viewLifecycleOwner, Observer { observer(it) })
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onScreenStart() {
        viewModel.loadData()
    }

    override fun onButton1Click() = onNextClicked()

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shows the past logs [content] (each a map of its answers) as cards. */
    fun renderScreen(displayType: String?, content: List<*>) {
        val list = binding?.logList ?: return
        list.removeAllViews()
        val logs = if (displayType == "latest") content.takeLast(1) else content
        for (log in logs) {
            val entries = (log as? Map<*, *>) ?: continue
            val card = LinearLayout(requireContext())
            card.orientation = LinearLayout.VERTICAL
            for ((key, value) in entries) {
                if (value == null) continue
                val row = QuicksandTextView(requireContext())
                row.text = if (value is Collection<*>) "$key: ${value.joinToString()}" else "$key: $value"
                card.addView(row)
            }
            list.addView(card)
        }
    }

    /** The CTA: the step's answers are tracked and the host moves on. */
    fun onNextClicked() {
        viewModel.handleCta()
        presenter?.goToNextScreen(true)
    }

    /** Continue from the step's end: same as the CTA. */
    fun onContinue() = onNextClicked()
}
