/*
 * Turns dashboard events into view changes on a V3DashboardFragment: kind 0 reacts to a one-shot
 * Boolean event by hiding the campaign card, and every other kind rebuilds the card column from a
 * one-shot list of CardType values. The rebuild clears cards_layout and walks the list in order.
 * Each card either re-adds a container cached in the fragment's viewsByCard map or creates one,
 * giving it the next id from the fragment's nextViewId counter and attaching the card's child
 * fragment under a fixed tag. Some cards also start view-model work such as campaign fetching,
 * goal and mood tracker migration checks and community data loads. After the loop it runs routing,
 * then applies the stored dashboard state for non-patient users or starts the entry point and
 * session checks, and finally the coach mark and migration tour.
 */
package app.dashboard.callbacks

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher3
import app.callbacks2.DashboardCallback
import app.callbacks3.DashboardViewModel
import app.callbacks3.MonetizationRepository
import app.callbacks3.MonetizationViewModelFactory
import app.carousel.CommunityCardHolder
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import app.dashboard.viewmodel.B2BExperimentCommonViewModel
import app.dashboard.viewmodel.DashboardMoodJob
import app.dashboard.viewmodel.DashboardSessionJob
import app.dashboard.viewmodel.DashboardViewModelFactory2
import app.dashboard.viewmodel.GoalMigrationCheck
import app.journal2.JournalRepository
import app.ui2.BaseFragment
import app.ui2.ProfileFragment
import app.uimodel.CardType
import components.dashboard.utils.isGoalMigrationPending
import components.dashboard.utils.isMoodTrackerMigrationPending
import kotlinx.coroutines.flow.callbackFlow
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.login.model.OrgComponentVisibilityOption
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import matching.MatchingCompletedProviderListFragment
import org.json.JSONObject
import session.SessionStore

/**
 * Implements Function1 so it can be passed wherever an (Any?) -> Any? callback is expected; kind
 * is fixed at construction, with 0 selecting the hide event and any other value selecting the card
 * list rebuild.
 */
