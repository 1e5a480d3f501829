/*
 * Routes a navigation event either to a fragment launched on the holder or, for targets it does
 * not handle itself, onto the holder's nav fragment event stream. Nine targets are handled in
 * place, each mapped to its own destination id. The two goals targets launch into containerView
 * only while dashboardState is IDLE or COMPLETED. Most handled targets also clear the refreshing
 * state after launching.
 */
package app.dashboard.viewmodel

import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.R
import components.dashboard.customremoval.RemovalStatus as ProgressStatus

class NavigationHandler(private val event: NavigationData, private val holder: V3ContainerViewModel) {
    suspend operator fun invoke() {
        // Only targets in this array are handled here; every other target is forwarded unchanged
        // to the event stream.
        val supportedEndNavs = arrayOf(
            NavigationTarget.NAV_GOALS, NavigationTarget.NAV_NEW_GOALS_LISTING,
            NavigationTarget.NAV_LIBRARY_HOME,
            NavigationTarget.NAV_LIBRARY_ALL_TOP_PICKS,
            NavigationTarget.NAV_LIBRARY_ALL_COLLECTIONS,
            NavigationTarget.NAV_LIBRARY_COLLECTION_DETAIL,
            NavigationTarget.NAV_LIBRARY_ALL_RESOURCES,
            NavigationTarget.NAV_LIBRARY_ALL_SHORT_COURSES,
            NavigationTarget.NAV_LIBRARY_SHORT_COURSES_DETAIL
        )
        if (supportedEndNavs.contains(this.event.navigationIntentType)) {
            when (this.event.navigationIntentType) {
                NavigationTarget.NAV_GOALS -> {
                    // ProgressStatus is RemovalStatus under an import alias. In any state other
                    // than IDLE or COMPLETED the goals event is dropped: nothing is launched and
                    // nothing is emitted.
                    if (arrayOf(ProgressStatus.IDLE, ProgressStatus.COMPLETED).contains(holder.dashboardState)) {
                        holder.launchNavFragment(R.id.containerView, this.event.bundle)
                    }
                }

                NavigationTarget.NAV_NEW_GOALS_LISTING -> {
                    if (arrayOf(ProgressStatus.IDLE, ProgressStatus.COMPLETED).contains(holder.dashboardState)) {
                        holder.launchNavFragment(R.id.containerView, this.event.bundle)
                        // Refreshing is cleared only after a successful launch, so a blocked
                        // goals-listing event leaves the refreshing flag as it was.
                        holder.setRefreshing(false)
                    }
                }

                // Library home launches with no state check and, unlike the other library targets,
                // leaves refreshing unchanged.
                NavigationTarget.NAV_LIBRARY_HOME -> holder.launchNavFragment(R.id.Screen_Library, this.event.bundle)
                NavigationTarget.NAV_LIBRARY_ALL_TOP_PICKS -> {
                    holder.launchNavFragment(R.id.Screen_LibraryTopPicks, this.event.bundle)
                    holder.setRefreshing(false)
                }

                NavigationTarget.NAV_LIBRARY_ALL_COLLECTIONS -> {
                    holder.launchNavFragment(R.id.Screen_LibraryExpertCollections, this.event.bundle)
                    holder.setRefreshing(false)
                }

                NavigationTarget.NAV_LIBRARY_ALL_SHORT_COURSES -> {
                    holder.launchNavFragment(R.id.Screen_LibraryShortCourses, this.event.bundle)
                    holder.setRefreshing(false)
                }

                NavigationTarget.NAV_LIBRARY_COLLECTION_DETAIL -> {
                    holder.launchNavFragment(R.id.Screen_LibraryExpertCollectionsContent, this.event.bundle)
                    holder.setRefreshing(false)
                }

                NavigationTarget.NAV_LIBRARY_ALL_RESOURCES -> {
                    holder.launchNavFragment(R.id.Screen_LibraryResources, this.event.bundle)
                    holder.setRefreshing(false)
                }

                NavigationTarget.NAV_LIBRARY_SHORT_COURSES_DETAIL -> {
                    holder.launchNavFragment(R.id.Screen_LibraryShortCourseContent, this.event.bundle)
                    holder.setRefreshing(false)
                }

                else -> {}
            }
        } else {
            // Unhandled targets are passed on as the same event object, bundle included.
            holder._mutableNavFragmentEvents.emit(this.event)
        }
    }
}
