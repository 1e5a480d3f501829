package app.dashboard.cards

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsHelper
import app.library.adapter.DayPlanAdapter
import app.listeners5.TeleRedirectType
import app.ui.binding2.IconPairBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.utils.LogHelper
import library.viewmodel.LibraryHubViewModelFactory
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryShortCoursesViewModel

/**
 * Callbacks a fragment hands to its lists; [kind] says which:
 * 0 - a provider row was tapped: opens that provider's profile in the tele flow;
 * 1 - a day of a short course's plan was bookmarked or un-bookmarked (the fragment is a
 *     LibraryShortCourseDetailFragment).
 */
class ProviderSelectionCallback(
    private val fragment: Fragment,
    private val kind: Int,
) : Function2<String?, String?, Unit> {

    private val logTag = LogHelper.makeLogTag("ProviderSelectionCallback")

    /** A provider was picked: [uuid] and [providerType] as the provider list has them. */
    override fun invoke(uuid: String?, providerType: String?) {
        if (kind != 0) return
        val extras = Bundle().apply {
            putString("uuid", uuid)
            // Any type other than therapist or psychiatrist opens the couples-therapist profile.
            putSerializable(
                "telecommuncation_redirect",
                when (providerType) {
                    "therapist" -> TeleRedirectType.PROFILE
                    "psychiatrist" -> TeleRedirectType.PROFILE_PSYCHIATRIST
                    else -> TeleRedirectType.PROFILE_COUPLES_THERAPIST
                }
            )
        }
        fragment.startActivity(
            Intent(fragment.requireContext(), TelecommunicationsPWAActivity::class.java).putExtras(extras)
        )
        AnalyticsHelper.logEvent("experts_provider_click", Bundle().apply {
            putString("provider_uuid", uuid)
            putString("provider_type", providerType)
            putString("source", "home_screen")
        })
    }

    /**
     * The bookmark box of a day was tapped: [progressUpdate] is the new state. The day is saved
     * as the short course's favourite (or no longer), the row's box redrawn and a toast shown.
     */
    fun onUpdateDayPlanStatus(
        progressUpdate: Boolean,
        dayPlan: CourseDayModelV1,
        dayPlanAdapter: DayPlanAdapter,
        titleTextView: IconPairBinding,
        currentStatus: Boolean?,
    ) {
        val host = fragment as LibraryShortCourseDetailFragment
        val context = host.requireContext()
        try {
            val shortCoursesViewModel = ViewModelProvider(
                host.requireActivity(),
                LibraryHubViewModelFactory(LibraryRepository())
            )[LibraryShortCoursesViewModel::class.java]
            val course = shortCoursesViewModel.selectedTorleLor
            val domain = course?.mcDomain
            // Without a course domain there is nothing to save the favourite under.
            if (domain == null) return
            val contentId = dayPlan.content_id ?: return
            shortCoursesViewModel.addOrUpdateTorleLorFavouriteStatus(
                contentId,
                domain,
                dayPlan.content_label,
                progressUpdate,
                !course.isPaid
            )
            dayPlan.favorite = progressUpdate
            (titleTextView.leftDivider as? ImageView)?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (currentStatus == true) R.drawable.vector_checkbox_selected else R.drawable.vector_checkbox
                )
            )
            Toast.makeText(
                context,
                context.getString(if (progressUpdate) R.string.toast_bookmarked else R.string.toast_unbookmarked),
                Toast.LENGTH_SHORT
            ).show()
            AnalyticsHelper.logEvent(
                if (progressUpdate) "lib_course_inside_activity_bookmark" else "lib_course_inside_activity_bookmark_un",
                Bundle().apply {
                    putString("torleLor", course.shortCourseName)
                    putString("torleLor_chip", course.chip)
                    putString("activity_id", contentId)
                    putInt("activity_position", dayPlanAdapter.dayPlanList.indexOf(dayPlan))
                }
            )
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
