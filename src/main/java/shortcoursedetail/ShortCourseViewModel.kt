package shortcoursedetail

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.journal.ui.DispatchLambda
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import course.LibraryRoute
import course.ShortCourseDayItemModel
import kotlinx.coroutines.launch

/**
 * The short course screen of the library: the course's days in order, the day the user has reached
 * (the first not yet completed) and the day opened last. Tapping a day opens it in the template
 * screen unless the course is locked; a day can be bookmarked.
 */
class ShortCourseViewModel(private val repository: ShortCoursesRepository) : ViewModel() {

    val tag: String = LogHelper.makeLogTag("ShortCourseViewModel")

    /** The day opened last. */
    data class SelectedDay(val contentId: String?, val position: Int)

    var currentSelectedCourse: SelectedDay? = null

    val dayPlanList: SnapshotStateList<ShortCourseDayItemModel> = mutableStateListOf()

    /** Index of the first day not completed (the day the user has reached). */
    var currentDay: Int = 0

    /** Index of the day the list marks as current. */
    var currentPosition: Int = 0

    private var course: LibraryRoute.LibraryShortCourseDetail? = null
    private var isLocked = false

    /** Loads the course's days from the library's courses and finds the day reached. */
    fun loadShortCourse(
        parentViewModel: LibraryComposeViewModel,
        detail: LibraryRoute.LibraryShortCourseDetail,
        isPremiumTagVisibleState: MutableState<Boolean>,
    ) {
        course = detail
        isLocked = detail.isPaid && !SubscriptionPersistence.subscriptionEnabled
        isPremiumTagVisibleState.value = isLocked
        val plan: List<CourseDayModelV1> = parentViewModel.findTorleLorById(detail.mcMetaDataId)?.first?.plan ?: emptyList()
        dayPlanList.clear()
        dayPlanList.addAll(plan.map { ShortCourseDayItemModel(it, false) })
        currentDay = plan.indexOfFirst { !it.isCompleted }.let { if (it == -1) (plan.size - 1).coerceAtLeast(0) else it }
        currentPosition = currentDay
    }

    /** Brings the day reached into view. */
    suspend fun scrollToCurrentDay(listState: LazyListState) {
        if (dayPlanList.isNotEmpty()) listState.scrollToItem(currentDay.coerceIn(0, dayPlanList.size - 1))
    }

    /** Leaves the course through the screen's back action. */
    fun onBackPressed(dispatch: DispatchLambda) {
        dispatch.invoke()
    }

    /** Opens the tapped day, or tells the user the course needs a subscription. */
    fun onDayPlanItemClick(
        context: Context,
        dayItem: ShortCourseDayItemModel,
        index: Int,
        position: Int,
        isSelected: Boolean,
        detail: LibraryRoute.LibraryShortCourseDetail,
        parentViewModel: LibraryComposeViewModel,
        isHighlighted: MutableState<Boolean>,
    ) {
        isHighlighted.value = false
        if (isLocked) {
            Toast.makeText(context, R.string.library_course_locked, Toast.LENGTH_SHORT).show()
            return
        }
        val day = dayItem.dayModel
        currentSelectedCourse = SelectedDay(day.content_id, index)
        currentPosition = position
        val intent = Intent(context, TemplateActivity::class.java)
            .putExtra("day_plan", day)
            .putExtra("torleLor", detail.mcDomain)
            .putExtra("mcCourse", "generic_library")
            .putExtra("goalSource", detail.mcDomain)
            .putExtra("showAltFeedback", true)
            .putExtra("mcCourseId", "generic_library_id")
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Bookmarks or un-bookmarks the day and stores it. */
    fun toggleBookmark(dayItem: ShortCourseDayItemModel, context: Context) {
        val index = dayPlanList.indexOf(dayItem)
        if (index == -1) return
        val updated = dayItem.copy(isBookmarked = !dayItem.isBookmarked)
        dayPlanList[index] = updated
        Toast.makeText(
            context,
            if (updated.isBookmarked) R.string.toast_bookmarked else R.string.toast_unbookmarked,
            Toast.LENGTH_SHORT
        ).show()
        val contentId = dayItem.dayModel.content_id ?: return
        val domain = course?.mcDomain ?: return
        viewModelScope.launch {
            try {
                repository.setDayBookmark(contentId, domain, updated.isBookmarked, course?.isPaid != true)
            } catch (e: Exception) {
                LogHelper.e(tag, e)
            }
        }
    }
}
