/*
 * Acts as a single function object whose `kind` chooses one of four unrelated reactions. The
 * untyped `owner`, `binding` and `extra` are cast differently for each kind, so a caller must pass
 * the matching types or a `ClassCastException` follows. Kind 0 handles a booking tap on the video
 * drop-off sheet: it requests navigation, logs analytics, reports the list position and dismisses.
 * Kind 1 fills a result list into a `DualButtonBinding`, kind 2 records an uploaded compassion
 * letter, and any other kind applies a goal choice and closes a bottom sheet.
 */
package app.dashboard

import app.analytics.AnalyticsHelper
import app.dashboard.VideoBookingDropOffBinding
import app.recommended.audio.RecommendedActivityDetailFragment
import app.listeners5.TeleRedirectType
import app.ui.binding2.DualButtonBinding
import app.ui.binding2.LoadingBinding
import app.ui.listeners2.CompassionLetterFragment
import app.ui.listeners2.ResultFragment
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.CompassionLetterStorageModel
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.gratitudeLetterMapToObject
import com.dorrino.b2b.utils.result28MapListToObject
import kotlin.jvm.internal.Ref
import torlelor.GoalDataFragment2
import java.util.ArrayList

// Shared callback; [kind] selects which screen's handler runs.
class BookingActionHandler(
    val owner: Any?,
    val binding: Any?,
    val extra: Any?,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * The type of `value` depends on `kind`: `Boolean` for 0 and the default, a nullable `List`
     * for 1, and a nullable `SingleUseEvent` for 2.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // This is a non-null cast, so a null value throws here. The flag only chooses the
                // analytics `source` below.
                val isInApp1 = value as Boolean
                val bottomSheet = owner as DashboardVideoBookingDropOffBottomSheet
                val binding = this.binding as VideoBookingDropOffBinding
                @Suppress("UNCHECKED_CAST")
                val slotPair = extra as Pair<String?, String?>
                val provider = bottomSheet.provider
                val bundle = Bundle().apply {
                    putString("uuid", provider.uuid)
                    // Only "couplestherapist" selects the couples package redirect; every other
                    // provider type gets `PROVIDER_PACKAGE`.
                    putSerializable("telecommuncation_redirect", if (provider.providerType == "couplestherapist") TeleRedirectType.PROVIDER_PACKAGE_COUPLES else TeleRedirectType.PROVIDER_PACKAGE)
                    putString("type", provider.providerType)
                    putBoolean("is_prevent_recording", true)
                }
                // `viewModel` is set in the sheet's `onViewCreated`; while it is null, no popup is
                // requested and the rest still runs.
                bottomSheet.viewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_TELE, bundle))

                // Only type "therapist" logs `therapist_list_book`; every other type, couples
                // included, logs `psychiatrist_list_book`.
                val logTag = if (provider.providerType == "therapist") "therapist_list_book" else "psychiatrist_list_book"
                val bundleAnal = Bundle().apply {
                    // Maps couplestherapist to "couples", therapist to "therapy" and any other
                    // type to "psychiatry".
                    putString("flow", if (provider.providerType == "couplestherapist") "couples" else if (provider.providerType == "therapist") "therapy" else "psychiatry")
                    // Only "psychiatrist" uses the psychiatrist keys; all other types are logged
                    // under the therapist name and uuid keys.
                    if (provider.providerType == "psychiatrist") {
                        putString("psychiatrist_name", "${provider.firstName} ${provider.lastName}")
                        putString("psychiatrist_uuid", provider.uuid)
                    } else {
                        putString("therapist_name", "${provider.firstName} ${provider.lastName}")
                        putString("therapist_uuid", provider.uuid)
                    }
                    putString("source", if (isInApp1) "in_app_testimonial" else "in_app_video_testimonial_fallback")
                    // With no signed-in user this stores null for "domain".
                    putString("domain", FirebaseSingleton.user?.currentCourseName)
                    putString("platform", "android_app")
                    putString("next_available_slot_shown", slotPair.first)
                    putString("next_available_slot_shown_local", slotPair.second)
                    putBoolean("provider_inhouse", provider.isInHouse)
                }
                AnalyticsHelper.logEvent(logTag, bundleAnal)

                // `findFirstCompletelyVisibleItemPosition` returns -1 when no item is fully
                // visible, and a missing layout manager gives 0. Both cases become position 0
                // after the +1 below, while a visible index 2 becomes 3.
                val layoutManager2 = binding.root.findViewById<RecyclerView>(R.id.rvProviders).layoutManager as? LinearLayoutManager
                val currentPosition = layoutManager2?.findFirstCompletelyVisibleItemPosition() ?: 0
                val providerPos = currentPosition + 1

                // `dismiss()` triggers the sheet's `onDismiss`, which calls `onBookingClick` again
                // with a position computed the same way while `binding` is set.
                bottomSheet.onBookingClick.invoke(bottomSheet.provider, providerPos)
                bottomSheet.dismiss()
            }
            1 -> {
                // A null list leaves both views as they were.
                val result28 = value as List<*>?
                val illustration = owner as DualButtonBinding
                val holder = binding as ResultFragment
                val activity = extra as TemplateActivity
                result28?.let {
                    @Suppress("UNCHECKED_CAST")
                    val list = result28MapListToObject(it as List<HashMap<String, Any>>)
                    if (list.isNotEmpty()) {
                        val llm = LinearLayoutManager(holder.context, RecyclerView.VERTICAL, false)
                        val goalDataFragment = illustration.includedRow as RecyclerView
                        goalDataFragment.layoutManager = llm
                        GoalDataFragment2().apply {
                            // The converted list must be an `ArrayList`, or this cast throws.
                            items = list as ArrayList<ScreenResult28Model>
                            this.activity = activity
                            goalDataFragment.adapter = this
                        }
                        // A non-empty result shows `ssr` and hides the description; an empty one
                        // does the reverse.
                        illustration.description.visibility = View.GONE
                        illustration.ssr.visibility = View.VISIBLE
                    } else {
                        illustration.description.visibility = View.VISIBLE
                        illustration.ssr.visibility = View.GONE
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val event = value as SingleUseEvent<Pair<String, HashMap<String, Any>>>?
                val holder = owner as CompassionLetterFragment
                val caption = binding as String
                val binding = extra as LoadingBinding
                // A null event or null content skips the whole update below.
                val uploadResult = event?.getContentIfNotHandled()
                uploadResult?.let {
                    var fileName = holder.downloadUrl.toString()
                    fileName = fileName.replace("https:", "")
                    val model = gratitudeLetterMapToObject(it.second)
                    if (holder.file != null) {
                        // The `!!` on `lastPathSegment` throws if the file URI has no path
                        // segment.
                        model.gratitude_files.add(CompassionLetterStorageModel(Utils.getTimeInSeconds(), holder.file!!.lastPathSegment!!, fileName))
                    }
                    // Dismisses the progress dialog only when it exists and is showing.
                    if (holder.progressDialog != null && holder.progressDialog!!.isShowing) {
                        holder.progressDialog!!.dismiss()
                    }
                    // The same caption and model pair is kept both as the uploaded letter and as
                    // the pending entry.
                    holder.uploadedLetter = Pair(caption, model)
                    // Continue (ClickDispatcher3 kind 26) saves the letter from pendingEntry (label, log).
                    holder.pendingEntry = Pair(caption, model)
                    holder.isUploaded = true
                    val updatedCaption = holder.getString(R.string.upload_more)
                    // After a successful upload, the button title switches to the upload-more
                    // text.
                    binding.titleText.setText(updatedCaption)
                    Utils.showCustomToast(holder.activity, "Uploaded Successfully")
                }
            }
            else -> {
                // Default kind: `binding` carries the goal and `extra` a reference to the sheet
                // that launched the choice.
                val success = value as Boolean
                val goal = binding as FirestoreGoal
                @Suppress("UNCHECKED_CAST")
                val sheetRef = extra as Ref.ObjectRef<BottomSheetDialogFragment?>
                // The goal is applied only on success, but the sheet is dismissed either way; a
                // null reference dismisses nothing.
                if (success) {
                    val fragment = owner as RecommendedActivityDetailFragment
                    fragment.onGoalSelected(goal)
                }
                sheetRef.element?.dismiss()
            }
        }
    }
}
