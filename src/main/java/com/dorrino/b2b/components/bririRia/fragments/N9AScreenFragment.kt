/*
 * Shows the N9A step and guards back presses with one reused exit dialog. onViewCreated reads the
 * step's screen data, fills in the texts and the picture list, and enables the CTA at once; the
 * CTA only moves to the next screen. The dialog is built on the first back press, kept in
 * exitDialog and shown again on later presses. onDestroyView dismisses and drops it along with the
 * binding.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.listeners4.ActionClickListener3
import app.recycler.N9ScreenImageAdapter
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment

/**
 * The N9A step of a dynamic activity: a title and text over the screen's pictures ("images", a
 * list of URLs). Leaving with back asks first; the dialog's exit button closes the activity
 * (ActionClickListener3(8, dialog, this)).
 */
class N9AScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N9AScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N9AScreenBinding? = null

    /** The question the exit dialog asks ("exit_message"), or the default one. */
    var exitMessage: String? = null

    /**
     * Built on the first back press and then reused, so repeated presses show the same dialog
     * rather than new ones.
     */
    private var exitDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N9AScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            // Stored before the binding check below, so it is set even when that check returns
            // early.
            exitMessage = screenData?.get("exit_message") as? String
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            binding.descriptionText.text = screenData?.get("description") as? String
            // Entries that are not strings are dropped. A missing or non-list "images" value gives
            // an empty list, so the adapter gets no pictures rather than failing.
            val images = (screenData?.get("images") as? List<*>).orEmpty().mapNotNull { it as? String }
            binding.recyclerView.adapter = N9ScreenImageAdapter(images, requireActivity())
            // Nothing on this step has to be picked or typed, so the CTA is enabled right away.
            presenter?.setCtaEnabled(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onButton1Click() {
        presenter?.goToNextScreen(true)
    }

    /** Back asks before leaving the activity. */
    override fun onBackPressed(): Boolean {
        // When the fragment is not attached, requireContext would throw, so false leaves the back
        // press to the host.
        if (!isAdded) return false
        // create is handed a lambda that receives the new dialog and returns
        // ActionClickListener3(8, d, this) built with it.
        val dialog = exitDialog ?: ExitConfirmDialog.create(requireContext(), exitMessage) { d ->
            ActionClickListener3(8, d, this)
        }.also { exitDialog = it }
        // The isShowing check avoids calling show on a dialog that is already up. Returning true
        // tells the caller the press was handled.
        if (!dialog.isShowing) dialog.show()
        return true
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view. Clearing it makes the next
        // view build a fresh dialog with that view's exitMessage.
        exitDialog?.dismiss()
        exitDialog = null
        binding = null
        super.onDestroyView()
    }
}
