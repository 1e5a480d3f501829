/*
 * Runs a multi-screen goal-creation flow inside a navigation host and turns events from a shared
 * view model into navigation, toasts and closing the screen. onCreate first inflates the header
 * layout and takes the controller of its NavHostFragment. It then builds the view model with a new
 * GoalsRepository and subscribes to its LiveData streams. Last, it picks a starting point from
 * intent extras or persisted flags: editing a passed goal, jumping to goal selection, marking the
 * migration intro, or opening the dynamic intro. Every navigation, whether event-driven or
 * initial, goes through navigateTo, so navController must be set before any of it runs.
 */
package com.dorrino.b2b.components.goals.revamp.activity

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import bindings.HeaderBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import app.goals.IntroToAddGoalDetailAction
import app.goals.IntroToSelectPresetGoalsAction
import app.goals.IntroToSelectGoalAction
import app.goals.firestore.GoalsRepository
import goals.revamp.coroutines.AddNewGoalsViewModel
import goals.revamp.coroutines.AddNewGoalsViewModelFactory

class AddNewGoalParentActivity : AppCompatActivity() {
    
    /**
     * Tag passed to LogHelper.e for every exception caught in this activity.
     */
    val logTag: String = LogHelper.makeLogTag("AddNewGoalParentActivity")

    lateinit var binding: HeaderBinding
    lateinit var navController : NavController
    
    lateinit var sharedViewModel: AddNewGoalsViewModel
    
    /**
     * Extras take priority: with extras it navigates by action id and arguments with null options,
     * else with the given options, else plainly. Exceptions are logged, not rethrown, so a failed
     * navigation leaves the current screen in place.
     */
    fun navigateTo(action: NavDirections, navOptions: NavOptions?, navExtras: FragmentNavigator.Extras?) {
        try {
            // A null current destination makes the check below fail, so nothing navigates.
            val currentDestination = navController.currentDestination

            // Only navigate when the action is reachable from the current destination
            if (currentDestination?.getAction(action.actionId) != null) {
                when {
                    navExtras != null -> navController.navigate(action.actionId, action.arguments, null, navExtras)
                    navOptions != null -> navController.navigate(action, navOptions)
                    else -> navController.navigate(action)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Setup is split into two try blocks. If the first fails, navController stays uninitialized,
     * and navigateTo's access to it throws inside its own try and is only logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val TAG = logTag
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        try {
            val inflate = HeaderBinding.inflate(layoutInflater)
            binding = inflate
            setContentView(inflate.root)
            
            // Assumes the container holds a NavHostFragment; anything else throws a
            // ClassCastException, caught by the surrounding catch.
            val navHostFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
            navController = navHostFragment.navController
        } catch(e:Exception) {
            LogHelper.e(TAG, e)
        }

        try {
            // Scoped to this activity, so the same instance survives configuration changes and
            // fragments of the flow can obtain it through the activity.
            sharedViewModel = ViewModelProvider(this, AddNewGoalsViewModelFactory(application, GoalsRepository())).get(AddNewGoalsViewModel::class.java)

            // Each event destructures into action, options and extras, which are forwarded
            // unchanged.
            sharedViewModel.navigationEvent.observe(this) { (action, navOptions, navExtras) ->
                navigateTo(action, navOptions, navExtras)
            }
            sharedViewModel.pageIndex.observe(this) { }
            // A step back pops the flow's screen; from its first screen the flow closes.
            sharedViewModel.stepNavigationEvent.observe(this) { action ->
                if (!action.forward && !navController.navigateUp()) finish()
            }
            // Posted when the flow ends without a saved goal: the screen closes.
            sharedViewModel.completionLiveData.observe(this) {
                finish()
            }
            sharedViewModel.goalSavedEvent.observe(this) {
                finish()
            }
            sharedViewModel.toastMessage.observe(this){ message ->
                val textView = Toast.makeText(this, message, Toast.LENGTH_LONG)
                // Bottom, full-width toast raised 200 pixels from the bottom edge.
                textView.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 200)
                textView.show()
            }

            sharedViewModel.subtitleLiveData.observe(this) { }

            sharedViewModel.messageEvent.observe(this) { event ->
                event.contentIfNotHandled?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            }

            if(intent.hasExtra("source")) {
                // A null "source" string is stored as an empty goalNameInput.
                sharedViewModel.goalNameInput = intent.extras?.getString("source", "") ?: ""
            }

            // API 33+ uses the typed getSerializable; older versions use the untyped call with a
            // safe cast, so a value of another type yields null.
            val existingGoal = intent?.extras?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(
                    "editGoal",
                    FirestoreGoal::class.java
                ) else it.getSerializable(
                    "editGoal"
                ) as? FirestoreGoal
            }

            if (existingGoal != null) {
                val goal = existingGoal
                // Picks the core value whose id matches the goal's coreValueId, else the view
                // model's default.
                val coreValue = sharedViewModel.coreValues.find { it.id == goal.coreValueId }
                    ?: sharedViewModel.createDefaultCoreValue()

                // pendingGoal receives copy() of the goal while goal keeps the received instance.
                sharedViewModel.pendingGoal = goal.copy()
                sharedViewModel.goal = goal
                sharedViewModel.canSave = true

                val display = sharedViewModel.buildDisplayOptions(
                    showHeader = true,
                    showFooter = true,
                    headerText = 2131363339
                )
                // A null isCoreValue counts as false and leads to the category selection screen.
                val navAction = when (goal.isCoreValue == true) {
                    true -> IntroToAddGoalDetailAction(coreValue)
                    false -> ActionOnlyNavDirections(R.id.introSelectionCategory)
                }

                navigateTo(navAction, display, null)
            } else if (intent.hasExtra("navigateToScreen")) {
                when {
                    intent?.getStringExtra("navigateToScreen").equals("selectGoal", false) -> {
                        // A missing or mistyped coreValue extra falls back to a default
                        // CoreValue().
                        val coreValue =
                            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent?.getSerializableExtra(
                                "coreValue",
                                CoreValue::class.java
                            ) else intent?.getSerializableExtra("coreValue") as? CoreValue)
                                ?: CoreValue()
                        // The core value's isAmahaActivity flag chooses the preset-goals screen
                        // over the general selection screen.
                        val action = if (coreValue.isAmahaActivity) IntroToSelectPresetGoalsAction(
                            coreValue
                        ) else IntroToSelectGoalAction(coreValue)
                        val display = sharedViewModel.buildDisplayOptions(
                            showHeader = true,
                            showFooter = true,
                            headerText = 2131363339
                        )
                        navigateTo(action, display, null)
                    }
                }
            } else if (ApplicationPersistence.getInstance()
                    .getBooleanValue("goal_migration_intro_pending", false)
            ) {
                // This branch only sets the view-model flag and navigates nowhere.
                sharedViewModel.showMigrationIntro = true
            } else if (ApplicationPersistence.getInstance()
                    .getBooleanValue("is_goals_revamp_intro_screen_shown", false)
            ) {
                // With neither extras nor either flag set, no branch navigates and the graph's
                // start destination stays shown.
                val display = sharedViewModel.buildDisplayOptions(
                    showHeader = true,
                    showFooter = true,
                    headerText = 2131363339
                )
                navigateTo(ActionOnlyNavDirections(R.id.introDynamic), display, null)
            }
        } catch(e:Exception) {
            LogHelper.e(TAG, e)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the controller has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
