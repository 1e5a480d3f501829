/*
 * Shows a form whose submit button hands off to CampaignsLambda, and reacts to surveyState from
 * SurveyViewModel with a blocking progress dialog. Loading shows the dialog unless it is already
 * up, and Success dismisses it and closes the activity. Error only dismisses it, so the user stays
 * on the form. Tapping the avatar image also closes the screen.
 */
package com.dorrino.b2b.activity

import app.listeners4.CampaignsLambda
import android.app.ProgressDialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.binding2.FormLayoutBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import qh.SurveyViewModel

class SurveyActivity : AppCompatActivity() {
    var binding: FormLayoutBinding? = null
    lateinit var viewModel: SurveyViewModel
    val logTag = LogHelper.makeLogTag(SurveyActivity::class.java)
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        viewModel = ViewModelProvider(this)[SurveyViewModel::class.java]
        
        // The isShowing checks stop repeated Loading states from stacking the dialog and skip
        // dismissing a dialog that is not visible.
        viewModel.surveyState.observe(this, { value ->
            when (value) {
                is UIState.Loading -> {
                    if (!progressDialog.isShowing) progressDialog.show()
                }

                is UIState.Success -> {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                    finish()
                }

                is UIState.Error -> {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                }

                else -> {

                }
            }
        })

        // setCancelable(false) means Back cannot dismiss the dialog, so only a Success or Error
        // state removes it.
        progressDialog = ProgressDialog(this).apply {
            setMessage("Loading...")
            setCancelable(false)
        }

        InsetsUtils.setStatusBarColor(R.color.lightBlueBackground, this, true)

        // Only the root gets bottom inset padding, and keyboard insets are not handled here. The
        // avatar gets a top inset margin instead.
        binding?.let { binding ->
            InsetsUtils.setAndroid15Padding(binding.rootLayout, listOf(InsetType.InsetBottom), handleKeyboardInsets = false)
            InsetsUtils.setAndroid15Margin(binding.avatarImage, listOf(InsetType.InsetTop), isMarginOptional = true)

            binding.avatarImage.setOnClickListener { finish() }
            // The submit button uses CampaignsLambda with 3, the binding and this activity.
            binding.submitButton.setOnClickListener(CampaignsLambda(3, binding, this))
        }
    }
}
