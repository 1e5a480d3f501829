/*
 * Shows a blocking privacy-policy screen and, once the view model signals navigation, opens the
 * screen named by the launching intent's next_screen extra. The activity gets the view model,
 * starts collectors for its navigation and error events, sets the Compose content and logs one
 * analytics event per onCreate. The composable renders the view model's policy sections, and its
 * button runs the acknowledgement coroutine. That coroutine's outcome reaches the activity only
 * through the two event flows.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.dashboard.viewmodel.UpdatePrivacyPolicyStatusCoroutine

class PrivacyPolicyBlockerActivity : ComponentActivity() {
	
	private val TAG = LogHelper.makeLogTag("PrivacyPolicyBlockerActivity")
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		InsetsUtils.setStatusBarColor(R.color.theme_v2_background, this, true)
		
		// Scoped to this activity's ViewModelStore, so the same instance survives configuration
		// changes and is shared by the collectors, the composable and the analytics bundle.
		val privacyPolicyBlockerViewModel = ViewModelProvider(
			viewModelStore,
			defaultViewModelProviderFactory,
			defaultViewModelCreationExtras
		)[PrivacyPolicyViewModel::class.java]
		// A missing extra behaves as "dashboard".
		val nextScreen = intent.getStringExtra("next_screen") ?: "dashboard"
		
		lifecycleScope.launch {
			// Both collectors run only while the activity is at least STARTED; they are cancelled
			// on stop and relaunched on the next start.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Forward to the screen requested by the launching intent
				launch { privacyPolicyBlockerViewModel.navEvents.collect {
					// The emitted value is ignored and only nextScreen decides. Both routing
					// branches copy every extra of this intent, next_screen included, onto the new
					// intent; any other value finishes this activity without opening anything.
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
						// Each error emission shows the same generic toast; its payload is not
						// read.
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
		// Runs on every onCreate, so a recreated activity logs the event again.
		AnalyticsHelper.logEvent("privacy_policy_modal_triggers",
			Bundle().apply {
				putString("client_id", SessionManager.instance.getLongValue("userId").toString())
				putString("user_type", if (privacyPolicyBlockerViewModel.isNotPatient) "b2b" else "b2c")
				val orgId = SessionManager.instance.getStringValue("organization_id")
				// A blank or whitespace-only organization id is sent as the literal string "null".
				putString("org_id", if (orgId.isBlank()) "null" else orgId)
				putString("display_source", "app")
				putBoolean("cf_user", SessionManager.instance.rolesSet().contains("cf-user"))
				putString("policy_version", ApplicationPersistence.instance.getStringValue("privacy_policy_consent_status_type"))
			}
		)
	}
}

/**
 * The blocking privacy-policy notice: the stored policy text (its sections alternate plain and
 * bold, as the view model splits them) and one button that acknowledges the policy. The button is
 * disabled while the acknowledgement request runs; the activity collects the view model's
 * navigation and error events.
 */
@Composable
fun PrivacyPolicyBlockerScreen(viewModel: PrivacyPolicyViewModel, activity: ComponentActivity) {
    // While this is true the acknowledge button is disabled.
    val accepting by viewModel.accepted.collectAsState()
    // Even indexes stay plain and odd ones are bold: sections ["A", "B", "C"] give plain A, bold
    // B, plain C.
    val policyText = buildAnnotatedString {
        viewModel.policySections.forEachIndexed { index, section ->
            if (index % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(section) }
            else append(section)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.theme_v2_background))
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.privacy_policy_update_title),
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // weight(1f) gives the text all the height left after the title, spacers and button, and
        // verticalScroll lets a long policy scroll inside it, so the button stays on screen.
        Text(
            text = policyText,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The coroutine runs in viewModelScope, not the composition's scope, so it continues
        // through recomposition and activity recreation until the view model is cleared.
        Button(
            onClick = {
                viewModel.viewModelScope.launch { UpdatePrivacyPolicyStatusCoroutine(viewModel).invokeSuspend() }
            },
            enabled = !accepting,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(R.string.privacy_policy_acknowledge))
        }
    }
}
