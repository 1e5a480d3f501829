/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the integer
 * selector, fixed at construction alongside owner, picks a branch in onClick. Each branch casts
 * owner to the one type it expects, so a mismatched pair throws ClassCastException on the first
 * click. Branches hand work to the owner's view model, activity back dispatcher, activity
 * launchers or Intents, often logging analytics around the action. Two branches open popup menus
 * whose item clicks go to ListenerDispatcher or CallbackDispatcher, each with its own selector.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.dorrino.b2b.R
import app.analytics.AnalyticsHelper
import app.callbacks.CallbackDispatcher
import app.ui.listeners2.BackPressFragment
import app.journal.viewmodel2.JournalViewModel
import app.listeners2.ListenerDispatcher
import app.ui.listeners2.ScreenHost
import app.ui.listeners2.GoalFragmentPresenter
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.NavigationFragment
import app.ui.listeners2.GoalScreen
import notes.NotesEntryFragment
import app.ui.listeners2.OptionsFragment
import app.templates.TemplateStepFragment
import app.templates.TemplateListFragment
import app.listeners5.TeleRedirectType
import app.spotlight.LibraryCollectionPresenter
import app.subscription.hold.SubscriptionHoldFragment
import app.tracker.view.QuaneRioFragment
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.binding2.TaggedPanelBinding
import app.ui.callbacks.CourseFragment
import app.ui.listeners.JournalFilterFragment
import app.uimodel.DashboardEventType
import screens.BaseScreenFragment
import com.google.android.material.chip.Chip
import com.dorrino.b2b.activity.DeepLinkActivationActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.CreativeCarouselPagerActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.lock.activity.LockScreenOptionsActivity
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.ScrollStateListenerCustomNestedScrollView
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import androidx.appcompat.widget.PopupMenu
import java.util.Calendar
import androidx.viewbinding.ViewBinding

/*
 * Click listener shared by several screens: `selector` picks which click
 * handler runs against `owner`.
 */
