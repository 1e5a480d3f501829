package com.dorrino.b2b.components.libraryExperiment.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CallbackDispatcher
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import components.dashboard.utils.DashboardLibraryUtils
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryShortCoursesViewModel
import library.viewmodel.LibraryViewModel

/**
 * One short course's day plan; opened on a given day when the route names one. Its arguments carry
 * the course ("torleLor"), its library metadata ("mcMetadata"), the chip and list position it was
 * picked from ("chip", "position") and whether it is paid ("isPaid"). A tapped day opens in the
 * template screen; the result marks the day done.
 */
class LibraryShortCourseDetailFragment : BaseFragment() {
    internal val logTag = "LibraryShortCourseDetailFragment"

    val libraryViewModelLazy: Lazy<LibraryViewModel> = activityViewModels()
    val viewModelLazy: Lazy<LibraryViewModel> get() = libraryViewModelLazy

    val libraryShortCoursesViewModel: LibraryShortCoursesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LibraryShortCoursesViewModel(LibraryRepository()) as T
        }
    }

    var binding: LibraryShortCourseDetailBinding? = null

    /** Ranks the user's recently opened mini courses (a day opened moves its course to the front). */
    val courseUtils: DashboardLibraryUtils by lazy { DashboardLibraryUtils() }

    /** The course shown; replaced by the user's stored copy when a day was finished. */
    lateinit var torleLor: TorleLor
    lateinit var mcMetadata: TorleLorMetadata

    /** The day last opened, its position, and its state when it was tapped. */
    var currentDay: CourseDayModelV1? = null
    var selectedDayPosition: Int = -1
    val activityPosition: Int get() = selectedDayPosition
    var activityStatus: String? = null
    val statusOfActivity: String? get() = activityStatus

    /** The chip and list position the course was picked from. */
    val selectedChip: String? get() = arguments?.getString("chip")
    val torleLorChip: String? get() = selectedChip
    val chipName: String? get() = selectedChip
    val positionInList: Int get() = arguments?.getInt("position") ?: 0
    val torleLorPositionInList: Int get() = positionInList

    /** Whether the course needs a subscription. */
    val isPaidCourse: Boolean get() = arguments?.getBoolean("isPaid") ?: (mcMetadata.isFree != true)
    val paidTorleLor: Boolean get() = isPaidCourse
    val isPaid: Boolean get() = isPaidCourse

    /** Percent of the course's days done. */
    val courseProgress: Int
        get() {
            val plan = torleLor.plan
            return if (plan.isEmpty()) 0 else plan.count { it.isCompleted } * 100 / plan.size
        }
    val torleLorProgress: Int get() = courseProgress
    val progress: Int get() = courseProgress

    /** The pulse on the day the screen scrolled to, and any running day animation. */
    var pulseAnimator: Animator? = null
    val pulseContext = PulseEffect()
    var animatorSet: AnimatorSet? = null

    // The day to scroll to, from the fragment's arguments; blank or absent shows the plan from the top.
    val dayNumber: String?
        get() = arguments?.getString("day_number")

    /** Opens a day; its result (CallbackDispatcher kind 9) marks the day done. */
    val dayActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            CallbackDispatcher(this, 9).onActivityResult(result)
        }

    fun libraryViewModel(): LibraryViewModel = libraryViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        torleLor = args.getSerializable("torleLor") as TorleLor
        mcMetadata = args.getSerializable("mcMetadata") as? TorleLorMetadata ?: TorleLorMetadata()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = LibraryShortCourseDetailBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        animatorSet?.end()
        pulseAnimator?.cancel()
        binding = null
        super.onDestroyView()
    }

    /** The template screen that plays [dayModel] as a day of this course. */
    fun getDayIntent(dayModel: CourseDayModelV1): Intent? {
        val context = context ?: return null
        currentDay = dayModel
        return Intent(context, TemplateActivity::class.java)
            .putExtra("day_plan", dayModel)
            .putExtra("torleLor", torleLor.domain)
            .putExtra("mcCourse", "generic_library")
            .putExtra("goalSource", torleLor.domain)
            .putExtra("showAltFeedback", true)
            .putExtra("mcCourseId", "generic_library_id")
    }

    /** A locked day of a paid course was tapped: the user is told it needs a subscription. */
    fun onLockedDayClick() {
        Toast.makeText(requireContext(), R.string.library_course_locked, Toast.LENGTH_SHORT).show()
    }

    /** Takes the user's stored copy of the course (with the days done since) and redraws the days. */
    fun reloadCourse() {
        val stored = FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == torleLor.domain }
        if (stored != null) torleLor = stored
        binding?.rvDayPlans?.adapter?.notifyDataSetChanged()
    }
}
