/*
 * Shows a screen that follows library log results and goal results, both held in view models
 * scoped to the host activity. onCreate gets the two view models through their factories and
 * starts the goals fetch; onViewCreated then subscribes to both result streams with the view's
 * lifecycle owner and sets the description text.
 */
package app.library.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import app.ui.binding2.ScreenLayoutBinding
import app.goals.firestore.FirestoreGoalsViewModel
import app.goals.firestore.FirestoreGoalsViewModelFactory
import app.goals.firestore.GoalsRepository
import app.dashboard.savedItems.LibraryLogViewModel
import app.dashboard.savedItems.LibraryLogViewModelFactory
import library.viewmodel.LibraryRepository

class LibraryLogListFragment : BaseFragment() {
    val logTag = LogHelper.makeLogTag("ScreenLogListForLibraryFragment")
    internal var logViewModel: LibraryLogViewModel? = null
    private lateinit var fireStoreGoalsViewModel: FirestoreGoalsViewModel

    var binding: ScreenLayoutBinding? = null

    /** The sheet listing the course logs of a domain, shown from the list's domain action. */
    internal var domainBottomSheet: CourseLogBottomSheet = CourseLogBottomSheet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val logRepository = LibraryRepository()
        val logFactory = LibraryLogViewModelFactory(logRepository)
        // Scoped to the activity, so fragments of the same activity share one instance; the
        // repository and factory built here are used only when no instance exists yet.
        logViewModel = ViewModelProvider(requireActivity(), logFactory)[LibraryLogViewModel::class.java]

        val goalsRepository = GoalsRepository()
        val goalsFactory = FirestoreGoalsViewModelFactory(MyApplication.instance, goalsRepository)
        fireStoreGoalsViewModel = ViewModelProvider(requireActivity(), goalsFactory)[FirestoreGoalsViewModel::class.java]
        // The fetch starts before any observer exists; observing later in onViewCreated still
        // delivers the latest value, so an early result is not lost.
        fireStoreGoalsViewModel.fetchGoals()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = ScreenLayoutBinding.inflate(layoutInflater)
        binding = newBinding
        return newBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // Tied to viewLifecycleOwner, so each recreated view subscribes afresh and old
            // observers stop when the view is destroyed.
            logViewModel?.logs?.observe(viewLifecycleOwner) { result ->
                handleLogResults(result)
            }
            fireStoreGoalsViewModel.goalsResult.observe(viewLifecycleOwner) { result ->
                handleGoalsResults(result)
            }

            binding?.avatarImage?.setOnClickListener { }


            binding?.descriptionText?.text = getString(R.string.screenLogListForActivitiesScreenDescriptionText)

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    private fun handleLogResults(result: Any?) {
        when (result) {
        }
    }

    private fun handleGoalsResults(result: Any?) {
        when (result) {
        }
    }
}
