/*
 * Sets up the goals screen in two stages inside onCreate. First it applies the theme, inflates a
 * layout whose root holds a fragment container, applies system-bar insets and takes the
 * NavController from the hosted NavHostFragment. Then it gets GoalsRevampViewModel through a
 * factory, starts a coroutine that loads the calendar start date, and observes the view model's
 * event streams. Each stage has its own try block, so if view setup fails the error is logged and
 * the view-model stage still runs.
 */
package com.dorrino.b2b.components.goals.revamp.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import compat.CompatBaseActivity
import app.binding.RequestHolder
import kotlinx.coroutines.launch
import app.goals.firestore.GoalsRepository
import goals.revamp.coroutines.GoalsRevampViewModelFactory
import theme.ThemeHelper

class GoalsRevampActivity : CompatBaseActivity() {

    /**
     * Used by both catch blocks below, so all failures in onCreate are logged under this tag.
     */
    val logTag: String = LogHelper.makeLogTag("GoalsRevampActivity")
    private var binding: RequestHolder? = null

    /**
     * Stays null when any step of the view setup throws, so any code that reads it must handle
     * null.
     */
    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeHelper.setup(this)

        try {
            val view = layoutInflater.inflate(2131558446, null, false)
            // If the id is absent, the null result becomes an exception that carries the resource
            // name; it lands in the catch below and leaves binding and navController unset.
            val fragmentContainerView = ViewBindings.findChildViewById(view, 2131363218) as FragmentContainerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131363218)
                )
            // Assumes the inflated root is a ConstraintLayout; if it is not, the
            // ClassCastException is also caught and logged.
            val root = view as ConstraintLayout
            binding = RequestHolder(5, root, fragmentContainerView)
            setContentView(root)
            binding?.let {
                // apply system insets into specific view
                InsetsUtils.setAndroid15Padding(
                    it.first as ConstraintLayout,
                    consumeInsets = true,
                )
                // Looks up the hosted fragment by the container's own id, after setContentView has
                // attached the layout to the activity.
                val fragment = supportFragmentManager.findFragmentById(
                    (it.second as FragmentContainerView).id
                )
                // If the container hosts anything other than a NavHostFragment, the cast throws
                // and navController remains null.
                navController = (fragment as NavHostFragment).navController
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        try {
            val factory = GoalsRevampViewModelFactory(application, GoalsRepository())
            // Scoped to this activity's ViewModelStore. An existing instance is returned after
            // configuration changes, and the factory is only used on the first creation.
            val viewModel = ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras,
            ).get(GoalsRevampViewModel::class.java)

            // Runs on the view model's own dispatcher in viewModelScope, so the load follows the
            // view model's lifetime, not the activity's.
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.getCalendarStartDate()
            }
            // With the activity as lifecycle owner, updates arrive only while it is at least
            // started, and the observer is removed when it is destroyed.
            viewModel.goalsEvent.observe(this@GoalsRevampActivity) {
            }
            viewModel.viewStateData.observe(
                this@GoalsRevampActivity,
            ) {
            }

            viewModel.callbackEvent.observe(
                this@GoalsRevampActivity,
            ) {
            }

            viewModel.taskEvent.observe(
                this@GoalsRevampActivity,
            ) {
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
