// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import app.adapters.ActionCallback
import app.adapters.ActivityCallbackRouter
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.MoodTrackerFragment
import app.dashboard.cards.EventDispatchFunction
import app.goals.firestore.FirestoreGoalsViewModel
import app.listeners5.DialogClickListener
import app.spotlight.LibraryCollectionPresenter
import app.tasks.ContinuationHandler
import app.ui.binding2.CoursesBinding
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.callbacks.TaggedCallback
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.BackNavigationFragment
import app.ui.listeners2.CardMenuFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.CompassionLetterFragment
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.ContentFragment
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.ResultScreenFragment
import app.ui.listeners2.TemplateEditFragment
import app.ui.listeners2.TemplateFragment5
import app.ui.listeners2.TemplateNavFragment
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.FAQActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UploadFailureListener
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity
import androidx.core.content.ContextCompat
import monetization.MonetizationPrefs
import androidx.core.app.ActivityCompat
import androidx.appcompat.widget.PopupMenu

/**
 * Shared click listener; [clickKind] selects which screen action runs on [target].
 */
class ClickDispatcher3(
    val target: Any,
    val clickKind: Int
) : View.OnClickListener {
    /**
     * Each branch casts target to the one type that branch expects, so a pairing of target and
     * clickKind that does not match throws ClassCastException on the first click. Any clickKind
     * outside 0 to 28, negative values included, falls to the else branch and is treated as a
     * BackNavigationFragment.
     */
    override fun onClick(view: View) {
        when (clickKind) {
            0 -> {
                val fragment = target as PaywallFragment2
                // The store page is built from the saved subscription type and this app's package
                // name, so both must be known when the click happens.
                val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${fragment.requireActivity().packageName}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                fragment.startActivity(intent)
                // The event is logged only after startActivity returns; if no app can handle the
                // view intent, the exception ends the click first and nothing is logged.
                AnalyticsHelper.logEvent("hold_plus_selling_screen_update_click", null)
            }
            1 -> {
                val fragment = target as BasicMonetizationMiniFragment
                val activity = fragment.monetizationActivity
                // The source is set before the purchase starts so that the flow started next can
                // read it.
                activity.purchaseSource = "plus_mini"
                // The offer token, price and currency come from whatever the mini fragment
                // currently has selected, and the product id passed here is fixed.
                activity.startPurchase(
                    "ip_plus_monthly",
                    fragment.selectedOfferToken,
                    fragment.selectedPrice,
                    fragment.selectedCurrency
                )
            }
            2 -> {
                val fragment = target as DynamicCampaignFragment
                try {
                    // When there is no connection, nothing runs: no analytics event is logged and
                    // no screen opens.
                    if (Utils.checkConnectivity(fragment.requireActivity())) {
                        AnalyticsHelper.logEvent("dynamic_campaign_card_click", null)
                        // The shared campaign flag picks a branch, but both branches start the
                        // same activity with the same source extra.
                        if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    MonetizationActivity::class.java
                                ).putExtra("source", "dynamic_campaign_card")
                            )
                        } else {
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    MonetizationActivity::class.java
                                ).putExtra("source", "dynamic_campaign_card")
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the connectivity check, the preference read or
                    // startActivity is logged under the fragment's tag and not rethrown, so the
                    // click ends quietly.
                    LogHelper.e(fragment.TAG, e)
                }
            }
            3 -> {
                val fragment = target as MoodTrackerAddActivityFragmentNew
                val binding = fragment.clEntertainmentItemsContainer
                val section = binding.root
                // The expanded state is read from the view model's current value, which may be
                // null if no selection has been published yet; the toggle handler receives that
                // null as it is.
                fragment.onItemExpandToggled(section, 8, fragment.viewModel.activitySelectionLiveData.value?.isEntertainmentExpanded)
            }
            4 -> {
                val fragment = target as TrackerRevampLogsDetailFragment
                // The back press goes through the activity's dispatcher, so registered back
                // callbacks run before the default behaviour.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                val fragment = target as MoodTrackerFragment
                fragment.launchTracker(4)
            }
            6 -> {
                val fragment = target as V3DashboardFragment
                // homeViewModel is nullable; when it is null the safe call skips the popup and the
                // click does nothing.
                fragment.homeViewModel?.showFeedbackPopup(
                    NavigationData(
                        navigationIntentType = NavigationTarget.NAV_SURVEY,
                        startActivityForResultLauncherType = DashboardEventType.SURVEY_LAUNCHER
                    )
                )
            }
            7 -> {
                val binding = target as RootLayoutBinding
                // Only the progress value changes; nothing else on the screen is touched here.
                binding.seekBar.progress = 5
            }
            8 -> {
                val fragment = target as LibraryAllTopPicksFragment
                // Same dispatcher-based back navigation as the tracker detail screen, so any
                // registered back callback gets the first chance to handle it.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            9 -> {
                val presenter = target as LibraryCollectionPresenter
                val bundle = getAnalyticsBundle()
                // The analytics bundle always carries step 2, whatever currentStep is at the time
                // of the click.
                bundle.putInt("step", 2)
                fireAnalytics("ch_mark_lib_shortcourse_cta", bundle)
                // The presenter moves one step forward from its current position, so a click on
                // step 1 moves it to step 2.
                presenter.goToStep(presenter.currentStep + 1)
            }
            10 -> {
                val context = target as LockScreenActivity
                // The dialog's texts are read from string resources using the lock screen activity
                // as context.
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.remove_lock_dialog_title))
                    .setMessage(context.getString(R.string.remove_lock_dialog_message))
                    .setPositiveButton(
                        R.string.remove_lock_dialog_cta,
                        DialogClickListener(context, 1)
                    )
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
            }
            11 -> {
                val picker = target as MaterialDatePicker<*>
                // Confirm is enabled only while the date selector reports a complete selection,
                // and this is checked again on every toggle.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete())
                // Order matters from here on: the toggle button flips first, the stored mode is
                // changed next, and only then are the description and the shown picker updated to
                // match.
                picker.headerToggleButton.toggle()
                // switches between text input (1) and calendar input (0)
                MaterialDatePicker::class.java.getDeclaredField("inputMode").apply { isAccessible = true }
                    .setInt(picker, if (picker.inputMode == 1) 0 else 1)
                // The content description is refreshed after the mode changes, so it describes the
                // new mode and not the old one.
                picker.updateToggleContentDescription(picker.headerToggleButton)
                // The picker fragment is restarted so the input mode just written is the one that
                // is shown.
                picker.startPickerFragment()
            }
            12 -> {
                val activity = target as FAQActivity
                activity.finish()
            }
            13 -> {
                val binding = target as MainScreenBinding
                binding.seekBar.progress = 5
            }
            14 -> {
                val fragment = target as N16AScreenFragment
                // Only one attachment is allowed: the picker opens only when the list is empty,
                // and any existing attachment leads to the toast.
                if (fragment.attachments.isEmpty()) {
                    val intent = Intent(Intent.ACTION_PICK)
                    // The pick intent targets the Downloads collection and is limited to image
                    // MIME types.
                    intent.setDataAndType(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "image/*")
                    val chooser = Intent.createChooser(intent, "Select File")
                    // The chosen result comes back through the fragment's imagePickerLauncher and
                    // not through this listener.
                    fragment.imagePickerLauncher.launch(chooser)
                } else {
                    Toast.makeText(fragment.requireActivity(), "You can add only one image", Toast.LENGTH_SHORT).show()
                }
            }
            15 -> {
                val binding = target as CoursesBinding
                (binding.seekBar as AppCompatSeekBar).progress = 1
            }
            16 -> {
                val fragment = target as ResultScreenFragment
                (fragment.activity as TemplateActivity).isNavigationLocked = false
                (fragment.activity as TemplateActivity).isEditing = true
                (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }
            17 -> {
                val fragment = target as ActHolderFragment
                // activity is nullable here, so a click after the fragment has detached does
                // nothing.
                fragment.activity?.finish()
            }
            18 -> {
                val fragment = target as CollapsibleFragment
                // The double-bang throws a NullPointerException if the activity's
                // templateFragmentManager is null when the click happens.
                fragment.act.templateFragmentManager!!.popBackStack()
            }
            19 -> {
                val fragment = target as NextStepAction
                val item = fragment.binding
                // A null binding means the fragment's view is gone, so no menu is shown.
                if (item != null) {
                    // The popup is anchored to the row's cueMap view, which is cast to ImageView.
                    val popupMenu = PopupMenu(fragment.requireContext(), item.includedRow.cueMap as ImageView)
                    popupMenu.getMenuInflater().inflate(R.menu.menu_session_options, popupMenu.menu)
                    // Menu item clicks are routed back to the fragment through TaggedCallback with
                    // tag 6.
                    popupMenu.setOnMenuItemClickListener(TaggedCallback(fragment, 6))
                    popupMenu.show()
                }
            }
            20 -> {
                val fragment = target as ItemMenuFragment
                val item = fragment.binding
                if (item != null) {
                    val popupMenu = PopupMenu(fragment.requireContext(), item.optionsRow.cueMap as ImageView)
                    popupMenu.getMenuInflater().inflate(R.menu.menu_session_options, popupMenu.menu)
                    // Same popup as the next-step row, but anchored in optionsRow and routed
                    // through ActivityCallbackRouter with tag 7.
                    popupMenu.setOnMenuItemClickListener(ActivityCallbackRouter(fragment, 7))
                    popupMenu.show()
                }
            }
            21 -> {
                val fragment = target as TemplateEditFragment
                (fragment.activity as TemplateActivity).isNavigationLocked = false
                (fragment.activity as TemplateActivity).isEditing = true
                (fragment.activity as TemplateActivity).templateData.put("fromEdit", true)
                // The number of back presses depends on the current screen id and then on the
                // template label; each press pops one screen through the dispatcher.
                val type = (fragment.activity as TemplateActivity).getCurrentScreenId()
                // On screen s108 the activity goes back twice.
                if (type.equals("s108")) {
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                } else if (type.equals("s92-d")) {
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    // After those presses, shouldShowFinalScreen is cleared unless the template
                    // label is one of the four listed values; a null label is not in the list, so
                    // it is cleared.
                    if (!arrayListOf("Hu1zjaK518AGX6p1uNyw", "TVjSoqFdOrM0CE0YU1ja", "pIjSaq3mFoJJuwZZr1BW", "hFSM0DtKqmPlpmt7bTE4").contains(fragment.act.templateModel?.label)) {
                        (fragment.activity as TemplateActivity).shouldShowFinalScreen = false
                    }
                } else {
                    // For any other screen the label decides: the first listed label gives one
                    // press, the second gives four, and the grouped labels give one. Each of these
                    // returns at once.
                    when ((fragment.activity as TemplateActivity).templateModel?.label) {
                        "1C38AqobWmbvKt4V0KuMMypGbqc" -> {
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            return
                        }
                        "trlaIGthnGTmcverPNnj" -> {
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            return
                        }
                        "ttm6UI4iuCiQgtJ3FbRU", "eYziRtpTFFvhGpqE8eu7TsA5vX4", "RPxbvpUZhFbiDQmTyVrZ", "J5vUmqNOqAreowqA0DU2", "Y1N_bj6iqytXg-CT22vkXx-kZro", "Se44ReTwDvoK5X0tDmWs", "Xa20frT4BnvlDzUFMmorgwJFMcI", "JaR3ditHyPz8IGYXlSVl", "cne11nXtru0oPv0is7Yf", "o6xGWmIQPyhq5RrPO5DE", "llE3WkkaVgDuLmZz4P25", "olnpt1TJoTC5oz0JmKA1" -> {
                            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                            return
                        }
                        else -> {}
                    }
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            22 -> {
                val fragment = target as GoalReviewFragment
                // The double-bang throws a NullPointerException if templateFragmentManager is
                // null.
                fragment.act.templateFragmentManager!!.popBackStack()
            }
            23 -> {
                val fragment = target as CardMenuFragment
                val item = fragment.binding
                if (item != null) {
                    val popupMenu = PopupMenu(fragment.requireContext(), item.optionsRow.cueMap as ImageView)
                    popupMenu.getMenuInflater().inflate(R.menu.menu_session_options, popupMenu.menu)
                    // The fully qualified name is needed because a class called TaggedCallback is
                    // already imported from a different package; this menu uses the other one with
                    // tag 8.
                    popupMenu.setOnMenuItemClickListener(app.callbacks5.TaggedCallback(fragment, 8))
                    popupMenu.show()
                }
            }
            24 -> {
                val fragment = target as TemplateNavFragment
                (fragment.activity as TemplateActivity).replaceFragment(BackHandlerFragment())
            }
            25 -> {
                val fragment = target as TemplateFragment5
                (fragment.activity as TemplateActivity).showNextScreen()
            }
            26 -> {
                val fragment = target as CompassionLetterFragment
                // A saved letter moves the flow on; an unsaved one first needs a photo, and then
                // an upload of that photo.
                if (fragment.isLetterSaved) {
                    if (fragment.pendingEntry != null) {
                        // The dialog is shown only if one was already created; these safe calls do
                        // nothing when progressDialog is null.
                        fragment.progressDialog?.show()
                        fragment.progressDialog?.setMessage("Adding")
                        // DispatchCallback 14 dismisses the dialog and moves on once the log is saved (dayCount).
                        fragment.goalsViewModelLazy.value.dayCount.observe(fragment.viewLifecycleOwner, androidx.lifecycle.Observer(app.callbacks.DispatchCallback(fragment, 14)::invoke))
                        (fragment.goalsViewModelLazy.value as FirestoreGoalsViewModel).removeGoalLog(
                            fragment.pendingEntry!!.second,
                            fragment.pendingEntry!!.first
                        )
                    } else if ((fragment.activity as TemplateActivity).isLastScreen) {
                        (fragment.activity as TemplateActivity).finishTemplate()
                    } else {
                        (fragment.activity as TemplateActivity).showNextScreen()
                    }
                } else {
                    // A letter image file that already exists is uploaded; without one, the camera
                    // path runs.
                    if (fragment.letterImageFile != null) {
                        if (ConnectionStatusReceiver.isConnected()) {
                            try {
                                // A new spinner dialog replaces any earlier one; it cannot be
                                // cancelled, so it stays up until a listener dismisses it.
                                fragment.progressDialog = ProgressDialog(fragment.activity as CustomActivity)
                                fragment.progressDialog?.setMessage("Please wait uploading")
                                fragment.progressDialog?.setCancelable(false)
                                fragment.progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                                fragment.progressDialog?.show()
                                fragment.file = Uri.fromFile(fragment.letterImageFile)
                                // The storage path is built from the current auth uid and the file
                                // name, so two letters with the same file name go to the same
                                // object.
                                val storageRef = FirebaseStorage.getInstance().getReference("users/${FirebaseAuth.getInstance().uid}/compassion_letters/${fragment.file!!.lastPathSegment}")
                                val uploadTask = storageRef.putFile(fragment.file!!)
                                    .addOnSuccessListener(EventDispatchFunction(2, storageRef, fragment)::invoke)
                                    .addOnFailureListener(UploadFailureListener(fragment, 1))
                                val progressCallback = EventDispatchFunction(fragment, 17)
                                uploadTask.addOnProgressListener(progressCallback::invoke)
                                    .continueWithTask(ContinuationHandler(3, fragment, storageRef) as com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<Any?>>)
                            } catch (e: Exception) {
                                // An exception thrown while setting up the upload is logged but
                                // not shown, and the spinner may stay on screen.
                                LogHelper.e(fragment.TAG, "Exception", e)
                            }
                        } else {
                            // When offline, no dialog is created and the user only sees a toast.
                            Utils.showCustomToast(fragment.requireActivity(), "No internet connection")
                        }
                    } else {
                        // Zero is the value of PackageManager.PERMISSION_GRANTED, so the camera
                        // opens at once when the permission is held.
                        if (ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA") == 0) {
                            fragment.openCamera()
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.CAMERA")) {
                            AlertDialog.Builder(fragment.requireActivity()).apply {
                                setCancelable(true)
                                setIcon(2131231533)
                                setTitle("Permission necessary")
                                setMessage("Camera permission is necessary")
                                setPositiveButton(android.R.string.yes, DialogClickListener(fragment, 2))
                            }.create().show()
                        } else {
                            // Otherwise the permission is requested directly; the result arrives
                            // at the activity under the fragment's cameraRequestCode.
                            ActivityCompat.requestPermissions(fragment.requireActivity(), fragment.cameraPermissions, fragment.cameraRequestCode)
                        }
                    }
                }
            }
            27 -> {
                val fragment = target as ContentFragment
                // The flag is set before the refresh so that refreshContent draws the expanded
                // state.
                fragment.isExpanded = true
                fragment.refreshContent()
            }
            28 -> {
                val fragment = target as ConfirmFragment
                // Confirming always passes true; this listener has no path that passes false.
                fragment.confirmSelection(true)
            }
            else -> {
                val fragment = target as BackNavigationFragment
                val context = fragment.requireContext()
                val item = fragment.binding
                // A null binding, after the fragment's view is gone, skips the menu, the same as
                // the other popup branches.
                if (item != null) {
                    val popupMenu = PopupMenu(context, item.layoutMiddle.cueMap as ImageView)
                    popupMenu.getMenuInflater().inflate(R.menu.menu_session_options, popupMenu.menu)
                    // Menu item clicks go to ActionCallback with tag 12.
                    popupMenu.setOnMenuItemClickListener(ActionCallback(fragment, 12))
                    popupMenu.show()
                }
            }
        }
    }
}