class Continuation2(val fragment: V3DashboardFragment, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Both branches cast value to SingleUseEvent and fail with ClassCastException on any other
     * type; both return Unit, so callers get no usable result.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val event = value as SingleUseEvent<*>
            // Any non-null content hides the card, whether it is true or false; null leaves the
            // card alone, and content that is not a Boolean throws ClassCastException.
            val visible = event.contentIfNotHandled as Boolean?
            if (visible != null) {
                // Only an already cached container is hidden; if the campaign card has not been
                // built yet, nothing is recorded for it, so a later first build is not affected by
                // this event.
                fragment.viewsByCard[CardType.CAMPAIGN_DB_EXPERIMENT]?.let { it.visibility = View.GONE }
            }
            Unit
        }

        else -> {
            val event = value as SingleUseEvent<*>
            // The cast to ArrayList<CardType>? is unchecked: a list with other element types
            // passes here and fails only when an element is matched, while a collection that is
            // not an ArrayList throws at once.
            val cardTypes = event.contentIfNotHandled as ArrayList<CardType>?
            if (cardTypes != null) {
                // Clearing first detaches every cached container, so re-adding them below does not
                // hit the child-already-has-a-parent error of addView, and the list order becomes
                // the on-screen order. Example: [JOURNAL, SHORTCUT] after an earlier [SHORTCUT,
                // JOURNAL] swaps the two cards.
                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.removeAllViews()
                // Each card reuses its cached view if one exists, otherwise a container is inflated and its fragment attached
                cardTypes.forEach {
                    // Each type may appear at most once per list: a second entry finds the
                    // container cached by the first and adds an already attached view again, which
                    // addView rejects with IllegalStateException.
                    when (it) {
                        // The banner carousel is a compose view of its own; addTopBanners adds it
                        // once and re-attaches it on later rebuilds.
                        CardType.TOP_SCROLL_BANNER -> fragment.addTopBanners()

                        CardType.NAVBAR -> {
                            // The navbar container lives in navbar_layout, which the clear above
                            // does not touch, so a cached navbar is not re-added; that path only
                            // posts a one-shot true to homeViewModel's logoutEvent and does
                            // nothing when homeViewModel is null.
                            if (fragment.viewsByCard[CardType.NAVBAR] != null) {
                                fragment.homeViewModel?.logoutEvent?.postValue(SingleUseEvent(true))
                            } else {
                                val view = ProfileFragment()
                                // Inflating against the parent with attachToRoot false gives the
                                // container layout params from that parent without attaching it;
                                // the explicit addView that follows does the attaching, and its !!
                                // turns a missing navbar_layout into a NullPointerException.
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.navbar_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.navbar_layout)!!.addView(cardView)
                                // The id has to be set before transaction.add, which places the
                                // fragment into the view carrying that id. Each container takes
                                // the current counter value and then bumps it: with nextViewId at
                                // 12 this container gets 12 and the next one 13, so containers
                                // made through the counter get distinct ids.
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_navbar")
                                transaction.commit()
                                // executePendingTransactions runs the commit at once, so the child
                                // fragment is attached before the loop moves on and before later
                                // steps look fragments up by tag.
                                fragment.childFragmentManager.executePendingTransactions()
                                // Caching marks the navbar as built, so the next rebuild takes the
                                // logout path above instead of creating a second ProfileFragment.
                                fragment.viewsByCard[CardType.NAVBAR] = cardView
                            }
                        }

                        CardType.BANNER -> {
                            // BANNER goes through the compose banner path on every rebuild;
                            // nothing is cached in viewsByCard for it here.
                            fragment.addTopBannersCompose()
                        }

                        CardType.PROVIDER_ASSIGNED -> {
                            // Handled entirely by the fragment with false and the card type as
                            // arguments; no container is created or cached in this class for this
                            // type.
                            fragment.updateProviderCard(false, CardType.PROVIDER_ASSIGNED)
                        }

                        CardType.PROVIDER_ASSIGNED_POSITION_HOLDER -> {
                            // Reuse re-adds the container with whatever visibility it last had;
                            // the GONE set at creation is not reapplied.
                            if (fragment.viewsByCard[CardType.PROVIDER_ASSIGNED_POSITION_HOLDER] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(fragment.viewsByCard[CardType.PROVIDER_ASSIGNED_POSITION_HOLDER])
                            } else {
                                val view = TeleEntryPointVariantGDashboardFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_provider_assigned_position_holder")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                // Hidden only after its fragment is attached, so the fragment
                                // exists while the container takes no space until other code makes
                                // it visible.
                                cardView.visibility = View.GONE
                                fragment.viewsByCard[CardType.PROVIDER_ASSIGNED_POSITION_HOLDER] = cardView
                            }
                        }

                        CardType.SHORTCUT -> {
                            if (fragment.viewsByCard[CardType.SHORTCUT] != null) {
                                // The !! on cards_layout throws NullPointerException when the
                                // fragment has no view or no cards_layout, while the cards written
                                // with ?. skip the re-add in that case.
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.SHORTCUT])
                            } else {
                                val view = DashboardShortcutFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_shortcut")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.SHORTCUT] = cardView
                            }
                        }

                        CardType.SUGGESTED_ACTIVITY -> {
                            if (fragment.viewsByCard[CardType.SUGGESTED_ACTIVITY] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.SUGGESTED_ACTIVITY])
                                // Only the reuse path asks coursesViewModel for
                                // refreshOnCourseChange; a newly created SuggestedActivityFragment
                                // gets no such call here.
                                fragment.coursesViewModel.value.refreshOnCourseChange()
                            } else {
                                val view = SuggestedActivityFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_suggested_activity")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.SUGGESTED_ACTIVITY] = cardView
                            }
                        }

                        CardType.PROVIDER_ENTRY_POINT_EXPERIMENT -> {
                            // On reuse, the child fragment is found by the tag given at creation
                            // and refreshed before its container is re-added; the safe cast skips
                            // the refresh when the tag finds nothing or a fragment that is not a
                            // BaseFragment.
                            if (fragment.viewsByCard[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT] != null) {
                                (fragment.childFragmentManager.findFragmentByTag("dashboard_provider_entry_point_experiment") as? BaseFragment)?.refreshContent()
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(fragment.viewsByCard[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT])
                            } else {
                                val view = DashboardTeleFragment()
                                // The check_coachmark argument is set only on first creation; a
                                // reused fragment keeps the arguments it was created with.
                                view.arguments = Bundle().also { args -> args.putBoolean("check_coachmark", true) }
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_provider_entry_point_experiment")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT] = cardView
                            }
                        }

                        CardType.MATCHING_PROVIDER -> {
                            if (fragment.viewsByCard[CardType.MATCHING_PROVIDER] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(fragment.viewsByCard[CardType.MATCHING_PROVIDER])
                            } else {
                                val view = MatchingCompletedProviderListFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_matching_provider")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                // The container starts hidden. If popupViewModel already reports
                                // isDataLoaded, the current provider event's content is handed to
                                // handleMatchingProviders right away, so a card created after
                                // loading still gets the data; peekContent may give null, which is
                                // passed on as is.
                                cardView.visibility = View.GONE
                                fragment.viewsByCard[CardType.MATCHING_PROVIDER] = cardView
                                val cardController = fragment.popupViewModel
                                if (cardController != null && cardController.isDataLoaded) {
                                    fragment.handleMatchingProviders(cardController.providersLiveData.value.value?.peekContent())
                                }
                            }
                        }

                        CardType.COMMUNITY_ENTRY_POINT -> {
                            val flag: Boolean
                            // flag decides whether a newly created community card starts visible.
                            // Patients get true; for other users, is_b2b_comm_join set to true
                            // gives true, otherwise the COMMUNITIES entry of the stored
                            // component_visibility JSON decides, and a missing key, no stored JSON
                            // or any parse or type error gives false.
                            flag = if (SessionManager.instance.getStringValue("userType") != "patient") {
                                // Accessed so the view model exists before the visibility check
                                fragment.v3ViewModel
                                if (SessionManager.instance.getStringValue("userType") == "patient" || ApplicationPersistence.instance.getBooleanValue(
                                        "is_b2b_comm_join", false
                                    )
                                ) {
                                    true
                                } else {
                                    val visibilityJsonStr =
                                        SessionManager.instance.getStringValue("component_visibility")
                                    if (visibilityJsonStr != "") {
                                        // JSONObject throws on malformed text and getBoolean
                                        // throws on a value that is neither a boolean nor a true
                                        // or false string; both end in the catch, which logs and
                                        // yields false. Example: a JSON holding that key with true
                                        // gives true, and {} gives false.
                                        try {
                                            val jsonObject = JSONObject(visibilityJsonStr)
                                            if (jsonObject.has(OrgComponentVisibilityOption.COMMUNITIES.label)) {
                                                jsonObject.getBoolean(OrgComponentVisibilityOption.COMMUNITIES.label)
                                            } else {
                                                false
                                            }
                                        } catch (e: Exception) {
                                            LogHelper.e(e)
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                }
                            } else {
                                true
                            }

                            if (fragment.viewsByCard[CardType.COMMUNITY_ENTRY_POINT] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.COMMUNITY_ENTRY_POINT])
                            } else {
                                val view = CommunityCardHolder()
                                // The new CommunityCardHolder gets stop_auto_init set to true, and
                                // the community data request below is issued on every rebuild that
                                // contains this card.
                                view.arguments = Bundle().also { it.putBoolean("stop_auto_init", true) }
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_community_entry_point")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                // flag is applied only here, on creation; a reused container keeps
                                // its earlier visibility, though the dashboard state step after
                                // the loop can still make it visible.
                                if (!flag) cardView.visibility = View.GONE
                                fragment.viewsByCard[CardType.COMMUNITY_ENTRY_POINT] = cardView
                            }
                            // Runs on both the reuse and the creation path, so each rebuild that
                            // lists this card asks for community data again.
                            fragment.v3ViewModel.getCommunitiesData()
                        }

                        CardType.CAMPAIGN_DB_EXPERIMENT -> {
                            if (fragment.viewsByCard[CardType.CAMPAIGN_DB_EXPERIMENT] != null) {
                                (fragment.childFragmentManager.findFragmentByTag("dashboard_campaign_db_experiment") as? BaseFragment)?.refreshContent()
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.CAMPAIGN_DB_EXPERIMENT])
                            } else {
                                // Unlike most cards, no child fragment is added to this container
                                // here; the tag lookup on reuse finds a fragment only if one was
                                // added under dashboard_campaign_db_experiment by other code.
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                fragment.viewsByCard[CardType.CAMPAIGN_DB_EXPERIMENT] = cardView
                            }
                            // The DashboardViewModel is created once and kept in fragmentHost; a
                            // ViewModelProvider scoped to the fragment hands back the same
                            // instance anyway, so the factory's application, linkId and repository
                            // matter only on first creation.
                            if (fragment.fragmentHost == null) {
                                fragment.fragmentHost = ViewModelProvider(
                                    fragment, MonetizationViewModelFactory(
                                        fragment.requireActivity().application, fragment.linkId, MonetizationRepository()
                                    )
                                ).get(DashboardViewModel::class.java)
                            }
                            fragment.fragmentHost?.let { vm ->
                                val campaignCallback = DashboardCallback(fragment, vm)
                                // A new observer tied to the view lifecycle is registered on each
                                // rebuild that lists this card and is removed when the fragment's
                                // view is destroyed; fetchCampaign is also called on each such
                                // rebuild.
                                vm.campaignLiveData.observe(fragment.viewLifecycleOwner, Observer { campaignCallback(it) })
                                vm.fetchCampaign()
                            }
                        }

                        CardType.FEEDBACK_CARD -> {
                            if (fragment.viewsByCard[CardType.FEEDBACK_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.FEEDBACK_CARD])
                            } else {
                                val view = DashboardFeedbackFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_feedback_card")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.FEEDBACK_CARD] = cardView
                            }
                        }

                        CardType.JOURNAL -> {
                            if (fragment.viewsByCard[CardType.JOURNAL] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.JOURNAL])
                            } else {
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                // The child fragment is taken from lazyExperiment.value rather
                                // than constructed here, and it is added only when no journal
                                // container is cached.
                                transaction.add(cardView.id, fragment.lazyExperiment.value, "dashboard_journal")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.JOURNAL] = cardView
                            }
                        }

                        CardType.GOALS_REVAMP_CARD -> {
                            if (fragment.viewsByCard[CardType.GOALS_REVAMP_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.GOALS_REVAMP_CARD])
                            } else {
                                val view = GoalsRevampDashboardFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_goal_revamp_card")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.GOALS_REVAMP_CARD] = cardView
                                // The card starts hidden, then checkGoalOperationStatus runs in a
                                // coroutine bound to the view lifecycle, so it is cancelled with
                                // the view; its Job is kept in startupPopupQueue.
                                cardView.visibility = View.GONE
                                fragment.startupPopupQueue = fragment.viewLifecycleOwner.lifecycleScope.launch { with(fragment) { checkGoalOperationStatus() } }
                                val dashboardViewModel = fragment.dashboardViewModel
                                // With no signed-in Firebase user, uid is null, so no migration
                                // check starts and any earlier goal migration job keeps running.
                                FirebaseAuth.getInstance().uid?.let { uid ->
                                    // Restart the goal migration check for the signed-in user
                                    dashboardViewModel.goalMigrationJob?.cancel(null)
                                    // Cancelling the old job first keeps one collector per view
                                    // model. The new job runs in viewModelScope, so it outlives
                                    // the fragment's view and ends only when cancelled here or
                                    // when the view model is cleared. The callbackFlow block runs
                                    // isGoalMigrationPending each time the flow is collected, and
                                    // every value it emits goes to GoalMigrationCheck.
                                    val pendingFlow = callbackFlow { isGoalMigrationPending(uid, dashboardViewModel.eventTracker) }
                                    val migrationCheck = GoalMigrationCheck(dashboardViewModel, uid)
                                    dashboardViewModel.goalMigrationJob = dashboardViewModel.viewModelScope.launch {
                                        pendingFlow.collect { migrationCheck.invoke(it) }
                                    }
                                }
                            }
                        }

                        CardType.LIBRARY_CARD -> {
                            if (fragment.viewsByCard[CardType.LIBRARY_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.LIBRARY_CARD])
                            } else {
                                // The library card is a plain inflated layout with no child
                                // fragment; a click on it goes to ClickActionHandler, built with
                                // the fragment and 7.
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_card_library, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                cardView.setOnClickListener(ClickActionHandler(fragment, 7))
                                fragment.viewsByCard[CardType.LIBRARY_CARD] = cardView
                            }
                        }

                        CardType.SURVEY_CARD -> {
                            if (fragment.viewsByCard[CardType.SURVEY_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(fragment.viewsByCard[CardType.SURVEY_CARD])
                            } else {
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.item_dashboard_survey, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(cardView)
                                cardView.id = fragment.nextViewId
                                // The cast works because inflating with cards_layout as root gives
                                // the view its parent's layout params; setMargins takes pixels, so
                                // the bottom gap is 30 px whatever the screen density.
                                cardView.layoutParams = (cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    setMargins(0, 0, 0, 30)
                                }
                                fragment.nextViewId++
                                cardView.findViewById<TextView>(R.id.txtViewTitle).text = fragment.getString(R.string.survey_card_title)
                                cardView.findViewById<TextView>(R.id.txtViewSubTitle).text = fragment.getString(R.string.survey_card_description)
                                cardView.setOnClickListener(ClickDispatcher3(fragment, 6))
                                fragment.viewsByCard[CardType.SURVEY_CARD] = cardView
                            }
                        }

                        CardType.ALLIE_CARD -> {
                            if (fragment.viewsByCard[CardType.ALLIE_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.ALLIE_CARD])
                            } else {
                                val view = AllieFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_allie_card")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.ALLIE_CARD] = cardView
                            }
                        }

                        CardType.MOOD_TRACKER -> {
                            if (fragment.viewsByCard[CardType.MOOD_TRACKER] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.MOOD_TRACKER])
                            } else {
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                // The card shows at once when the mood tracker is already
                                // loaded (no migration pending).
                                if (fragment.dashboardViewModel._mutableLoadingFlow.value) {
                                    cardView.visibility = View.VISIBLE
                                }
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, MoodTrackerFragment(), "dashboard_mood_tracker")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.MOOD_TRACKER] = cardView
                                // gone(), a shared extension, is applied last, after the fragment
                                // is attached and the container cached, so it acts on the
                                // visibility chosen just above.
                                cardView.gone()
                                // checkMoodTrackerOperationStatus runs in the view lifecycle
                                // scope, and its Job is kept in backupPopupQueue.
                                fragment.backupPopupQueue = fragment.viewLifecycleOwner.lifecycleScope.launch { with(fragment) { checkMoodTrackerOperationStatus() } }
                                val dashboardViewModel = fragment.dashboardViewModel
                                FirebaseAuth.getInstance().uid?.let { uid ->
                                    // Restart the mood tracker migration check for the signed-in user
                                    dashboardViewModel.moodTrackerMigrationJob?.cancel(null)
                                    // Same restart pattern as the goal card: the previous
                                    // moodTrackerMigrationJob is cancelled,
                                    // isMoodTrackerMigrationPending feeds a callbackFlow using the
                                    // view model's navigationHelper, and each value goes to
                                    // DashboardMoodJob inside viewModelScope. Without a uid
                                    // nothing is cancelled or started.
                                    val pendingFlow = callbackFlow { isMoodTrackerMigrationPending(uid, dashboardViewModel.navigationHelper) }
                                    val moodJob = DashboardMoodJob(dashboardViewModel, uid)
                                    dashboardViewModel.moodTrackerMigrationJob = dashboardViewModel.viewModelScope.launch {
                                        pendingFlow.collect { moodJob.invoke(it) }
                                    }
                                }
                            }
                        }

                        CardType.APP_REVIEW_CARD -> {
                            if (fragment.viewsByCard[CardType.APP_REVIEW_CARD] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(fragment.viewsByCard[CardType.APP_REVIEW_CARD])
                            } else {
                                // The review card wires its share region and its store region to
                                // two separate listeners, each built with the fragment and 1, and
                                // gets the same 30 px bottom margin as the survey card; the
                                // container itself has no click listener.
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.item_dashboard_review, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)?.addView(cardView)
                                cardView.id = fragment.nextViewId
                                cardView.layoutParams = (cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    setMargins(0, 0, 0, 30)
                                }
                                fragment.nextViewId++
                                cardView.findViewById<ConstraintLayout>(R.id.constraintLayoutShareApp).setOnClickListener(
                                    ShareAppClickListener(fragment, 1)
                                )
                                cardView.findViewById<ConstraintLayout>(R.id.constraintLayoutPlayStore).setOnClickListener(
                                    PlayStoreClickListener(fragment, 1)
                                )
                                fragment.viewsByCard[CardType.APP_REVIEW_CARD] = cardView
                            }
                        }

                        CardType.RECENT_ACTIVITIES -> {
                            if (fragment.viewsByCard[CardType.RECENT_ACTIVITIES] != null) {
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(fragment.viewsByCard[CardType.RECENT_ACTIVITIES])
                            } else {
                                val view = RecentActivitiesFragment()
                                val cardView = fragment.requireActivity().layoutInflater.inflate(R.layout.fragment_container, fragment.view?.findViewById(R.id.cards_layout), false)
                                fragment.view?.findViewById<LinearLayoutCompat>(R.id.cards_layout)!!.addView(cardView)
                                cardView.id = fragment.nextViewId
                                fragment.nextViewId++
                                val transaction = fragment.childFragmentManager.beginTransaction()
                                transaction.add(cardView.id, view, "dashboard_recent_activities")
                                transaction.commit()
                                fragment.childFragmentManager.executePendingTransactions()
                                fragment.viewsByCard[CardType.RECENT_ACTIVITIES] = cardView
                            }
                        }
                    }
                }

                // handleRouting and every step below run only after all listed cards have been
                // built or re-added.
                fragment.handleRouting()

                // Patients skip this whole block, so for them community visibility comes only from
                // flag at creation.
                if (SessionManager.instance.getStringValue("userType") != "patient") {
                    // With a stored dashboardState, showCommunity and showJournal can only make
                    // cards visible and never hide them, and only cards already in viewsByCard are
                    // touched. showCommunity also triggers another getCommunitiesData, so a
                    // rebuild that lists the community card may request its data twice.
                    if (fragment.v3ViewModel.dashboardState != null) {
                        fragment.v3ViewModel.dashboardState?.also {
                            if (it.showCommunity) {
                                fragment.viewsByCard[CardType.COMMUNITY_ENTRY_POINT]?.visibility = View.VISIBLE
                                fragment.v3ViewModel.getCommunitiesData()
                            }
                            if (it.showJournal) {
                                fragment.viewsByCard[CardType.JOURNAL]?.visibility = View.VISIBLE
                            }
                        }
                    } else if (SessionManager.instance.getStringValue("userType") != "patient" && fragment.v3ViewModel.dashboardState == null) {
                        // Reached when dashboardState is null. The B2BExperimentCommonViewModel is
                        // scoped to the fragment, so the factory and its new SessionStore and
                        // JournalRepository are used only the first time it is created.
                        val viewModel = ViewModelProvider(
                            fragment, DashboardViewModelFactory2(SessionStore(), JournalRepository())
                        ).get(B2BExperimentCommonViewModel::class.java)
                        // entryPointCheckCoroutine runs in the view lifecycle scope and stops with
                        // the view, while DashboardSessionJob runs in the view model's scope with
                        // the signed-in uid and is skipped when no user is signed in.
                        fragment.viewLifecycleOwner.lifecycleScope.launch { entryPointCheckCoroutine(viewModel, fragment) }
                        FirebaseAuth.getInstance().uid?.let { uid ->
                            viewModel.viewModelScope.launch { DashboardSessionJob(viewModel, uid).run(this) }
                        }
                    }
                }

                // The tele coach mark check and the migration tour come last, after cards and
                // routing are in place, and run for every non-null card list whatever the user
                // type.
                fragment.checkTeleCoachMark()
                fragment.showMigrationTourDialog()
            }
            // Returned whether or not the event had content, since the Function1 signature
            // requires a value.
            Unit
        }
    }
}
