/*
 * Turns a short-course selection into navigation. It resolves the course by domain through the
 * fragment's view model, then opens the short-course detail route with the metadata id, the
 * selected chip and the position.
 */
package app.actions

import androidx.navigation.NavHostController
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import course.LibraryRoute.LibraryShortCourseDetail

class LibraryShortCourseHandler(
        val fragment: LibraryParentFragment,
        val navController: NavHostController
        ) : Function4<String, String, String, Int, Unit> {

                override fun invoke(
                        shortCourseDomain: String,
                        shortCourseMetaDataId: String,
                        shortCourseSelectedChip: String,
                        shortCoursePosition: Int
                ) {
                        // The lookup yields a pair whose second part may be null; rebuilding it as
                        // a non-null pair means navigation happens only when both the lookup and
                        // its metadata are present. The third route argument is always the empty
                        // string.
                        fragment.libraryViewModel.findTorleLorById(shortCourseDomain)?.let { (torleLor, meta) -> meta?.let { torleLor to it } }?.let { course ->
                                navController.navigate(
                                        LibraryShortCourseDetail(
                                                course,
                                                shortCourseMetaDataId,
                                                "",
                                                shortCourseSelectedChip,
                                                shortCoursePosition
                                        )
                                )
                        }
                }
        }
