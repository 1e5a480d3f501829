/*
 * Handles a stored sign-up link once: it reads the link saved under dynamic_signup_link, clears
 * it, and, for patients or unverified users, asks the view model to activate the user named by the
 * link's first path segment. Other users, and any failure while starting activation, end the
 * activity. The screen shows a loading layout whose action button goes to a click dispatcher, and
 * each view model state is passed to a booking callback built from the same link.
 */
package com.dorrino.b2b.activity

import app.callbacks2.ClickDispatcher2
import app.dashboard.BookingCallbacks
import app.ui.binding2.ActionLoadingBinding
import com.dorrino.b2b.widgets.CustomActivity
import viewmodel.DeepLinkActivationViewModel
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import android.net.Uri
import android.os.Bundle

class DeepLinkActivationActivity : CustomActivity() {

    val logTag = LogHelper.makeLogTag(DeepLinkActivationActivity::class.java)
    lateinit var viewModel: DeepLinkActivationViewModel
    var binding : ActionLoadingBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActionLoadingBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.apply {
            InsetsUtils.setAndroid15Padding(root, listOf(InsetType.InsetBottom), keepOriginal = false)
            InsetsUtils.setAndroid15Margin(secondaryText, listOf(InsetType.InsetTop), keepOriginal = true)
            actionButton.setOnClickListener(
                ClickDispatcher2(this@DeepLinkActivationActivity, 17)
            )
        }
        try {
            // A failure here is only logged, so the screen still loads.
            InsetsUtils.setStatusBarColor(2131100749, this, true)
        } catch (e: Exception) {
            LogHelper.e(logTag, "Error in setting custom status bar", e)
        }
        viewModel = ViewModelProvider(this)[DeepLinkActivationViewModel::class.java]
        val linkData = ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link")
        val linkUri = Uri.parse(linkData)
        // The stored link is consumed once
        ApplicationPersistence.getInstance().setStringValue("dynamic_signup_link", "")
        // Verified users that are not patients leave right away
        if (SessionManager.getInstance().getStringValue("userType") == "patient" || !SessionManager.getInstance().getBooleanValue("is_verified")) {
            try {
                // First path segment, cut at the first '&'
                val userId = linkUri.pathSegments.getOrNull(0)?.substringBefore("&")
                // A link with no path segments gives an empty user id; for a path /abc&ref=2/next
                // the id is abc.
                viewModel.activateDynamicLinkUser(linkUri, userId.orEmpty())
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                finish()
            }
        } else {
            finish()

        }
        val stateCallback = BookingCallbacks(3, linkUri, this)
        // Observing with this activity as owner ties updates to its lifecycle, and each new state
        // goes to stateCallback.
        viewModel.currentState.observe(this) { stateCallback(it) }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
