/*
 * Runs a user's data migration and shows its status. onCreate gets UserVersionMigrationViewModel,
 * observes its migrationStatus and starts the migration. Each status maps to a UiState, which
 * redraws the screen and, through flow, decides what the single action panel does. Failure and
 * no-connection statuses are logged to analytics with the user's old version, as are restarts,
 * website visits and success. On success the old version and onboarding flags are saved before the
 * user moves on: supported versions go to the router's start screen and this screen finishes,
 * while other versions go to onboarding.
 */
package com.dorrino.b2b.components.dashboard.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsHelper
import app.dashboard.viewmodel.MigrationStatus
import app.dashboard.viewmodel.UserVersionMigrationViewModel
import app.dashboard.viewmodel.checkAndMigrateUserVersion
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import components.dashboard.utils.OnboardingIntentFactory
import kotlinx.coroutines.launch
import routing.EntryRouter

/**
 * Moves an old-version user's data to the current dashboard (EntryRouter starts it for listed
 * old versions), showing progress and the result; the action panel then continues into the app,
 * tries again without a connection, or opens the website while it runs or after it failed.
 * (CallbackDispatcher2 kind 2 and DispatchingClickListener2 kind 4 do the same for this screen.)
 */
class TempVersionMigrationActivity : AppCompatActivity() {

    /** The screen's states, in the order CallbackDispatcher2 lays them out by ordinal. */
    enum class UiState { COMPLETED, LOADING, FAILURE, NO_INTERNET }

    /** What the action panel does, in the order DispatchingClickListener2 acts on by ordinal. */
    enum class Flow { RESTART, WEBSITE_WHILE_LOADING, WEBSITE_AFTER_FAILURE, CONTINUE }

    val logTag: String = LogHelper.makeLogTag("TempVersionMigrationActivity")
    val tag: String get() = logTag

    lateinit var binding: TempVersionMigrationBinding
    var migrationViewModel: UserVersionMigrationViewModel? = null
    val viewModel: UserVersionMigrationViewModel? get() = migrationViewModel

    /**
     * Starts as LOADING, so flow offers the website until the first status arrives.
     */
    var uiState: UiState = UiState.LOADING

    /** The user's app version before the migration, as analytics report it. */
    val userVersion: String? get() = FirebaseSingleton.user?.version

    /**
     * Maps each state to one panel action; for example, NO_INTERNET gives RESTART, so a tap runs
     * the migration again.
     */
    val flow: Flow
        get() = when (uiState) {
            UiState.NO_INTERNET -> Flow.RESTART
            UiState.LOADING -> Flow.WEBSITE_WHILE_LOADING
            UiState.FAILURE -> Flow.WEBSITE_AFTER_FAILURE
            UiState.COMPLETED -> Flow.CONTINUE
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TempVersionMigrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity; null statuses are skipped by the observer.
        val viewModel = ViewModelProvider(this)[UserVersionMigrationViewModel::class.java]
        migrationViewModel = viewModel
        viewModel.migrationStatus.observe(this) { it?.let(::showStatus) }
        binding.panelA.setOnClickListener { onAction() }
        // The first run starts here, and the panel's RESTART action calls the same method.
        restart()
    }

    /** Runs the migration (again): checks the connection, backs up and migrates the user's data. */
    fun restart() {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed; with no view model set, nothing runs.
        lifecycleScope.launch { migrationViewModel?.checkAndMigrateUserVersion() }
    }

