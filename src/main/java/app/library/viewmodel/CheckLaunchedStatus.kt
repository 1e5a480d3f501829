/*
 * Refreshes the library screen's cached state for one mini-course, using the signed-in user's
 * stored plan. It reads the view model's selected domain, finds the matching course in
 * FirebaseSingleton.user's miniCourses, derives an access model (started, completed) from the plan
 * and writes copies carrying it into the collection, featured and popular lists. It then builds
 * per-day statuses and a call-to-action text from the course metadata and writes them into
 * shortCourses and coursePageItems. When all of this finishes, it clears selectedDomain.
 */
package app.library.viewmodel

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import course.AccessStatus as DayCompletionStatus
import course.ShortCoursesDayAccessModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every read and write goes through the passed view model.
 */
class CheckLaunchedStatus(private val viewModel: LibraryComposeViewModel) {
    suspend fun run(){
        try {
            val domain =viewModel.selectedDomain
            // If any link is missing, run returns without changing anything and leaves
            // selectedDomain as it was. The missing link can be the selected domain, the user,
            // miniCourses, a course for the domain or that course's domain.
            if(domain != null){
                val data = FirebaseSingleton.user
                if(data!=null){
                    val miniCourses = data.miniCourses
                    if(miniCourses !=null) {
                        val course =
                            miniCourses.firstOrNull{it.domain == domain}
                        if (course != null) {
                            val pd = course.plan
                            val domain = course.domain
                            if (domain != null) {
                                // A course counts as started when the first plan day has a nonzero
                                // start_date. An empty plan or a null start_date gives 0L, so b1
                                // is false.
                                val startDate = pd.firstOrNull()?.start_date ?: 0L
                                val b1 = startDate != 0L
                                // Completion of the whole course is judged only by whether the
                                // last plan day is completed.
                                val cday = pd.lastOrNull()
                                val accessModel = LibraryCollectionItemAccessModel(
                                    domain,
                                    b1,
                                    cday?.isCompleted() ?: false,
                                    false
                                )

                                // If torleLorMap has no entry for the domain, id is null, and the
                                // lookups below match only items whose id is null.
                                val id = viewModel.torleLorMap[domain]?.id


                                // This write runs on the caller's dispatcher, while the featured
                                // and popular writes below switch to Dispatchers.Main.
                                var inx = viewModel.collectionItems.indexOfFirst { it.id == id }
                                if (inx != -1) viewModel.collectionItems[inx] =
                                    viewModel.collectionItems[inx].copy(accessItemModel = accessModel)


                                inx = viewModel.featuredItems.indexOfFirst { it.id == id }
                                if (inx != -1) withContext(Dispatchers.Main) {
                                    viewModel.featuredItems[inx] =
                                        viewModel.featuredItems[inx].copy(accessItemModel = accessModel)
                                }


                                inx = viewModel.popularItems.indexOfFirst { it.id == id }
                                if (inx != -1) withContext(Dispatchers.Main) {
                                    viewModel.popularItems[inx] =
                                        viewModel.popularItems[inx].copy(accessItemModel = accessModel)
                                }



                                var courseMetadata: TorleLorMetadata? = null
                                inx =
                                    viewModel.miniCourses.indexOfFirst { it.first.domain == domain }
                                if (inx != -1) {
                                    // If the stored pair's second is null, !! throws. The catch
                                    // below logs it, and no later list is updated.
                                    courseMetadata = viewModel.miniCourses[inx].second!!
                                    // Swaps in the user's current course object but keeps the
                                    // existing metadata.
                                    viewModel.miniCourses[inx] =
                                        Pair(course, viewModel.miniCourses[inx].second)
                                }


                                // Completion takes priority over started. For example, a started
                                // course whose last day is done gets libraryCtaComplete. A missing
                                // key or a non-String value yields "".
                                val s = when {
                                    (cday?.isCompleted()) ?: false -> { courseMetadata?.libraryContent?.get("libraryCtaComplete") as? String }
                                    b1 -> { courseMetadata?.libraryContent?.get("libraryCtaProgress") as? String }
                                    else ->{ courseMetadata?.libraryContent?.get("libraryCtaNew") as? String }
                                } ?: ""

                                val pl = viewModel.shortCoursesUtils.countCompletedDays(pd)

                                val diList = viewModel.shortCoursesUtils.pairAt(pl, pd)


                                // every unfinished day after the first unfinished one is locked
                                var prevIncomplete = false

                                // Each unfinished day is LOCKED only when the day right before it
                                // is unfinished. For example, days done, open, open, done become
                                // COMPLETED, ACTIVE, LOCKED, COMPLETED, and open, done, open
                                // become ACTIVE, COMPLETED, ACTIVE.
                                val daylist = diList.map { day ->
                                    val status = if(day.isCompleted())DayCompletionStatus.COMPLETED
                                    else (if(prevIncomplete)DayCompletionStatus.LOCKED else DayCompletionStatus.ACTIVE)
                                    prevIncomplete = !day.isCompleted()

                                    // The day's position comes from the full plan, matched on
                                    // content_id, so duplicates take the first match. A day not
                                    // found in the plan gets position 0.
                                    val dayinx = pd.indexOfFirst { it.content_id == day.content_id }

                                    // Marks the entry whose content_id equals that of the plan's
                                    // last day.
                                    val isLast = day.content_id == cday?.content_id
                                    return@map ShortCoursesDayAccessModel(
                                        day.content_label ?: "",
                                        status,
                                        dayinx + 1,
                                        isLast
                                    )
                                }

                                inx = viewModel.shortCourses.indexOfFirst { it.mcDomain == domain }
                                if (inx != -1) {
                                    // The element is read here, and only the replacement is done
                                    // on the main dispatcher.
                                    val shortCourse = viewModel.shortCourses[inx]
                                    withContext(Dispatchers.Main) {
                                        // Collapses the row and writes the same progress text and
                                        // day list that coursePageItems receives below.
                                        viewModel.shortCourses[inx] = shortCourse.copy(
                                            isExpanded = false,
                                            shortCourseProgressText = s,
                                            activeDayPosition = viewModel.countCompletedDays(course),
                                            dayModelList = daylist
                                        )
                                    }
                                }



                                inx =
                                    viewModel.coursePageItems.indexOfFirst { it.mcDomain == domain }
                                if (inx != -1) withContext(Dispatchers.Main) {
                                    viewModel.coursePageItems[inx] =
                                        viewModel.coursePageItems[inx].copy(
                                            isExpanded = false,
                                            shortCourseProgressText = s,
                                            activeDayPosition = viewModel.countCompletedDays(course),
                                            dayModelList = daylist
                                        )
                                }
                                // Reached only after every update succeeds. A thrown exception
                                // skips the remaining updates and keeps selectedDomain set.
                                viewModel.selectedDomain = null
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){
            // Any Exception thrown inside run is logged under the view model's tag and is not
            // rethrown.
            LogHelper.e(viewModel.logTag,e)
        }
    }
}