class ClickDispatcher2(val owner: Any, val selector: Int) : View.OnClickListener {
    /**
     * The clicked view is only used by selector 16, which forwards it; every other branch works
     * solely from owner.
     */
    override fun onClick(view: View) {
        // Selectors 0 to 28 have explicit branches; any other value, negatives included, falls
        // through to else and expects a TemplateListFragment.
        when (selector) {
            0 -> (owner as PaywallFragment2).viewModel.onPrimaryActionClick()

            1 -> {
                val b = owner as BasicMonetizationOnboardingMiniFragment
                // The result is set before finish so the calling activity receives RESULT_OK with
                // an empty Intent.
                b.activity.setResult(Activity.RESULT_OK, Intent())
                b.activity.finish()
            }

            2 -> (owner as ResultsFragment).parentViewModel.onContinueClick()

            // Going through onBackPressedDispatcher instead of finishing directly lets any
            // registered back callbacks run first; selector 6 does the same for BackPressFragment.
            3 ->
                (owner as SubscriptionHoldFragment).requireActivity().onBackPressedDispatcher.onBackPressed()

            4 -> {
                val f = owner as JournalFilterFragment
                // Nothing is synced while unbound; otherwise both chip groups are brought in line
                // with the view model before notifyChanges.
                if (f.isBound) {
                    f.binding?.let { b ->
                        val group = b.typeChipGroup
                        // Non-Chip children yield null and are skipped by the safe calls. A chip
                        // is checked when selectedTypes contains the type mapped from its title; a
                        // null selectedTypes compares as not equal to true, so every chip ends up
                        // unchecked.
                        for (i in 0 until group.childCount) {
                            val chip = group.getChildAt(i) as? Chip
                            val title = chip?.text?.toString()
                            chip?.isChecked = f.viewModel.selectedTypes.value
                                ?.contains(f.viewModel.titleToTemplateType(title.orEmpty())) == true
                        }
                    }
                    f.binding?.let { b ->
                        val group = b.chipGroup
                        // At most the chip whose text equals searchQuery is checked, e.g. query
                        // "Gratitude" checks only the chip titled "Gratitude"; a null query
                        // unchecks all chips with text.
                        for (i in 0 until group.childCount) {
                            val chip = group.getChildAt(i) as? Chip
                            val title = chip?.text?.toString()
                            chip?.isChecked =
                                f.viewModel.searchQuery.value == title
                        }
                    }
                    // Called once after both groups are updated, never when the fragment is
                    // unbound.
                    f.notifyChanges()

                }
            }

            5 -> {
                val f = owner as CourseFragment
                // The cap is eight images: with seven the picker opens, with eight a toast shows.
                // Both paths log the same event name and differ only in the limit_reached flag.
                if (f.images.size < 8) {
                    AnalyticsHelper.logEvent(
                        "journal_image_add_click",
                        Bundle().apply {
                            putString(
                                "template",
                                f.viewModel.template.templateName()
                            )
                            putBoolean("limit_reached", false)
                        })

                    // Picks from the Downloads collection filtered to image MIME types, wrapped in
                    // a chooser; the selection arrives through pickImageLauncher.
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Downloads.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    val chooser = Intent.createChooser(intent, "Select File")
                    f.pickImageLauncher.launch(chooser)
                } else {
                    Toast.makeText(f.requireActivity(), "You can add only eight images", Toast.LENGTH_SHORT).show()
                    AnalyticsHelper.logEvent(
                        "journal_image_add_click",
                        Bundle().apply {
                            putString(
                                "template",
                                f.viewModel.template.templateName()
                            )
                            putBoolean("limit_reached", true)
                        })
                }
            }

            6 ->
                (owner as BackPressFragment).requireActivity().onBackPressedDispatcher.onBackPressed()

            7 -> {
                val a = owner as RaldaNixArticleExperimentActivity
                val intent = Intent(a, CreativeCarouselPagerActivity::class.java).apply {
                    // The carousel activity receives the article's image URLs and model as extras
                    // under photoUrls and model.
                    putExtra("photoUrls", a.imageUrls)
                    putExtra("model", a.model)
                }
                a.startActivity(intent)
            }

            8 -> {
                val t = owner as QuaneRioFragment
                // Steps the window back one week while the two tap counters move in opposite
                // directions. Calendar handles month rollover, so a start of March 3 becomes
                // February 24.
                t.tappedPrevCount--
                t.tappedNextCount++
                val cal = Calendar.getInstance()
                cal.timeInMillis = t.startTimeMillis
                cal.add(Calendar.DAY_OF_MONTH, -7)
                t.startTimeMillis = cal.timeInMillis
                // These three calls run only after startTimeMillis already holds the shifted
                // start.
                t.loadStats()
                t.updateNavButtons()
                t.updateDateRange()
            }

            9 -> {
                val a = owner as V3DashboardActivityNew
                val mainViewModel = a.mainViewModel
                // A null mainViewModel counts as not isCfUser and opens the profile screen; both
                // paths share one launcher key, so results are handled in one place.
                if (mainViewModel?.isCfUser == true) {
                    val intent =
                        Intent(a, TelecommunicationsPWAActivity::class.java).putExtra(
                            "telecommuncation_redirect",
                            TeleRedirectType.USER_PROFILE
                        )
                    a.launchForResult(
                        DashboardEventType.BOOKMARKING_AND_PROFILE_LAUNCHER,
                        intent
                    )
                } else {
                    a.launchForResult(
                        DashboardEventType.BOOKMARKING_AND_PROFILE_LAUNCHER,
                        Intent(
                            a,
                            ProfileRevampActivity::class.java
                        )
                    )
                }
                // Checked after the launch; only a true value triggers the menu-name reset and the
                // profile config refresh.
                val event = a.mainViewModel?.resetMenuNameLiveData?.value?.getContentIfNotHandled()
                if (event == true) {
                    a.mainViewModel?.resetMenuName()
                    a.mainViewModel?.updateProfileUpdateConfig()
                }
            }

            10 -> {
                val f = owner as MoodTrackerAddActivityFragmentNew
                // Passes the hobbies container, index 2 and the current expanded flag, which is
                // null when no selection value exists yet.
                f.onItemExpandToggled(
                    f.clHobbiesItemsContainer.root,
                    2,
                    f.viewModel.activitySelectionLiveData.value?.isHobbiesExpanded
                )
            }

            // Selector 11 moves the seek bar to 1; selector 18 sets it to 0.
            11 ->
                (owner as RootLayoutBinding).seekBar.setProgress(1)

            12 -> {

                val binding = owner as TaggedPanelBinding

                val section = binding.labelFirst

                // Scrolls over 500 ms to the vertical position of the first labelled section, then
                // logs the click without parameters.
                val yPos = (section as ViewBinding).root.y.toInt()
                (binding.container as ScrollStateListenerCustomNestedScrollView).smoothScrollTo(0, yPos, 500)
                AnalyticsHelper.logEvent("lib_main_summary_short_course_click", null)
            }

            13 -> {
                val presenter = owner as LibraryCollectionPresenter
                // Two separate bundles are used so the step 1 cta event and the step 2 show event
                // carry their own step values; the index then advances by one.
                val bundle = getAnalyticsBundle()
                bundle.putInt("step", 1)
                fireAnalytics("ch_mark_lib_toppick_cta", bundle)
                val analyticsBundle = getAnalyticsBundle()
                analyticsBundle.putInt("step", 2)
                fireAnalytics("ch_mark_lib_toppick_show", analyticsBundle)
                presenter.setIndex(presenter.currentIndex + 1)
            }

            14 -> {
                val a = owner as NewDynamicParentActivity

                // Walks nav host, its child manager and the first child fragment; if any link is
                // missing or not a BaseScreenFragment, the click does nothing.
                val navFrag = a.supportFragmentManager.findFragmentById(com.dorrino.b2b.R.id.nav_host_fragment)
                val nestedFragments =
                    (navFrag as? NavHostFragment)?.childFragmentManager?.fragments
                ((nestedFragments?.let { it.firstOrNull() } as? BaseScreenFragment)?.handleBackClick())
            }

            15 -> {
                val a = owner as LockScreenOptionsActivity
                // With no pin, LockScreenActivity opens with update, create and back flags set;
                // with a pin, only a toast shows. lock_create logs in both cases with
                // lock_present.
                if (a.pin.isEmpty()) {
                    val bundle = Bundle()
                    bundle.putBoolean("update_lock", true)
                    bundle.putBoolean("create_lock", true)
                    bundle.putBoolean("enable_back", true)
                    val intent = Intent(a, LockScreenActivity::class.java).apply {
                        putExtras(bundle)
                    }
                    a.startActivity(intent)
                } else {
                    Utils.showCustomToast(a, "You have already set a pin.")
                }
                fireAnalytics("lock_create", getAnalyticsBundle().apply {
                    putBoolean("lock_present", a.pin.isNotEmpty())
                })
            }

            // The view is passed along so the shared handler can tell which button was pressed.
            16 ->
                NotificationPermissionBottomSheet.handleButtonClick(owner as NotificationPermissionBottomSheet, view)

            17 -> {
                val a = owner as DeepLinkActivationActivity
                a.finish()
            }

            18 ->
                (owner as MainScreenBinding).seekBar.setProgress(0)

            19 -> {
                val f = owner as N14AScreenFragment
                // Marks the screen done, logs with a course name that may be null when there is no
                // user, then reports completion with false.
                f.isDone = true
                AnalyticsHelper.logEvent(
                    "activity_done_click",
                    Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("activity_name", f.activityName)
                        putBoolean("main_activity", f.stateModel.mainActivity)
                        putBoolean("is_revamped", true)
                        putString(
                            "source",
                            "template_activity"
                        )
                    })
                f.screenCallback?.setCompleted(false)

            }

            20 -> {
                val f = owner as N19ScreenFragment
                // Selects Saturday using its label view, which is null when the binding is gone.
                f.selectDay(
                    "saturday",
                    f.binding?.tvSaturday
                )
            }

            21 -> {
                val f = owner as ActHolderFragment
                // Finishes the template only when the activity was started with a source extra and
                // act matches it to goals; otherwise isBackHandled is cleared before the back
                // dispatch.
                if ((f.activity as TemplateActivity).intent.hasExtra("source") &&
                    f.act.hasIntentExtra("source", "goals")
                ) {
                    (f.activity as TemplateActivity).finishTemplate()
                } else {
                    (f.activity as TemplateActivity).isBackHandled = false
                    (f.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                }
            }

            22 -> {
                val f = owner as ScreenHost
                // Throws NullPointerException when templateFragmentManager is null.
                f.act.templateFragmentManager!!.popBackStack()

            }

            23 -> {
                val f = owner as GoalFragmentPresenter
                // Position 0 is stored before three back presses; finishRequested is set only
                // afterwards, so callbacks run during those presses still see its earlier value.
                f.act.stateBundle.put("position", 0)
                f.act.onBackPressedDispatcher.onBackPressed()
                f.act.onBackPressedDispatcher.onBackPressed()
                f.act.onBackPressedDispatcher.onBackPressed()
                f.act.finishRequested = true
            }

            24 -> {
                val f = owner as NavigationFragment
                (f.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }

            25 -> {
                val f = owner as NotesEntryFragment
                f.binding?.let { preview ->
                    PopupMenu(f.requireContext(), preview.contentBinding.cueMap as ImageView).apply {
                        menuInflater.inflate(R.menu.cloudinary_menu, menu)
                        setOnMenuItemClickListener(ListenerDispatcher(
                            f,
                            8
                        ))
                    }.show()
                }
            }

            26 -> {
                val x = owner as OptionsFragment
                val preview = x.binding
                if (preview != null) {
                    // Same menu as selector 25, but anchored on this binding's cueMap and handled
                    // by CallbackDispatcher with selector 11.
                    PopupMenu(x.requireContext(), preview.cueMap).apply {
                        menuInflater.inflate(R.menu.cloudinary_menu, menu)
                        setOnMenuItemClickListener(CallbackDispatcher(
                            x,
                            11
                        ))
                    }.show()
                }
            }

            27 -> {
                val f = owner as TemplateStepFragment
                (f.activity as TemplateActivity).finishTemplate()
            }

            28 -> {
                val f = owner as GoalScreen
                f.act.finishTemplate()
            }

            else -> {
                val f = owner as TemplateListFragment
                // The flag is cleared before refresh so one request causes one refresh; a new
                // BackHandlerFragment is shown either way.
                if (f.needsRefresh) {
                    f.needsRefresh = false
                    f.refresh()

                }
                f.hostActivity.showFragment(BackHandlerFragment())
            }
        }
    }
}
