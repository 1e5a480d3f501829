/*
 * Opens a motivational-interview flow for one goal. onCreate reads the goal id, name, track id,
 * obstacle list and analytics bundle from the intent, checks them together with the signed-in user
 * id, logs a start event and hands the values to a shared view model before wiring the navigation
 * controller. Back presses are intercepted and routed by the view model's backButtonState string.
 * While saving, a toast blocks leaving; when back is disabled, backEnabled is updated instead;
 * otherwise the screen pops or finishes and a back event is logged.
 */
package com.dorrino.b2b.components.goals.revamp.activity

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import bindings.HeaderBinding
import app.goals.firestore.GoalsRepository
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel
import goals.revamp.coroutines.GoalsSecondaryViewModelFactory

class GoalMotivationalInterviewActivity : AppCompatActivity() {
    val logTag = LogHelper.makeLogTag("GoalMotivationalInterviewActivity")
    lateinit var binding: HeaderBinding
    lateinit var sharedViewModel: GoalMotivationalInterviewViewModel
    lateinit var navController: NavController

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = HeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Status bar color is set from a resource id right after the layout is attached.
        InsetsUtils.setStatusBarColor(2131099947, this, true)

        sharedViewModel = ViewModelProvider(this, GoalsSecondaryViewModelFactory(application, GoalsRepository())).get(GoalMotivationalInterviewViewModel::class.java)

        sharedViewModel.uiState.observe(this) { }
        sharedViewModel.loadingState.observe(this) { }
        sharedViewModel.backEnabled.observe(this) { }

        intent?.also {
            val goalId = it.getStringExtra("goalId")
            val goalName = it.getStringExtra("goalName")
            val goalType = it.getStringExtra("trackId")
            val obstacleList = it.getStringArrayListExtra("userEntryAddedList")
            val pendingBundle = it.getBundleExtra("analyticBundle")
            val userId = FirebaseAuth.getInstance().uid

            // A null or blank goal id, track id or user id shows a toast and closes the screen; a
            // null goal name is passed on as is.
            if (goalId.isNullOrBlank() || goalType.isNullOrBlank() || userId.isNullOrBlank()) {
                Toast.makeText(this, getString(2132018505), Toast.LENGTH_SHORT).show()
                finish()
            }
            // The start event receives the full bundle; the five keys removed below are absent
            // from the bundle later stored on the view model. With a null bundle, the removals are
            // skipped.
            AnalyticsHelper.logEvent("goals_mi_start", pendingBundle)

            pendingBundle?.remove("daily_total_goals_count")
            pendingBundle?.remove("completed_goals_count")
            pendingBundle?.remove("completed_goals_percentage")
            pendingBundle?.remove("date_previous")
            pendingBundle?.remove("mi_items_count")

            // FirebaseAuth's uid is null when no user is signed in.
            sharedViewModel.userId = userId

            sharedViewModel.goalType = goalType
            sharedViewModel.sessionId = goalId
            sharedViewModel.goalTitle = goalName
            sharedViewModel.obstacleList = obstacleList
            sharedViewModel.pendingBundle = pendingBundle
        }

        // Set after the intent block; the back callback below reads it.
        navController = (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment).navController

        // Enabled from creation and tied to this activity's lifecycle, so it handles back instead
        // of the default behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (sharedViewModel.backButtonState == "saving") {
                    Toast.makeText(this@GoalMotivationalInterviewActivity, "Please wait, saving entry", Toast.LENGTH_SHORT).show()
                } else if(sharedViewModel.backButtonState == "disableBack"){
                    // In this state back never leaves the screen; it only copies isSaved into
                    // backEnabled.
                    sharedViewModel.backEnabled.value = sharedViewModel.isSaved
                } else {
                    // Leaving from the start destination closes the screen
                    if (navController.currentDestination?.id == R.id.GoalMotivationalInterviewNavGraph) finish() else navController.popBackStack()
                    // Logged after popping or finishing, with arguments from buildArgsBundle.
                    AnalyticsHelper.logEvent("goals_mi_back", sharedViewModel.buildArgsBundle())
                }
            }
        })
    }
}
