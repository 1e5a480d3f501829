/*
 * Builds Compose content for two fragments, picked by the branch number. For the intro symptoms
 * fragment, the first composition creates the course selection view model from the fragment's own
 * store. It seeds that model with six course entries and the course already chosen in the
 * activity-scoped view model, starts event collection on the view lifecycle and applies any
 * preselected course from the arguments. It then caches the instance in the fragment field and
 * renders the symptoms container. For the tracker fragment it renders the insights screen with the
 * tracker's view models.
 */
package app.zenlemex

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks2.SwitchLambda
import app.insights.insightsScreen
import app.loginflow.TrackerFragment
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.onboarding.SymptomSelectionModel.SymptomSelectionCourseDataModel
import kotlinx.coroutines.launch

/**
 * Branch 0: creates the course selection view model on first use and renders the symptom selection content.
 * Other branches: render the tracker's insights screen.
 */
internal class CourseSelectionContentLambda(
    private val ownerFragment: Fragment,
    private val branch: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (branch) {
            0 -> {
                val fragment: ZenleMexIntroRevampedSymptomsFragment =
                    ownerFragment as ZenleMexIntroRevampedSymptomsFragment
                // The fragment field, not the provider, decides whether the setup below runs, so
                // it runs at most once per fragment object; later compositions take the cached
                // instance.
                val courseSelectionViewModel = if (fragment.courseSelectionViewModel == null) {
                    ViewModelProvider(
                        fragment.viewModelStore,
                        fragment.defaultViewModelProviderFactory,
                        fragment.defaultViewModelCreationExtras,
                    )[CourseSelectionViewModel::class]
                        .also { vm ->
                            val alreadySelectedCourse = fragment.viewModel.source
                            // The view model's current domain starts as the source held in the
                            // activity-scoped view model.
                            vm.currentDomain = alreadySelectedCourse
                            // The six entries keep this order; the last argument marks an entry as
                            // selected when its name equals that source, so a source of sleep
                            // marks only the fifth entry and a source matching no name marks none.
                            vm.courseItems.addAll(
                                arrayListOf(
                                    SymptomSelectionCourseDataModel(
                                        "depression",
                                        2131231667,
                                        2131231668,
                                        2131100660,
                                        2131100661,
                                        2132017177,
                                        2132017175,
                                        2132017176,
                                        alreadySelectedCourse == "depression",
                                    ),
                                    SymptomSelectionCourseDataModel(
                                        "stress",
                                        2131231673,
                                        2131231674,
                                        2131100666,
                                        2131100667,
                                        2132017186,
                                        2132017184,
                                        2132017185,
                                        alreadySelectedCourse == "stress",
                                    ),
                                    SymptomSelectionCourseDataModel(
                                        "anger",
                                        2131231665,
                                        2131231666,
                                        2131100658,
                                        2131100659,
                                        2132017174,
                                        2132017172,
                                        2132017173,
                                        alreadySelectedCourse == "anger",
                                    ),
                                    SymptomSelectionCourseDataModel(
                                        "worry",
                                        2131231675,
                                        2131231676,
                                        2131100668,
                                        2131100669,
                                        2132017190,
                                        2132017188,
                                        2132017189,
                                        alreadySelectedCourse == "worry",
                                    ),
                                    SymptomSelectionCourseDataModel(
                                        "sleep",
                                        2131231671,
                                        2131231672,
                                        2131100664,
                                        2131100665,
                                        2132017183,
                                        2132017181,
                                        2132017182,
                                        alreadySelectedCourse == "sleep",
                                    ),
                                    SymptomSelectionCourseDataModel(
                                        "happiness",
                                        2131231669,
                                        2131231670,
                                        2131100662,
                                        2131100663,
                                        2132017180,
                                        2132017178,
                                        2132017179,
                                        alreadySelectedCourse == "happiness",
                                    ),
                                ),
                            )

                            // Collection runs in the view lifecycle scope, so it is cancelled when
                            // this fragment's view is destroyed.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                CourseSelectionStateCollector(fragment, vm).collect()
                            }

                            // Arguments may be absent, in which case there is no preselected
                            // course.
                            val args: Bundle? = fragment.arguments
                            val preSelectedSymptom: String? = when {
                                args != null -> {
                                    // From API 33 the typed getSerializable is used; older
                                    // versions use the untyped call and a safe cast, so a value
                                    // that is not a String yields null.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        args.getSerializable("preSelectedCourse", String::class.java)
                                    } else {
                                        args.getSerializable("preSelectedCourse") as? String
                                    }
                                }
                                else -> null
                            }
                            // A missing or empty value skips population; populateSymptoms is
                            // suspending and runs in the view model's scope, so it is not tied to
                            // the view lifecycle.
                            if (preSelectedSymptom != null && !preSelectedSymptom.isEmpty()) {
                                vm.viewModelScope.launch {
                                    vm.populateSymptoms(preSelectedSymptom)
                                }
                            }
                        }
                        .also { fragment.courseSelectionViewModel = it }
                } else {
                    // checkNotNull is needed because the field is a mutable property of another
                    // object, which Kotlin cannot smart-cast; it throws only if the field was
                    // cleared since the check above.
                    checkNotNull(fragment.courseSelectionViewModel)
                }

                // Every composition, first or later, ends here with the fragment's cached view
                // model instance.
                ZenleMexSymptomsContainer(courseSelectionViewModel, composer, 8)
            }
            else -> {
                // Casting the owner to TrackerFragment throws if this branch is given any other
                // fragment.
                val trackerFragment: TrackerFragment = ownerFragment as TrackerFragment
                // The mood line graph is the fragment's line chart view model and the tracker its
                // insights view model; insightsScreen is an ordinary composable.
                val onProgramsCtaClicked = SwitchLambda(trackerFragment, 14)
                callComposable(composer) {
                    insightsScreen(
                        trackerFragment.sessionViewModel,
                        trackerFragment.trackerViewModel,
                        onProgramsCtaClicked,
                    )
                }
            }
        }
    }
}
