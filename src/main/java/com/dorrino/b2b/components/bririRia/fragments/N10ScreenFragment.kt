package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.EventCallback
import app.callbacks2.ViewEventHandler
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import screens.ScreenPresenter

/**
 * The N10 step of a dynamic activity: it shows the step's text and, on its CTA, uploads the
 * picture the flow holds and saves the flow's answers as the goal's log. The upload's result is
 * handled by ViewEventHandler(this, 9) (retry CTAs, at most three tries); the saved log by
 * EventCallback(this, 18).
 */
class N10ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N10ScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N10ScreenBinding? = null

    /** The step's data (texts of its failure messages among them). */
    var contentMap: HashMap<String, Any?>? = null

    /** While an upload runs, the CTA does not start another. */
    var isUploading = false

    /** Set once an upload ended, whatever its result. */
    var uploadFinished = false

    var uploadRetryCount = 0

    /** Set once the saved log was seen, so it is handled once. */
    var isEventHandled = false

    /** The position of this step in the activity's list of screens. */
    val screenKey: Int
        get() = arguments?.getInt("position", -1) ?: -1

    val screenPresenter: ScreenPresenter?
        get() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N10ScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val slug = arguments?.getString("slug") ?: ""
            contentMap = viewModel.getScreenData(slug = slug, position = screenKey)
            binding?.titleText?.text = contentMap?.get("title") as? String
            binding?.bodyText?.text = contentMap?.get("description") as? String
            presenter?.setHeading(contentMap?.get("heading") as? String)
            presenter?.setCta(
                cta1Text = viewModel.getScreenValue(screenKey, slug, "cta1") as? String,
                cta2Text = viewModel.getScreenValue(screenKey, slug, "cta2") as? String
            )
            presenter?.setCtaType(arguments?.getString("cta_slug")?.takeIf { it.isNotBlank() } ?: "cta_type_2")
            viewModel.uploadState.observe(viewLifecycleOwner, ViewEventHandler(this, 9))
            viewModel.logSaveResult.observe(viewLifecycleOwner, Observer { EventCallback(this, 18).invoke(it) })
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The CTA: uploads the flow's picture, or saves the log at once when there is none. */
    override fun onButton1Click() {
        if (isUploading) return
        isUploading = true
        uploadFinished = false
        showUploadError(null, null, false)
        presenter?.setCtaType("cta_type_5")
        presenter?.setProgressVisible(true)
        val model = viewModel.imageUploadModel
        if (model != null) {
            viewModel.uploadImage(model)
        } else {
            isUploading = false
            viewModel.saveLog()
        }
    }

    /** Shows or hides the failure box with [header] and [subheader]. */
    fun showUploadError(header: String?, subheader: String?, show: Boolean) {
        val binding = binding ?: return
        binding.errorHeader.text = header
        binding.errorSubheader.text = subheader
        binding.errorBox.visibility = if (show) View.VISIBLE else View.GONE
        if (show) presenter?.setProgressVisible(false)
    }
}
