/*
 * Shows a Compose screen while FreeSelfCareAccessViewModel fetches access, then leaves for the
 * next screen whatever the result. The launch flags from_login and from_db are read in onCreate.
 * navigateToNextScreen uses them to pick the start screen from EntryRouter or the onboarding
 * screen, forwarding the original extras. Success and Error are handled alike, so the fetch result
 * decides only when navigation happens, not where it goes.
 */
package com.dorrino.b2b.activity

import androidx.viewbinding.ViewBindings
import routing.EntryRouter
import L6.ComponentHolder
import components.dashboard.utils.OnboardingIntentFactory
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetsUtils
import app.callbacks7.FreeSelfCareContent
import androidx.appcompat.app.AppCompatActivity
import qh.FreeSelfCareAccessViewModel

class FreeSelfCareAccessActivity : AppCompatActivity() {
    private var binding: ComponentHolder? = null
    private lateinit var viewModel: FreeSelfCareAccessViewModel
    private var fromLogin: Boolean = false
    private var fromDb: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated by resource ID and its ComposeView is looked up by ID. If that
        // view is missing, it throws with the resource name instead of failing later.
        val view = layoutInflater.inflate(2131558444, null, false)
        val composeView = ViewBindings.findChildViewById(view, 2131362937) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362937))
        val layout = view as ConstraintLayout
        binding = ComponentHolder(3, layout, composeView)
        setContentView(layout)

        // Both flags stay false when absent, and only an explicit true sets them.
        if (intent.hasExtra("from_login")) {
            fromLogin = intent?.getBooleanExtra("from_login", false) == true
        }
        if (intent.hasExtra("from_db")) {
            fromDb = intent?.getBooleanExtra("from_db", false) == true
        }

        InsetsUtils.setStatusBarColor(R.color.lightGreenBackground, this, true)

        viewModel = ViewModelProvider(this)[FreeSelfCareAccessViewModel::class.java]
        viewModel.fetchAccess()

        viewModel.accessState.observe(this, { value ->
            when (value) {
                is UIState.Loading -> {}

                is UIState.Success -> {
                    navigateToNextScreen()
                }

                is UIState.Error -> {
                    navigateToNextScreen()
                }

                else -> {}
            }
        })

        // The content is set after the observer is registered, so the Compose UI is on screen
        // while the fetch is in progress.
        binding?.let {
            val compose = it.component as ComposeView
            compose.setContent(content = FreeSelfCareContent(this@FreeSelfCareAccessActivity))
        }
    }

    fun navigateToNextScreen() {
        // fromLogin is checked first, so if both flags are true the login route wins.
        when {
            fromLogin -> {
                val newIntent = EntryRouter.resolveStartIntent(this)
                newIntent.putExtras(intent)
                startActivity(newIntent)
            }

            fromDb -> {
                val newIntent = OnboardingIntentFactory().createIntent(this, false)
                newIntent.putExtras(intent)
                startActivity(newIntent)
            }

            else -> {
            }
        }
        // finish() runs on every path, including when neither flag is set and nothing new is
        // started.
        finish()
    }
}
