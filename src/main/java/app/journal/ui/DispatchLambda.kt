/*
 * Wraps several unrelated screen callbacks in one Function0, and the integer selector fixed at
 * construction picks which one runs. Each branch casts firstArg and secondArg to the types it
 * expects, does its work, and returns either Unit or the value of its last call. The branches
 * cover journal navigation and analytics, a journal date change, declining a journal delete
 * prompt, opening a clinic location, leaving the library screen, a persistence call, posting a
 * header update, opening goal details, filling an assessment info dialog, and laying out a
 * horizontal provider list with indicator dots. The only state involved is what the captured
 * objects hold. Callers must pair each selector with arguments of the matching types, because a
 * mismatch throws ClassCastException when invoke runs.
 */
package app.journal.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.assessment.ui.AssessmentGraphFragment
import app.helpers.BundleHelper as TemplateBundleHelper
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import app.dispatch4.MultiTaskRunnable
import app.braberix.MatchingCompletedProviderAdapter
import app.goals.ClickHandler
import app.goals.MultiScreenClickListener
import app.goals.NavGoalsListingToGoalDetailAction
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import matching.MatchingCompletedProviderListFragment
import app.tele.providers.ProviderDismissAction
import app.tele.providers.ProviderScrollListener
import app.tele.providers.ProviderSelectedAction
import app.ui.binding2.CardHeaderBinding
import app.ui.binding2.ListItemBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.network.model.ClinicDetail
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs one of several captured callbacks, chosen by [selector], with its two captured values.
class DispatchLambda(
    val selector: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function0<Any?> {
    /**
     * Dispatches on selector. Any value other than 0 to 8 falls into the else branch, so an
     * unexpected selector is treated as the provider-list case, and its casts decide whether the
     * call fails.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> {
                // Both casts run before any side effect, so a wrong argument type throws before
                // navigation starts.
                val navController = firstArg as NavHostController
                val viewModel = secondArg as JournalEntryViewModel
                // Navigation is requested before the event is logged, so if navigate throws,
                // nothing is logged.
                navController.navigate(JournalScreen.JournalThoughtEntryScreen2)
                // Records step 0 of the thought journal template. When the view model has no
                // entryId yet, entry_id falls back to the fixed marker, so a brand-new entry sends
                // "fresh_entry".
                AnalyticsHelper.logEvent(
                    "journal_entry_next_step",
                    bundleOf(
                        "template" to "thought_journal",
                        "step" to 0,
                        "entry_id" to (viewModel.entryId ?: "fresh_entry")
                    )
                )
                // Unit is returned explicitly because invoke is declared to return non-null Any,
                // and every branch must yield a value.
                Unit
            }

            1 -> {
                // These bare casts smart-cast firstArg and secondArg for the rest of the branch,
                // which works because both are read-only properties of this class.
                firstArg as FocusManager
                secondArg as JournalEntryViewModel
                // Focus is cleared before the date change is requested, so no field keeps focus
                // while the date UI opens.
                firstArg.clearFocus()
                // Passes true to the view model's date change handler. What appears on screen is
                // decided inside the view model.
                secondArg.onDateChangeOpen(true)
                Unit
            }

            2 -> {
                // Cast here so that firstArg can be used as a JournalViewModel when the selection
                // is cleared below.
                firstArg as JournalViewModel
                val model = secondArg as JournalModel
                // The payload starts from the entry's id, user-entered date and favourite flag,
                // all taken from the model captured with this callback.
                val bundle = bundleOf(
                    "entry_id" to model.id,
                    "user_entered_date" to model.userEnteredDate,
                    "is_favourite" to model.isFavourite
                )
                // Adds the entry's template under the "template" key through the aliased
                // BundleHelper, passing JournalTemplates along with the model and bundle.
                TemplateBundleHelper.putTemplate(model, JournalTemplates, bundle, "template")
                // In this branch is_draft is always true, whatever the model holds.
                bundle.putBoolean("is_draft", true)
                // Logs that the delete prompt was answered with no, using the bundle built above.
                AnalyticsHelper.logEvent(
                    "journal_delete_popup_no",
                    bundle
                )
                // Setting the list state's selected entry to null is the only state change in this
                // branch, and it happens after logging. Every earlier step only reads.
                firstArg.listState.selectedEntryState.value = null
                Unit
            }

            3 -> {
                val fragment = firstArg as TeleEntryPointVariantGDashboardFragment
                // The state is typed MutableState<*>, so its value is cast to ClinicDetail?. A
                // null value makes both coordinates null.
                val clinicState = secondArg as MutableState<*>
                val clinnicGeoLat = (clinicState.value as ClinicDetail?)?.geoLat
                val clinnicGeoLong = (clinicState.value as ClinicDetail?)?.geoLong
                // Both coordinates must be present. If either is null, no map is opened and no
                // event is logged.
                if (clinnicGeoLat != null && clinnicGeoLong != null) {
                    // Builds a map query from the raw coordinates. For example, latitude 12.9 and
                    // longitude 77.6 give a URL ending in q=loc:12.9,77.6.
                    val str =
                        "http://maps.google.com/maps?q=loc:${clinnicGeoLat},${clinnicGeoLong}"
                    // Sends a generic VIEW intent, and the system picks the app that handles the
                    // URL. If no activity matches, startActivity throws ActivityNotFoundException
                    // before any analytics are sent.
                    fragment.startActivity(
                        Intent(
                            "android.intent.action.VIEW", Uri.parse(str)
                        )
                    )
                    // Analytics go out only when the view model and its upcoming session are both
                    // non-null. The map has already been opened either way.
                    val viewModel = fragment.teleEntryPointVariantGViewModel
                    if (viewModel != null) {
                        val upcomingSessionDisplayModel: TeleConsultationUpcomingSessionDisplayModel? =
                            viewModel.upcomingSessionState.value
                        if (upcomingSessionDisplayModel != null) {
                            // The flow is psychiatry when a psychiatrist id is present and therapy
                            // otherwise. Either is replaced by assessment for the two psychometric
                            // card types. For example, a set psychiatristId with card type
                            // PSYCHOMETRIC_ASSESSMENT_DIVA gives "assessment".
                            var type = if (upcomingSessionDisplayModel.psychiatristId != null) {
                                "psychiatry"
                            } else {
                                "therapy"
                            }
                            // The card type is read from the state's current value again, not from
                            // the local upcomingSessionDisplayModel captured above.
                            if (viewModel.upcomingSessionState.value?.upcomingSessionCardType in
                                arrayOf(
                                    UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                                    UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA
                                )
                            ) {
                                type = "assessment"
                            }
                            AnalyticsHelper.logEvent(
                                "therapy_psychiatry_google_location_click", bundleOf(
                                    "flow" to type,
                                    "source" to "home_screen"
                                ).apply {
                                    // The provider name is trimmed of surrounding whitespace
                                    // before it is stored.
                                    putString(
                                        "provider_name", upcomingSessionDisplayModel.providerName.trim().toString()
                                    )
                                    putString(
                                        "provider_uuid", upcomingSessionDisplayModel.providerUUID
                                    )
                                    // Subscription status comes from the persisted flag at the
                                    // moment of the click, not from the session model.
                                    putString(
                                        "subscription_status",
                                        if (SubscriptionPersistence.subscriptionEnabled) {
                                            "active"
                                        } else "inactive"
                                    )
                                    // domain holds the current user's course name. When there is
                                    // no user it stays null, and putString stores the null key as
                                    // is.
                                    val user = FirebaseSingleton.user
                                    putString("domain", user?.currentCourseName)
                                    putString("session_mode", upcomingSessionDisplayModel.sessionType)
                                    // user_type is derived from the view model's isB2bUser flag,
                                    // giving only "b2b" or "b2c".
                                    putString(
                                        "user_type",
                                        if (viewModel.isB2bUser) {
                                            "b2b"
                                        } else "b2c"
                                    )
                                    // Each of the three clinic blocks re-reads clinicDetails and
                                    // adds its key only when both the details and that field are
                                    // non-null. Missing fields are left out of the event rather
                                    // than sent as null.
                                    val clinicDetails =
                                        upcomingSessionDisplayModel.clinicDetails
                                    if (clinicDetails != null) {
                                        val it = clinicDetails.id
                                        if (it != null) {
                                            // centre_id is converted with toInt() and stored as an
                                            // int, so the event always carries it as an integer.
                                            putInt("centre_id", it.toInt())
                                        }
                                    }
                                    val clinicDetails2 =
                                        upcomingSessionDisplayModel.clinicDetails
                                    if (clinicDetails2 != null) {
                                        val clinicName = clinicDetails2.centreName
                                        if (clinicName != null) {
                                            putString("centre_location", clinicName)
                                        }
                                    }
                                    val clinicDetails3 =
                                        upcomingSessionDisplayModel.clinicDetails
                                    if (clinicDetails3 != null) {
                                        val centre_type = clinicDetails3.centreType
                                        if (centre_type != null) {
                                            putString("centre_type", centre_type)
                                        }
                                    }
                                })
                        }
                    }
                }
                Unit
            }

            4 -> {
                // The library fragment's view model is read before the back action runs, so the
                // launched work keeps a direct reference to it.
                val fragment = firstArg as LibraryParentFragment
                val onBackPress = secondArg as Function0<*>
                val libraryViewModel = fragment.libraryViewModel
                // checkLaunchedStatus runs on Dispatchers.Default inside viewModelScope. It is
                // tied to the view model's lifetime, not to the fragment's view.
                libraryViewModel.viewModelScope.launch(Dispatchers.Default) {
                    libraryViewModel.checkLaunchedStatus()
                }
                // The back action is invoked right after the launch and does not wait for the
                // coroutine to finish.
                onBackPress.invoke()
                Unit
            }

            // Delegates the whole branch to ApplicationPersistenceUtils.b and returns its result
            // as the value of invoke.
            5 -> ApplicationPersistenceUtils.b(
                firstArg as ApplicationPersistence,
                secondArg as ApplicationPersistenceUtils
            )

            6 -> {
                // The calendar arrives as a Ref.ObjectRef, not as its contents, so the posted work
                // sees whatever the ref holds when it runs.
                val binding = firstArg as CardHeaderBinding
                val calendar = secondArg as Ref.ObjectRef<*>
                // Wraps the binding and the ref in a MultiTaskRunnable with selector 7. What that
                // selector does is decided inside MultiTaskRunnable.
                val multiTaskRunnable = MultiTaskRunnable(
                    7,
                    binding,
                    calendar
                )
                // Posting to detailsText queues the work on the main thread instead of running it
                // now. The Boolean returned by post becomes the value of invoke.
                binding.detailsText.post(multiTaskRunnable)
            }

            7 -> {
                // The goal is the first argument and the listing fragment the second, the reverse
                // of the order most branches use.
                val goal = firstArg as FirestoreGoal
                val goalsRevampListingFragment = secondArg as GoalsRevampListingFragment
                val goalId = goal.goalId
                val goalName = goal.goalName
                val courseName = goal.courseName
                // Null goalId, goalName or courseName become empty strings, so the navigation
                // action always receives non-null arguments.
                goalsRevampListingFragment.goalsViewModel.navigate(
                    NavGoalsListingToGoalDetailAction(
                        goalId = goalId ?: "",
                        goalName = goalName ?: "",
                        courseName = courseName ?: "",
                    )
                )
                // The analytics bundle is built by the goals view model after navigation is
                // requested, then extended here with source and is_mi.
                val bundle: Bundle =
                    goalsRevampListingFragment.goalsViewModel.getGoalAnalyticsBundle(
                        goal
                    )
                bundle.putString("source", "goals_dashboard")
                val pair =
                    goal.motivationalInterviewPendingForTrack
                // is_mi is true only when motivationalInterviewPendingForTrack is a pair whose
                // first element is a non-null String. A null pair or a null first element gives
                // false.
                bundle.putBoolean(
                    "is_mi",
                    (pair?.first as String?) != null
                )
                // This branch sends its event through fireAnalytics, while the journal and clinic
                // branches use AnalyticsHelper.
                fireAnalytics(
                    "goals_view_details",
                    bundle
                )
                Unit
            }

            8 -> {
                // The dialog's content must already be set. Otherwise findViewById returns null,
                // and the casts to non-null QuicksandTextView throw.
                val dialog = firstArg as Dialog
                val fragment = secondArg as AssessmentGraphFragment
                val title: QuicksandTextView =
                    dialog.findViewById<View>(R.id.heading) as QuicksandTextView
                val description: QuicksandTextView =
                    dialog.findViewById<View>(R.id.subHeading) as QuicksandTextView
                val linearLayout: LinearLayout =
                    dialog.findViewById<LinearLayout>(R.id.mainLayout)
                // linkedList holds the texts for each row's value view and linkedList2 the texts
                // for its date view. The two lists are parallel, so index i in one belongs with
                // index i in the other.
                val linkedList: ArrayList<String> =
                    ArrayList<String>()
                val linkedList2: ArrayList<String> =
                    ArrayList<String>()
                // The texts depend on the user's current course name. Any other name, or no user,
                // leaves the title and description untouched and both lists empty, so no rows are
                // added.
                when (
                    FirebaseSingleton.user?.currentCourseName
                ) {
                    "worry" -> {
                        // Each course sets the title and description from string resources, then
                        // fills both lists with the same number of entries. Here that is seven.
                        title.text = fragment.getString(2132018205)
                        description.text = fragment.getString(2132018149)
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018141),
                                fragment.getString(2132018142),
                                fragment.getString(2132018143),
                                fragment.getString(2132018144),
                                fragment.getString(2132018145),
                                fragment.getString(2132018146),
                                fragment.getString(2132018147)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018134),
                                fragment.getString(2132018135),
                                fragment.getString(2132018136),
                                fragment.getString(2132018137),
                                fragment.getString(2132018138),
                                fragment.getString(2132018139),
                                fragment.getString(2132018140)
                            )
                        )
                    }

                    "stress" -> {
                        title.text = fragment.getString(2132018209)
                        description.text = fragment.getString(2132018153)
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018197),
                                fragment.getString(2132018198),
                                fragment.getString(2132018199),
                                fragment.getString(2132018200),
                                fragment.getString(2132018201),
                                fragment.getString(2132018202),
                                fragment.getString(2132018203)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018190),
                                fragment.getString(2132018191),
                                fragment.getString(2132018192),
                                fragment.getString(2132018193),
                                fragment.getString(2132018194),
                                fragment.getString(2132018195),
                                fragment.getString(2132018196)
                            )
                        )
                    }

                    "depression" -> {
                        title.text = fragment.getString(2132018206)
                        description.text = fragment.getString(2132018150)
                        // Depression fills six entries in each list, so this dialog shows six
                        // rows.
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018160),
                                fragment.getString(2132018161),
                                fragment.getString(2132018162),
                                fragment.getString(2132018163),
                                fragment.getString(2132018164),
                                fragment.getString(2132018165)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018154),
                                fragment.getString(2132018155),
                                fragment.getString(2132018156),
                                fragment.getString(2132018157),
                                fragment.getString(2132018158),
                                fragment.getString(2132018159)
                            )
                        )
                    }

                    "anger" -> {
                        title.text = fragment.getString(2132018204)
                        description.text = fragment.getString(2132018148)
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018127),
                                fragment.getString(2132018128),
                                fragment.getString(2132018129),
                                fragment.getString(2132018130),
                                fragment.getString(2132018131),
                                fragment.getString(2132018132),
                                fragment.getString(2132018133)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018120),
                                fragment.getString(2132018121),
                                fragment.getString(2132018122),
                                fragment.getString(2132018123),
                                fragment.getString(2132018124),
                                fragment.getString(2132018125),
                                fragment.getString(2132018126)
                            )
                        )
                    }

                    "sleep" -> {
                        title.text = fragment.getString(2132018208)
                        description.text = fragment.getString(2132018152)
                        // Sleep fills five entries, and both lists use the same out-of-sequence
                        // order, so row i still pairs matching texts. Reordering one list without
                        // the other would mismatch the rows.
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018186),
                                fragment.getString(2132018187),
                                fragment.getString(2132018188),
                                fragment.getString(2132018185),
                                fragment.getString(2132018189)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018181),
                                fragment.getString(2132018182),
                                fragment.getString(2132018183),
                                fragment.getString(2132018180),
                                fragment.getString(2132018184)
                            )
                        )
                    }

                    "happiness" -> {
                        title.text = fragment.getString(2132018207)
                        description.text = fragment.getString(2132018151)
                        linkedList.addAll(
                            listOf(
                                fragment.getString(2132018173),
                                fragment.getString(2132018174),
                                fragment.getString(2132018175),
                                fragment.getString(2132018176),
                                fragment.getString(2132018177),
                                fragment.getString(2132018178),
                                fragment.getString(2132018179)
                            )
                        )
                        linkedList2.addAll(
                            listOf(
                                fragment.getString(2132018166),
                                fragment.getString(2132018167),
                                fragment.getString(2132018168),
                                fragment.getString(2132018169),
                                fragment.getString(2132018170),
                                fragment.getString(2132018171),
                                fragment.getString(2132018172)
                            )
                        )
                    }
                }
                // The loop is bounded by linkedList's size alone, so linkedList2 must have at
                // least as many entries, or the index at row i throws.
                val size: Int = linkedList.size
                for (i in 0 until size) {
                    // Each row is inflated with attachToRoot false, so linearLayout only supplies
                    // layout params. The row is added explicitly once its texts and click listener
                    // are set.
                    val inflate: View =
                        fragment.layoutInflater.inflate(2131560322, linearLayout, false)
                    // id always holds the child currently being looked up, so the exception below
                    // names the first child that was missing.
                    var id: Int = R.id.dateDot
                    val appCompatImageView: AppCompatImageView? =
                        ViewBindings.findChildViewById(
                            inflate,
                            id
                        ) as AppCompatImageView?
                    if (appCompatImageView != null) {
                        id = R.id.date
                        val quicksandTextView: QuicksandTextView? =
                            ViewBindings.findChildViewById(
                                inflate,
                                id
                            ) as QuicksandTextView?
                        if (quicksandTextView != null) {
                            id = R.id.value
                            val quicksandTextView2: QuicksandTextView? =
                                ViewBindings.findChildViewById(
                                    inflate,
                                    id
                                ) as QuicksandTextView?
                            if (quicksandTextView2 != null) {
                                // The inflated root must be a ConstraintLayout. It serves as both
                                // the binding's root and the view added to the container.
                                val constraintLayout = inflate as ConstraintLayout
                                val itemBinding: ListItemBinding = ListItemBinding(
                                    appCompatImageView,
                                    constraintLayout,
                                    quicksandTextView,
                                    quicksandTextView2
                                )
                                // Row i shows linkedList[i] in the value view and linkedList2[i]
                                // in the date view. With the five sleep rows, for example, i runs
                                // from 0 to 4.
                                quicksandTextView2.text = linkedList[i]
                                quicksandTextView.text = linkedList2[i]
                                // Each row's root gets a ClickHandler built from that row's
                                // binding with selector 4. The click behaviour is defined in
                                // ClickHandler.
                                constraintLayout.setOnClickListener(
                                    ClickHandler(
                                        itemBinding,
                                        4
                                    )
                                )
                                linearLayout.addView(constraintLayout)
                                // continue skips the throw, so reaching it means one of the three
                                // required children was absent from the inflated row.
                                continue
                            }
                        }
                    }
                    // The message names the missing view through its resource name, using
                    // whichever id was being checked when the lookup failed.
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            inflate.resources.getResourceName(
                                id
                            )
                    )
                }
                Unit
            }

            else -> {
                // The else branch handles selector 8 and every other unmatched value, binding a
                // completed-match provider list into the fragment's views.
                val fragment: MatchingCompletedProviderListFragment =
                    firstArg as MatchingCompletedProviderListFragment
                // The cast to ArrayList<String> is unchecked, so element types are not verified
                // here. A wrong element type fails only where an element is later used as a
                // String.
                val providerList: ArrayList<String> = secondArg as ArrayList<String>
                // When the fragment's binding is null, the whole setup is skipped and Unit is
                // still returned.
                fragment.binding?.let { binding ->
                    if (providerList.size > 0) {
                        // The action text is shown, with a MultiScreenClickListener using selector
                        // 2, only when at least one provider exists. An empty list hides it with
                        // GONE.
                        binding.actionText.isVisible = true
                        val onClickListener =
                            MultiScreenClickListener(
                                fragment,
                                2
                            )
                        binding.actionText.setOnClickListener(onClickListener)
                    } else {
                        binding.actionText.visibility = View.GONE
                    }
                    // The progress view is hidden whether or not the list is empty.
                    binding.progress.gone()

                    binding.indicatorLayout.apply {
                        // Existing dots are removed first, so running this branch again replaces
                        // the indicators instead of stacking them.
                        removeAllViews()
                        val dotCount: Int = providerList.size
                        // Adds one dot per provider, and the first dot uses a different drawable
                        // from the rest. For example, three providers give one distinct dot
                        // followed by two alike.
                        for (index in 0 until dotCount) {
                            val inflate =
                                fragment.requireActivity().layoutInflater.inflate(
                                    2131559720,
                                    this,
                                    false
                                )
                            val dotDrawable =
                                ContextCompat.getDrawable(
                                    fragment.requireActivity(),
                                    if (index == 0) 2131230929 else 2131230944
                                )
                            inflate.background = dotDrawable
                            addView(inflate)
                        }
                    }
                    binding.recyclerView.apply {
                        // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not
                        // reversed, so providers scroll sideways in list order.
                        this.layoutManager =
                            LinearLayoutManager(
                                fragment.requireActivity(),
                                0,
                                false
                            )
                        // The adapter receives the provider list plus selected and dismiss actions
                        // that are both bound to this fragment.
                        this.adapter =
                            MatchingCompletedProviderAdapter(
                                providerList,
                                ProviderSelectedAction(
                                    fragment
                                ),
                                ProviderDismissAction(
                                    fragment
                                )
                            )
                        // The scroll listener gets the same binding and provider list used for the
                        // dots above, so it can reach the indicator layout built here.
                        // addOnScrollListener adds it alongside any listeners already registered.
                        this.addOnScrollListener(
                            ProviderScrollListener(
                                binding,
                                providerList,
                                fragment
                            )
                        )
                    }
                }
                // Unit is returned whether or not the binding was present.
                Unit
            }
        }
    }
}
