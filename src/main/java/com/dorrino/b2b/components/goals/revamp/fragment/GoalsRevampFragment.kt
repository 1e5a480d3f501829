/*
 * Hosts the goals flow: it inflates a layout holding a nested NavHostFragment and takes that
 * host's NavController. It shares one activity-scoped GoalsRevampViewModel with the screens inside
 * it. When the view is created it finds the nav host, starts the user-data load and registers
 * observers. If the arguments ask for the track dialog, it passes the serialized goal to the view
 * model. Back presses go to the nested stack first.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import base.BaseFragment
import binding.FragmentGoalsRevampBinding
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GoalsRevampFragment : BaseFragment() {

    val logTag: String? = LogHelper.makeLogTag(this::class.java.simpleName)
    var binding: FragmentGoalsRevampBinding? = null
    /**
     * Scoped to the activity, so the detail screen, which also uses activityViewModels, gets this
     * same instance and its state.
     */
    private val viewModel: GoalsRevampViewModel by activityViewModels()
    /** Formats a day as the goal screens show it (the view model's datePattern). */
    val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat(viewModel.datePattern, Locale.ENGLISH) }

    /** The day selected on the goals screen. */
    val calendar: Calendar
        get() = Calendar.getInstance().apply { time = viewModel.selectedDate }
    /**
     * Both this and navController are set only in onViewCreated, and only when the binding exists
     * and the lookup succeeds. Reading them before that, as onBackPressed does, throws.
     */
    lateinit var navHostFragment: NavHostFragment
    lateinit var navController: NavController



    private fun observeViewModel() {
        try {

            viewModel.loadUserData()

            viewModel.eventLiveData.observe(viewLifecycleOwner) {
            }

            viewModel.colorLiveData.observe(viewLifecycleOwner) {
            }

            viewModel.goalSubmittedSuccessfullyLiveData.observe(viewLifecycleOwner) {
            }

            viewModel.isFetchedCalendarStartDateLiveData.observe(viewLifecycleOwner) {
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Returns false after popping a nested destination. Returns true when the nested back stack is
     * empty, leaving that case to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (navHostFragment.childFragmentManager.backStackEntryCount > 0) {
            navController.navigateUp()
            false
        } else true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container; the returned root is what the fragment system attaches.
        val binding = FragmentGoalsRevampBinding.inflate(layoutInflater)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            binding?.let {
                // The cast throws if fMain holds no NavHostFragment. The catch below logs it and
                // leaves the lateinit fields unset.
                navHostFragment = childFragmentManager.findFragmentById(it.fMain.id) as NavHostFragment
                navController = navHostFragment.navController
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        try {
            observeViewModel()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

        // A missing bundle or key counts as false, and then viewModel.trackedGoal keeps whatever
        // value it had.
        if (arguments?.getBoolean("showTrackDialog", false) == true) {

            val trackedGoal = arguments?.let {
                // From API 33 the typed getSerializable overload is used. Older levels use a safe
                // cast, which yields null for a value of another type.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("trackedGoal", FirestoreGoal::class.java)
                } else {
                    it.getSerializable("trackedGoal") as? FirestoreGoal
                }
            }

            viewModel.trackedGoal = trackedGoal
        }
    }
}
