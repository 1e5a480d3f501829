package com.dorrino.b2b.components.bririRia.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.ClickDispatcher8
import app.callbacks2.ClickRouter
import app.dashboard.SheetShowListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import screens.BaseScreenFragment

/**
 * The N1 step of a dynamic activity: a title and text read before the activity goes on. When the
 * screen has a "help_text", a help button shows it in a bottom sheet (ClickRouter(this, 20)); the
 * sheet's close button dismisses it (ClickDispatcher8(sheet, 18)).
 */
class N1ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N1ScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N1ScreenBinding? = null

    /** The step's help text, shown in [helpTextBottomSheetFragment]. */
    var helpText: String? = null

    /** The sheet that shows the step's help text. */
    val helpTextBottomSheetFragment: DialogHolder by lazy { DialogHolder.newInstance(helpText) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N1ScreenBinding.inflate(inflater)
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
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            binding.descriptionText.text = screenData?.get("description") as? String
            helpText = screenData?.get("help_text") as? String
            binding.helpButton.visibility = if (helpText.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.helpButton.setOnClickListener(ClickRouter(this, 20))
            presenter?.setCtaEnabled(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onButton1Click() {
        presenter?.goToNextScreen(true)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The bottom sheet with the step's help text ("help_text" argument) and a close button. */
    class DialogHolder : BottomSheetDialogFragment() {

        /** The sheet's dialog, made when the sheet is first shown. */
        lateinit var sheetDialog: BottomSheetDialog

        /** The dialog shown; the sheet's own dialog until the fragment holds one. */
        override fun getDialog(): Dialog = super.getDialog() ?: sheetDialog

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = BottomSheetDialog(requireContext(), theme)
            sheetDialog = dialog
            dialog.setOnShowListener(SheetShowListener(this, 1))
            return dialog
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            column.setBackgroundColor(android.graphics.Color.WHITE)
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            column.setPadding(padding, padding, padding, padding)
            val closeButton = AppCompatImageView(context)
            closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            closeButton.setOnClickListener(ClickDispatcher8(this, 18))
            column.addView(closeButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val text = QuicksandTextView(context)
            text.text = arguments?.getString(ARG_HELP_TEXT)
            column.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return column
        }

        companion object {
            const val ARG_HELP_TEXT = "help_text"

            fun newInstance(helpText: String?): DialogHolder = DialogHolder().apply {
                arguments = Bundle().apply { putString(ARG_HELP_TEXT, helpText) }
            }
        }
    }
}
