package com.dorrino.b2b.components.dashboard.activity

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.launch
import components.dashboard.utils.OnboardingIntentFactory
import routing.EntryRouter
import app.dashboard.viewmodel.PrivacyPolicyViewModel

class PrivacyPolicyBlockerActivity : ComponentActivity() {
	
	private val TAG = LogHelper.makeLogTag("PrivacyPolicyBlockerActivity")
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		InsetsUtils.setStatusBarColor(R.color.theme_v2_background, this, true)
		
		val privacyPolicyBlockerViewModel = ViewModelProvider(
			viewModelStore,
			defaultViewModelProviderFactory,
			defaultViewModelCreationExtras
		)[PrivacyPolicyViewModel::class.java]
		// A missing extra falls back to the dashboard route.
		val nextScreen = intent.getStringExtra("next_screen") ?: "dashboard"
		
		lifecycleScope.launch {
			// Collection pauses below STARTED, so navigation and toasts are never fired while the
			// activity is stopped, and resumes on restart.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Forward to the screen requested by the launching intent
				launch { privacyPolicyBlockerViewModel.navEvents.collect {
					// Each navigation event forwards every original intent extra to the next
					// screen; an unknown target just closes this blocker.
					when (nextScreen) {
						"dashboard" -> startActivity(
							OnboardingIntentFactory()
								.createIntent(this@PrivacyPolicyBlockerActivity,false)
								.putExtras(this@PrivacyPolicyBlockerActivity.intent))
						"condition_selection" -> startActivity(
							EntryRouter.resolveStartIntent(this@PrivacyPolicyBlockerActivity)
								.putExtras(this@PrivacyPolicyBlockerActivity.intent))
						else -> finish()
					}
				} }
				launch {
					privacyPolicyBlockerViewModel.errorEvents.collect {
						Toast.makeText(this@PrivacyPolicyBlockerActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
					}
				}
			}
		}
		setContent {
			MaterialTheme {
				PrivacyPolicyBlockerScreen(
					privacyPolicyBlockerViewModel,
					this@PrivacyPolicyBlockerActivity
				)
			}
		}
		// Logged on every onCreate, so a configuration change records the trigger again.
		AnalyticsHelper.logEvent("privacy_policy_modal_triggers",
			Bundle().apply {
				putString("client_id", SessionManager.instance.getLongValue("userId").toString())
				// Users who are not patients are tagged "b2b", everyone else "b2c".
				putString("user_type", if (privacyPolicyBlockerViewModel.isNotPatient) "b2b" else "b2c")
				val orgId = SessionManager.instance.getStringValue("organization_id")
				// A blank organization id is sent as the literal "null" so the analytics property
				// is never empty.
				putString("org_id", if (orgId.isBlank()) "null" else orgId)
				putString("display_source", "app")
				putBoolean("cf_user", SessionManager.instance.rolesSet().contains("cf-user"))
				putString("policy_version", ApplicationPersistence.instance.getStringValue("privacy_policy_consent_status_type"))
			}
		)
	}
}
