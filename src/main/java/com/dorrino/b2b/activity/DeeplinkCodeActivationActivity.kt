/*
 * Shows the result of activating a stored coupon code. It reads the code from
 * ApplicationPersistence and checks SessionManager values to decide whether the user may activate
 * it. It then either asks CodeActivationViewModel to activate the code or finishes at once. After
 * that the screen follows activationState: it shows a shimmer while loading and swaps in success
 * or failure texts when a result arrives. The one action button only calls finish(), so the screen
 * offers no retry.
 */
package com.dorrino.b2b.activity

import com.dorrino.b2b.widgets.CustomActivity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.binding2.LoadingButtonBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import androidx.activity.enableEdgeToEdge
import qh.CodeActivationViewModel

class DeeplinkCodeActivationActivity : CustomActivity() {
    var binding: LoadingButtonBinding? = null
    /**
     * Tag passed to both LogHelper.e calls in this activity.
     */
    val logTag = LogHelper.makeLogTag(DeeplinkCodeActivationActivity::class.java)
    private lateinit var viewModel: CodeActivationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. The bottom inset padding below then keeps
        // the content clear of the navigation bar and, with handleKeyboardInsets, of the keyboard.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = LoadingButtonBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding?.let { binding ->
            InsetsUtils.setAndroid15Padding(binding.root, listOf(InsetType.InsetBottom), handleKeyboardInsets = true)
            binding.actionButton.setOnClickListener { finish() }
        }

        // A failure to tint the status bar is only logged, so the rest of the screen still loads.
        try {
            InsetsUtils.setStatusBarColor(R.color.lightGreenBackground, this, true)
        } catch (e: Exception) {
            LogHelper.e(logTag, "Error in setting custom status bar", e)
        }

        // The code comes from persistent storage, not from the launching intent. An empty value
        // blocks activation for verified users who are not patients.
        val couponCode = ApplicationPersistence.getInstance().getStringValue("ip_pr_coupon_code")

        viewModel = ViewModelProvider(this)[CodeActivationViewModel::class.java]

        // Start code activation process if user is eligible; otherwise, skip this process.
        if (SessionManager.getInstance().getStringValue("userType") == "patient" || (SessionManager.getInstance().getBooleanValue("is_verified") && couponCode.isNotEmpty())) {
            // Example: a user of type "patient" with an empty code still reaches
            // activateCouponCode. A verified user of another type with a non-empty code also
            // reaches it. An unverified user who is not a patient goes to finish().
            try {
                viewModel.activateCouponCode(couponCode)
            } catch (e: Exception) {
                // If starting activation throws, the error is logged and the screen closes instead
                // of waiting on activationState.
                LogHelper.e(logTag, e)
                finish()
            }
        } else {
            finish()
        }

        // Loading hides the button behind the shimmer, so the screen cannot be closed mid-request.
        // Success and Error both bring the button back and fill the same four text views,
        // differing only in the string resources they use.
        viewModel.activationState.observe(this, { value ->
            when (value) {
                is UIState.Loading -> {
                    binding?.let { binding ->
                        binding.shimmerFrame.visibility = View.VISIBLE
                        binding.actionButton.visibility = View.GONE
                    }
                }

                is UIState.Success -> {
                    binding?.let { binding ->
                        binding.apply {
                            // The image appears only once a result has arrived.
                            appCompatImageView.visibility = View.VISIBLE
                            titleText.text = getString(R.string.premium_plus_activated_title)
                            messageText.text = getString(R.string.premium_plus_activated_message)
                            primaryText.text = getString(R.string.premium_plus_activated_primary_txt)
                            footerText.text = getString(R.string.premium_plus_activated_footer_txt)
                            shimmerFrame.visibility = View.GONE
                            actionButton.visibility = View.VISIBLE
                        }
                    }
                }

                is UIState.Error -> {
                    binding?.let { binding ->
                        binding.apply {
                            appCompatImageView.visibility = View.VISIBLE
                            titleText.text = getString(R.string.premium_plus_failed_title)
                            messageText.text = getString(R.string.premium_plus_failed_message)
                            primaryText.text = getString(R.string.premium_plus_failed_primary_txt)
                            footerText.text = getString(R.string.premium_plus_failed_footer_txt)
                            shimmerFrame.visibility = View.GONE
                            actionButton.visibility = View.VISIBLE
                        }
                    }
                }

                else -> {}
            }
        })
    }
}
