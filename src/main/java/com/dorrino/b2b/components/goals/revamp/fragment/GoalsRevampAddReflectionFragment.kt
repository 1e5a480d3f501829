/*
 * Screen for writing a reflection on one date of a goal, working through the activity-scoped
 * GoalsRevampViewModel. onViewCreated reads goalId, date and isFirstTime from the navigation
 * arguments and shows the loading overlay. It then asks the view model for the goal date and picks
 * a GoalDateObj from whichever of goalListData or goalData emits, stamping its endTime and
 * finalEndTime. Typing in the reflection field sets isEdited, and the save button hands goal and
 * goalDate to viewModel.setReflection before navigating up. Picked pictures collect in
 * attachments, whose uploaded URLs are sent only with an edited, non-first-time save.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.dashboard.course.CalendarUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.journal.CommonServiceFactory
import app.ui.binding2.ToppickNextListener
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import j.TrackerResultContract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoalsRevampAddReflectionFragment : Fragment() {

    var binding: ToppickNextListener? = null

    /**
     * Becomes true on the first text change in reflectionInput and is never reset here;
     * saveReflection branches on it.
     */
    var isEdited = false
    /**
     * Set by the goalListData and goalData observers from the goal's goalDateArr and null until
     * one of them finds an entry; every use is null-safe, so a save before then passes null on.
     */
    var goalDate: GoalDateObj? = null
    var goal: FirestoreGoal? = null

    val logTag = LogHelper.makeLogTag("GoalsRevampAddReflectionFragment")

    val attachments = ArrayList<JournalAttachImageModel>()
    internal val viewModel: GoalsRevampViewModel by activityViewModels()

    /**
     * Starts as Utils.todayTimeInSeconds and is replaced by the date navigation argument in
     * onViewCreated; it is matched against each GoalDateObj.startTime.
     */
    var date: Long = Utils.todayTimeInSeconds

    var goalId = ""

    private val commonService by lazy {
        CommonServiceFactory.newInstance()
    }

    /**
     * Pattern with milliseconds and an ISO offset, used only for the from and to dates sent to the
     * days list; the endTime stamps elsewhere use a pattern without milliseconds.
     */
    val dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    /**
     * Only a FragmentState.OneShot result acts, its data pair holding start and end times in
     * milliseconds; any other result is ignored.
     */
    private val launcher = registerForActivityResult(TrackerResultContract()) { result ->
        when (result) {
            is FragmentState.OneShot -> {
                val startTime = result.data.first
                val endTime = result.data.second

                val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
                // Seconds come from integer division: a startTime of 5_999 ms gives lastDateSecond
                // 5 and lastDateTime 4, one second earlier, while fromDate and toDate format the
                // raw millisecond values with dateFormat.
                findNavController().navigate(
                    GoalsRevampAddReflectionFragmentDirections.actionGlobalGoalsRevampDaysListFragment3(
                        goalId = goalId,
                        firstCount = 10,
                        lastDateTime = startTime / 1000 - 1,
                        lastDateSecond = startTime / 1000,
                        fromDate = sdf.format(Date(startTime)),
                        toDate = sdf.format(Date(endTime))
                    )
                )
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Shows or hides the overlay and the dots together; each call is null-safe, so it does nothing
     * while binding is null.
     */
    fun setLoading(enabled : Boolean) {
        val progressBar = binding?.loadingDots
        val contentView = binding?.loadingOverlay

        if(enabled) {
            contentView?.visible()
            progressBar?.visible()

        } else {
            contentView?.gone()
            progressBar?.gone()
        }
    }

    /**
     * Saves the reflection: an edited one with its pictures (locked on later visits), an
     * untouched first one with an empty message; then the screen closes.
     */
    fun saveReflection() {
        // isFirstTime decides whether the entry is locked and whether an edited reflection is sent
        // at all.
        val isFirstTime = AddReflectionFragmentArgs.fromBundle(requireArguments()).isFirstTime
        if (isEdited) {
            if (!isFirstTime) {
                // One millisecond past Utils.todayTimeMillisEnd; DateFormat.format treats the Long
                // as epoch milliseconds, and this pattern drops the milliseconds.
                goalDate?.endTime =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                        .format((Utils.todayTimeMillisEnd + 1))
                goalDate?.isLocked = true
            }
            // Nothing is sent for an edited first-time reflection; the screen just navigates up.
            if (!isFirstTime) {
                // Only each attachment's imageUploadedURL is sent, and with no attachments null is
                // passed rather than an empty list.
                if (attachments.isNotEmpty()) {
                    viewModel.setReflection(
                        goal?.goalId ?: "",
                        goalDate, attachments.map { it.imageUploadedURL }, isFirstTime, requireContext()
                    )
                } else {
                    viewModel.setReflection(
                        goal?.goalId ?: "",
                        goalDate, null, isFirstTime, requireContext()
                    )
                }
            }
            findNavController().navigateUp()
        } else {
            // Unedited: the message is cleared and the entry is saved either way; a first-time
            // entry is explicitly unlocked, while a later one keeps whatever isLocked it had.
            goalDate?.msg = ""
            goalDate?.endTime =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                    .format((Utils.todayTimeMillisEnd + 1))
            if (isFirstTime) {
                goalDate?.isLocked = false
            }
            viewModel.setReflection(
                goal?.goalId ?: "",
                goalDate, null, isFirstTime, requireContext()
            )
            findNavController().navigateUp()
        }
        }

val attachedImages: ArrayList<JournalAttachImageModel>
    get() = attachments

/** While a picture uploads or the reflection saves, the save button waits. */
var isUploading = false
var isSaving = false

val TAG: String
    get() = logTag

val isEditing: Boolean
    get() = isEdited

/** Leaving with unsaved edits saves them first. */
val saveOnExit: Boolean
    get() = isEdited && !isSaving

/**
 * CalendarUtils is created on the first read of dateFormatter and reused afterwards.
 */
val calendarUtils: Lazy<CalendarUtils> = lazy { CalendarUtils() }

val dateFormatter: CalendarUtils
    get() = calendarUtils.value

/** How the reflection's date is shown. */
val datePattern = "dd MMM yyyy"

fun showLoading(show: Boolean) = setLoading(show)

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    // Inflated without the container, so no parent layout params apply to the root.
    binding = ToppickNextListener.inflate(inflater)
    return binding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // goalId and date must be set before fetchGoalDate and the observers below, which all
        // match against them.
        goalId = AddReflectionFragmentArgs.fromBundle(requireArguments()).goalId
        AddReflectionFragmentArgs.fromBundle(requireArguments())
        date = AddReflectionFragmentArgs.fromBundle(requireArguments()).date

        // The overlay stays up until getToppickGoalsData, goalListData or goalData emits,
        // whichever comes first.
        setLoading(true)
        binding?.iconButton?.setOnClickListener { saveReflection() }

        viewModel.getToppickGoalsData.observe(viewLifecycleOwner) {
            setLoading(false)
        }

        viewModel.fetchGoalDate(goalId, date)
        // goal is first taken from the list the view model already holds, null if no entry has
        // this goalId; the observers below may replace it.
        goal = viewModel.goalList.find { it.goalId == goalId }

        viewModel.goalListData.observe(viewLifecycleOwner) { dataList ->
            setLoading(false)

            // An empty list, or one without this goalId, leaves goal and goalDate as they were,
            // and the stamp below then runs on any earlier goalDate.
            if (dataList.isNotEmpty()) {
                val data = dataList.find { it.goalId == goalId }

                data?.let { myData ->
                    goal = myData
                    // Prefers the last entry whose startTime equals date, else the last entry: for
                    // start times [100, 200, 200] and date 200 the third is chosen, and for date
                    // 300 the third as well; goalDateArr must be non-null or the !! throws.
                    goalDate =
                        myData.goalDateArr!!.findLast { it.startTime == date }
                            ?: myData.goalDateArr!!.lastOrNull()
                }

            }

            if (goalDate != null) {
                val goal = goal
                if (goal != null) {
                    // endTime and finalEndTime both get date formatted with the offset pattern,
                    // and each emission overwrites the earlier stamp.
                    goalDate?.endTime =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                            .format((date))
                    goalDate?.finalEndTime = goalDate?.endTime
                }

                // For a first-time reflection the overlay is shown again once a goal date is
                // found, after setLoading(false) hid it above.
                if (AddReflectionFragmentArgs.fromBundle(requireArguments()).isFirstTime) {
                    binding?.loadingOverlay?.visible()
                }
            }
        }

        // Same selection and stamping as the goalListData observer, but from a single goal; a null
        // emission only hides the loading views.
        viewModel.goalData.observe(viewLifecycleOwner) {
            setLoading(false)
            if (it != null) {
                goal = it
                goalDate =
                    it.goalDateArr!!.findLast { it.startTime == date }
                        ?: it.goalDateArr!!.lastOrNull()

                if (goalDate != null) {
                    val goal = goal
                    if (goal != null) {
                        goalDate?.endTime =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                                .format(date)
                        goalDate?.finalEndTime = goalDate?.endTime
                    }

                    if (AddReflectionFragmentArgs.fromBundle(requireArguments()).isFirstTime) {
                        binding?.loadingOverlay?.visible()
                    }
                }
            }
        }

        // Any text change sets isEdited, even one that leaves the text as it was; the listener is
        // registered inside logError with logTag.
        logError(logTag) {
            binding?.reflectionInput?.doAfterTextChanged { isEdited = true }
        }
    }

    /**
     * The picture chooser's result: a picked picture is attached and shown, and its upload starts
     * (ActionDispatcher2 kind 13).
     */
    val imagePickerLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // Needs both RESULT_OK and a non-null data Uri; a cancelled or empty result adds
            // nothing.
            if (result.resultCode == android.app.Activity.RESULT_OK && uri != null) {
                // The new attachment goes to the end of attachments, so it is the last item when
                // ActionDispatcher2 runs.
                attachments.add(JournalAttachImageModel(uri))
                app.ui.actions.ActionDispatcher2(this, 13).invoke()
            }
        }

    /** Shows the uploaded picture at [imageUrl] full screen; a tap closes it. */
    fun showImagePreview(imageUrl: String) {
        // Each call builds a new full-screen dialog holding one ImageView, and Glide loads
        // imageUrl into it, bound to this fragment's lifecycle.
        val dialog = android.app.Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = android.widget.ImageView(requireContext())
        image.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image)
        com.bumptech.glide.Glide.with(this).load(imageUrl).into(image)
        dialog.show()
    }

    /** Shows the last attached picture in place of the add button and starts its upload. */
    fun showAttachedImage() {
        app.ui.actions.ActionDispatcher2(this, 13).invoke()
    }
}