    private fun showStatus(status: MigrationStatus) {
        uiState = when (status) {
            MigrationStatus.COMPLETED -> UiState.COMPLETED
            MigrationStatus.LOADING -> UiState.LOADING
            MigrationStatus.FAILURE -> UiState.FAILURE
            MigrationStatus.NO_INTERNET -> UiState.NO_INTERNET
        }
        // Both unsuccessful statuses log the same event, so each observed FAILURE or NO_INTERNET
        // status adds one event.
        if (status == MigrationStatus.FAILURE || status == MigrationStatus.NO_INTERNET) {
            AnalyticsHelper.logEvent("user_migrate_fail", Bundle().apply { putString("user_version", userVersion) })
        }
        try {
            // Only one visual shows at a time: the loading animation for LOADING, the
            // no-connection animation for NO_INTERNET, or the icon for COMPLETED and FAILURE.
            val loading = uiState == UiState.LOADING
            val noInternet = uiState == UiState.NO_INTERNET
            binding.panelE.visibility = if (loading) View.VISIBLE else View.GONE
            // A hidden animation is also stopped, not only made GONE.
            if (loading) binding.panelE.playAnimation() else binding.panelE.cancelAnimation()
            binding.panelD.visibility = if (noInternet) View.VISIBLE else View.GONE
            if (noInternet) binding.panelD.playAnimation() else binding.panelD.cancelAnimation()
            binding.icon.visibility = if (loading || noInternet) View.GONE else View.VISIBLE
            when (uiState) {
                UiState.COMPLETED -> {
                    binding.icon.setImageResource(2131232668)
                    binding.panelB.text = getString(2132019964)
                    binding.subtitle.text = getString(2132019963)
                    binding.title.text = getString(2132019936)
                    binding.title.setTextColor(ContextCompat.getColor(this, 2131100873))
                }
                // LOADING sets no title text, so the title keeps whatever it last showed and only
                // its colour changes.
                UiState.LOADING -> {
                    binding.panelB.text = getString(2132019244)
                    binding.subtitle.text = getString(2132019967)
                    binding.title.setTextColor(ContextCompat.getColor(this, 2131100734))
                }
                UiState.FAILURE -> {
                    binding.icon.setImageResource(2131232580)
                    binding.panelB.text = getString(2132019962)
                    binding.subtitle.text = getString(2132019961)
                    binding.title.text = getString(2132019965)
                    binding.title.setTextColor(ContextCompat.getColor(this, 2131100734))
                }
                UiState.NO_INTERNET -> {
                    binding.panelB.text = getString(2132019960)
                    // The subtitle depends on whether the view model reports the user's version as
                    // supported.
                    binding.subtitle.text = getString(if (migrationViewModel?.isVersionSupported == true) 2132019959 else 2132019968)
                    binding.title.text = getString(2132018053)
                    binding.title.setTextColor(ContextCompat.getColor(this, 2131100873))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun onAction() {
        // Read once, so every event and stored value from this tap carries the same version.
        val version = userVersion
        when (flow) {
            Flow.RESTART -> {
                restart()
                AnalyticsHelper.logEvent("user_migrate_restart", bundleOf("user_version" to version))
            }
            Flow.WEBSITE_WHILE_LOADING, Flow.WEBSITE_AFTER_FAILURE -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/auth/log-in")))
                AnalyticsHelper.logEvent("user_migrate_go_to_website", bundleOf("user_version" to version))
            }
            Flow.CONTINUE -> {
                val user = ApplicationPersistence.getInstance()
                user.setStringValue("user_version_flow", version)
                // A coupon code is stored only when subscriptions are off and the version is
                // supported.
                if (!SubscriptionPersistence.subscriptionEnabled && migrationViewModel?.isVersionSupported == true) {
                    user.setStringValue("ip_pr_coupon_code", "FREEYEAR")
                }
                user.setBooleanValue("existing_user", true)
                user.setBooleanValue("a3_intro_skip", true)
                AnalyticsHelper.logEvent("user_migrate_success", bundleOf("user_version" to version))
                // Supported versions go to the router's start screen, marked as a login from
                // onboarding, and this screen finishes. Otherwise onboarding opens with this
                // activity's own intent extras, and this screen is not finished.
                if (migrationViewModel?.isVersionSupported == true) {
                    val intent = EntryRouter.resolveStartIntent(this)
                    intent.putExtra("login_flag", true)
                    intent.putExtra("source", "onboarding")
                    startActivity(intent)
                    finish()
                } else {
                    startActivity(OnboardingIntentFactory().buildIntent(this, false).putExtras(intent))
                }
            }
        }
    }
}
