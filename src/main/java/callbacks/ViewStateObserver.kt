/*
 * Runs one-argument callbacks for many unrelated screens through a single function object. The
 * constructor fixes a target and an integer kind. Each invoke casts its argument and the target to
 * the types that kind expects, then updates UI state, navigates, shows a toast or logs analytics.
 * Kinds 0 through 16 have their own branches, and any other kind falls to the last branch, which
 * expects a MonetizationActivity. The casts are checked only when invoke runs, so a kind paired
 * with a target of the wrong type throws ClassCastException at that point. Each branch returns
 * Unit except kind 9, which returns whatever GoalsNotificationPersistence.isSameGoal yields.
 */
package callbacks

import app.callbacks2.CampaignFragment
import app.callbacks2.TaggedRunnable
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenFragment
import com.dorrino.b2b.components.goals.model.NotificationGoal
import com.dorrino.b2b.components.goals.revamp.activity.GoalsRevampActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.GoalsNotificationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics

import app.ui.listeners2.OpenGoalsEvent
import app.ui.listeners2.OpenGoalsSetupEvent
import app.ui.listeners2.TemplateFragment4
import app.ui.listeners2.BackNavigationFragment

import app.dashboard.callbacks.GoalsRevampDashboardFragment
import app.library.adapter.LibraryCollectionsAdapter
import app.adapters.MultiCallback2
import app.analytics.AnalyticsHelper

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Observer shared by several screens: [kind] selects the callback to run and
 * [target] is the object that callback acts on.
 */
class ViewStateObserver(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

   /**
    * The type of o depends on kind. In branches that cast it to a non-null type, a null argument
    * throws when the cast runs.
    */
   override fun invoke(o: Any?): Any? {
      when (kind) {
         0 -> {
            val text = o as String?
            val fragment = target as CampaignFragment
            // A null text leaves the fragment's current selectedText as it was instead of clearing
            // it.
            if (text != null) {
               fragment.selectedText = text
            }
         }
         1 -> {
            val containerSize = o as androidx.compose.ui.unit.IntSize
            @Suppress("UNCHECKED_CAST")
            val state = target as androidx.compose.runtime.MutableState<androidx.compose.ui.unit.IntSize>
            // Writing the measured container size into Compose state makes any composable that
            // reads it recompose.
            state.value = containerSize
         }
         2 -> {
            val coordinates = o as androidx.compose.ui.layout.LayoutCoordinates
            // Only the height of the measured size is kept, and the width is ignored.
            val sectionHeight = target as androidx.compose.runtime.MutableIntState
            // The section's measured height.
            sectionHeight.intValue = coordinates.size.height
         }
         3 -> {
            val enabled = o as Boolean
            val activity = target as TelecommunicationsPWAActivity
            // If the activity has no keyboardHelper, the ?. call skips the layout adjustment
            // without an error.
            activity.keyboardHelper?.adjustLayout(enabled)
         }
         4 -> {
            val refresh = o as Boolean
            val activity = target as NewDashboardSavedItemsActivity
            // Only true re-sorts. sortedWith returns a new list, so savedItems keeps its own order
            // and only the displayed list is sorted.
            if (refresh) {
               activity.showSavedItems(
                  activity.savedItems.sortedWith(NewDashboardSavedItemsActivity.SavedItemComparator<UserLibraryItemAccessModel>())
               )
            }
         }
         5 -> {
            val model = o as NotV4RecentModel
            val activity = target as NotV4RecentActivity
            // Routing goes by parentType first. Each of the three known parent types returns from
            // invoke, so the itemType check below runs only for any other parentType.
            when (model.parentType) {
               "collections" -> {
                  // The collection is looked up by parentId and the item inside it by the model's
                  // own id. If either is missing, nothing opens and no access date is stored, but
                  // the analytics event below still fires.
                  val collection = activity.notv4RecentViewModel.collectionsCache[model.parentId]
                  val item = collection?.itemList?.firstOrNull { it.id == model.id }
                  if (collection != null && item != null) {
                     activity.navigator?.openLibraryItem(item, model.id, model.isFree)
                     // The item's first string is passed twice, and an empty string is used when
                     // the list is empty. The collection id also falls back to an empty string.
                     activity.notv4RecentViewModel.addOrUpdateAccessDate(
                        item.strings.getOrNull(0) ?: "",
                        item.itemType,
                        item.strings.getOrNull(0) ?: "",
                        Calendar.getInstance().timeInMillis,
                        false,
                        collection.id ?: "",
                        "collections",
                        model.isFree
                     )
                  }

                  val bundle = Bundle()
                  bundle.putString("status_of_activity_when_clicked", if (model.isCompleted) "completed" else "incomplete")
                  bundle.putString("recent_item_name", model.label)
                  bundle.putString("recent_item_type", "collection_activity")
                  bundle.putString("source", "recent_list_view")
                  // When the collection is not cached, collection_name is stored as null.
                  bundle.putString("collection_name", collection?.strings?.getOrNull(0))
                  bundle.putBoolean("paid_recent_item", !model.isFree)
                  fireAnalytics("lib_recent_cta_click", bundle)
                  if (collection != null && item != null) {
                     // This is assigned only when both lookups succeeded, so after a failed lookup
                     // selectedCollectionItem keeps its previous value.
                     activity.selectedCollectionItem = Triple(collection, item, model)
                  }
                  return Unit
               }
               "mini_course" -> {
                  // Course, day and metadata come from three separate caches, and all three must
                  // be present for the course to open.
                  val course = activity.notv4RecentViewModel.torleLorCache[model.parentId]
                  val day = course?.plan?.firstOrNull { it.content_id == model.id }
                  val metadata = activity.notv4RecentViewModel.torleLorMetadataCache[model.parentId]
                  if (course != null && day != null && metadata != null) {
                     activity.navigator?.openTorleLor(course, day, metadata)
                     // Each "?: return Unit" below leaves invoke at once if that field is null.
                     // The course has already been opened by then, but the access date, the
                     // analytics event and selectedTorleLorItem are all skipped.
                     activity.notv4RecentViewModel.addOrUpdateAccessDate(
                        day.content_id,
                        "main_activity",
                        day.content_label ?: return Unit,
                        Calendar.getInstance().timeInMillis,
                        false,
                        course.domain ?: return Unit,
                        "mini_course",
                        metadata.isFree ?: return Unit
                     )
                  }

                  val bundle = Bundle()
                  bundle.putString("status_of_activity_when_clicked", if (model.isCompleted) "completed" else "incomplete")
                  bundle.putString("recent_item_name", model.label)
                  bundle.putString("recent_item_type", "course_activity")
                  bundle.putString("source", "recent_list_view")
                  // When metadata is missing, mini_course is put into the bundle as null.
                  bundle.putString("mini_course", metadata?.name)
                  bundle.putBoolean("paid_recent_item", !model.isFree)
                  fireAnalytics("lib_recent_cta_click", bundle)
                  // Unlike the collection branch, this assignment also runs after failed lookups,
                  // so the Triple can hold nulls.
                  activity.selectedTorleLorItem = Triple(course, metadata, day)
                  return Unit
               }
               "resource" -> {
                  // The resource is looked up by the item's own id, not parentId.
                  // openRaldaNixArticle is called even when the cache has no entry, so it
                  // receives null.
                  val resource = activity.notv4RecentViewModel.raldaNixCache[model.id]
                  activity.navigator?.openRaldaNixArticle(resource)
                  if (resource?.id != null) {
                     // A text field titled title is preferred, and a text field titled short_desc
                     // is the fallback. When neither exists, or its value is not a String, the
                     // title becomes an empty string.
                     val titleField = resource.fields.firstOrNull { it.data_title == "title" && it.data_type == "text" }
                        ?: resource.fields.firstOrNull { it.data_title == "short_desc" && it.data_type == "text" }
                     val title = titleField?.value as? String
                     // Resources are recorded with fixed type strings and true flags, whatever
                     // model.isFree is.
                     activity.notv4RecentViewModel.addOrUpdateAccessDate(
                        resource.id,
                        "resource",
                        title ?: "",
                        Calendar.getInstance().timeInMillis,
                        true,
                        "resource",
                        "resource",
                        true
                     )
                  }

                  val bundle = Bundle()
                  // The event is logged even when the resource was not cached, and post_type is
                  // then null.
                  bundle.putBoolean("paid_recent_item", !model.isFree)
                  bundle.putString("recent_item_name", model.label)
                  bundle.putString("recent_item_type", "resource")
                  bundle.putString("post_type", resource?.post_type)
                  bundle.putString("post_id", model.id)
                  bundle.putString("source", "recent_list_view")
                  fireAnalytics("lib_recent_cta_click", bundle)
                  return Unit
               }
            }

            // This is reached only when parentType matched no branch above. A main_activity item
            // is searched in the single libraryCollection, and any other itemType is handled as a
            // resource looked up by id.
            if (model.itemType == "main_activity") {
               val item = activity.notv4RecentViewModel.libraryCollection?.itemList?.firstOrNull { it.id == model.id }
               if (item != null) {
                  val navigator = activity.navigator
                  if (navigator != null) {
                     val isFree = model.isFree
                     // A paid item starts an activity only when subscriptions are enabled.
                     // Otherwise nothing opens, but the click is still logged below.
                     if (isFree || SubscriptionPersistence.subscriptionEnabled) {
                        // The analytics model travels to whichever activity starts as the
                        // activity_save_analytics extra, and !isFree marks the item as paid.
                        val analyticsModel = ActivitySaveAnalyticsModel(
                           null,
                           -1,
                           !isFree,
                           null,
                           "top_pick_activity",
                           FirebaseSingleton.user?.currentCourseName
                        )
                        val dynamicVariant = item.dynamicVariant
                        val context = navigator.activity
                        // A non-blank dynamicVariant opens NewDynamicParentActivity keyed by
                        // activity_id. A null, empty or whitespace-only one falls back to
                        // TemplateActivity with a day plan built here.
                        if (dynamicVariant != null && !dynamicVariant.isBlank()) {
                           val intent = Intent(context, NewDynamicParentActivity::class.java)
                           intent.putExtra("activity_id", item.id)
                           intent.putExtra("activity_name", item.strings.getOrNull(0) ?: "")
                           intent.putExtra("goalSource", "library")
                           intent.putExtra("course_name", "generic_library")
                           intent.putExtra("showAltFeedback", true)
                           intent.putExtra("activity_save_analytics", analyticsModel)
                           context.startActivity(intent)
                        } else {
                           val intent = Intent(context, TemplateActivity::class.java)
                           // The day plan is built from the item alone: its first string becomes
                           // the label, its id becomes content_id, and assessment is off.
                           val dayPlan = CourseDayModelV1().apply {
                              content_label = item.strings.getOrNull(0) ?: ""
                              content_id = item.id
                              assessment = false
                           }
                           intent.putExtra("day_plan", dayPlan)
                           intent.putExtra("type", "daily")
                           intent.putExtra("goalSource", "library")
                           intent.putExtra("showAltFeedback", true)
                           intent.putExtra("mcCourse", "generic_library")
                           intent.putExtra("mcCourseId", "generic_library_id")
                           intent.putExtra("activity_save_analytics", analyticsModel)
                           context.startActivity(intent)
                        }
                     }
                  }

                  // The click is logged whenever the item was found, whether or not an activity
                  // started.
                  val bundle = Bundle()
                  bundle.putString("status_of_activity_when_clicked", if (model.isCompleted) "completed" else "incomplete")
                  bundle.putString("recent_item_name", model.label)
                  bundle.putString("recent_item_type", "top_pick_activity")
                  bundle.putString("source", "recent_list_view")
                  bundle.putBoolean("paid_recent_item", !model.isFree)
                  fireAnalytics("lib_recent_cta_click", bundle)
               }
            } else {
               // This follows the same steps as the resource parentType branch above, but is
               // reached by itemType when parentType is unmatched.
               val resource = activity.notv4RecentViewModel.raldaNixCache[model.id]
               activity.navigator?.openRaldaNixArticle(resource)
               if (resource?.id != null) {
                  val titleField = resource.fields.firstOrNull { it.data_title == "title" && it.data_type == "text" }
                     ?: resource.fields.firstOrNull { it.data_title == "short_desc" && it.data_type == "text" }
                  val title = titleField?.value as? String
                  activity.notv4RecentViewModel.addOrUpdateAccessDate(
                     resource.id,
                     "resource",
                     title ?: "",
                     Calendar.getInstance().timeInMillis,
                     true,
                     "resource",
                     "resource",
                     true
                  )
               }

               val bundle = Bundle()
               bundle.putBoolean("paid_recent_item", !model.isFree)
               bundle.putString("recent_item_name", model.label)
               bundle.putString("recent_item_type", "resource")
               bundle.putString("post_type", resource?.post_type)
               bundle.putString("post_id", model.id)
               bundle.putString("source", "recent_list_view")
               fireAnalytics("lib_recent_cta_click", bundle)
            }
         }
         6 -> {
            val event = o as SingleUseEvent<*>
            val context: Context = target as V3DashboardActivityNew
            // Null content shows no toast. True and false each pick their own string resource, and
            // the duration 1 is the value of Toast.LENGTH_LONG.
            val result = event.getContentIfNotHandled() as Boolean?
            if (result != null) {
               if (result) {
                  Toast.makeText(context, context.getString(2132019549), 1).show()
               } else {
                  Toast.makeText(context, context.getString(2132019550), 1).show()
               }
            }
         }
         7 -> {
            val event = o as SingleUseEvent<*>?
            val fragment = target as GoalsRevampDashboardFragment
            // Any non-null content triggers this refresh, and the Boolean's own value is not
            // looked at.
            if (event != null && event.getContentIfNotHandled() as Boolean? != null) {
               val goalsExist = ApplicationPersistence.getInstance().getBooleanValue("is_goals_exists", false)
               // A pending migration intro takes priority and hides the card even when goals
               // exist. With no intro pending, stored goals show the card, and otherwise goals are
               // fetched while the card stays as it is.
               if (ApplicationPersistence.getInstance().getBooleanValue("goal_migration_intro_pending", false)) {
                  fragment.updateCardVisibility(false)
               } else if (goalsExist) {
                  fragment.updateCardVisibility(true)
               } else {
                  fragment.viewModel?.fetchGoals()
               }
            }
         }
         8 -> {
            val fragment = target as LibraryCollectionDetailFragment
            val adapter = fragment.binding?.recyclerView?.adapter as? LibraryCollectionsAdapter
            // Checking unlocked before setting it means repeated calls rebind nothing. Only rows
            // whose first element is not free are notified, so a list of free, paid and paid
            // rebinds indices 1 and 2.
            if (adapter != null && !adapter.unlocked) {
               adapter.unlocked = true
               adapter.items.forEachIndexed { index, pair ->
                  if (!pair.first.isFree) {
                     adapter.notifyItemChanged(index)
                  }
               }
            }
         }
         // Here target is a String that is compared with the emitted goal, and the comparison
         // result is returned to the caller.
         9 -> return GoalsNotificationPersistence.isSameGoal(target as String, o as NotificationGoal)
         10 -> {
            val event = o as SingleUseEvent<*>
            val fragment = target as N3ScreenFragment
            // Null content skips rendering, but the delayed runnable below is still posted.
            val content = event.getContentIfNotHandled() as List<*>?
            if (content != null) {
               val viewModel = fragment.getScreenViewModel()
               // screenId and position must already be set when this fires, because the !!
               // operators throw on null.
               val screenId = fragment.screenId!!
               val displayType = viewModel.getFieldValue(fragment.position!!, screenId, "display_type")
               fragment.renderScreen(displayType as? String, content)
            }
            // A runnable is posted to the main looper 500 ms later on every invocation, whether or
            // not anything was rendered.
            Handler(Looper.getMainLooper()).postDelayed(TaggedRunnable(fragment, 4), 500L)
         }
         11 -> {
            val result = o as Boolean?
            val fragment = target as TemplateFragment4
            // Any non-null result, true or false, opens goals setup. Screen 0 is then shown only
            // if the host activity is a TemplateActivity.
            if (result != null) {
               fragment.requireTemplateActivity().navigateTo(OpenGoalsSetupEvent())
               (fragment.requireActivity() as? TemplateActivity)?.goToScreen(0)
            }
         }
         12 -> {
            val screen = o as Int?
            val fragment = target as BackNavigationFragment
            if (screen != null) {
               // The emitted Int is the screen index passed to goToScreen after OpenGoalsEvent is
               // sent. A null value does nothing.
               fragment.requireTemplateActivity().navigateTo(OpenGoalsEvent())
               (fragment.requireActivity() as? TemplateActivity)?.goToScreen(screen)
            }
         }
         13 -> {
            val color = o as Int?
            val activity = target as GoalsRevampActivity
            // A null color throws at this !!, which is outside the try, so the catch below does
            // not handle it.
            val colorValue = color!!
            // Any exception while setting the status bar color is logged under the activity's
            // logTag and goes no further.
            try {
               InsetsUtils.setStatusBarColor(colorValue, activity, true)
            } catch (e: Exception) {
               LogHelper.e(activity.logTag, "Error in setting custom status bar", e)
            }
         }
         14 -> {
            val event = o as SingleUseEvent<*>?
            val fragment = target as GoalsRevampReflectionDetailsFragment
            if (event != null) {
               val closed = event.getContentIfNotHandled() as Boolean?
               if (closed != null && closed) {
                  fragment.setLoading(false)
                  fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
               }
            }
         }
         15 -> {
            val date = o as Long?
            val fragment = target as GoalsRevampTimeFrequencyFragment
            val millis = date!!
            // The picked millis are truncated to the day and stored in endDateCalendar, which the
            // fragment keeps as its chosen end date.
            val dayStart = fragment.dateUtils.truncateToDay(millis)
            val calendar = fragment.endDateCalendar
            calendar.timeInMillis = dayStart
            val binding = fragment.binding
            val zoneOffset = fragment.zoneOffset
            // Integer division drops the milliseconds, so 86400999 ms becomes 86400 seconds. The
            // conversion uses the fragment's zoneOffset rather than the calendar's own time zone,
            // and the result is shown as dd MMM yyyy in English.
            val endDate = LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000L, 0, zoneOffset)
               .format(DateTimeFormatter.ofPattern("dd MMM yyyy").withLocale(Locale.ENGLISH))
            binding.textThree.text = endDate
            fragment.setEndDateVisible(true)
            // The event bundle starts with source set to goals_setting_screen2 and then gains the
            // end date and the mapped frequency type.
            val bundle = MultiCallback2.fromBundle("source", "goals_setting_screen2")
            // The same instant is formatted again with the offset attached and millisecond
            // precision, so analytics receives a full timestamp rather than the display label.
            bundle.putString(
               "frequency_end_date",
               LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000L, 0, zoneOffset).atOffset(zoneOffset)
                  .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH))
            )
            bundle.putString("type", fragment.getViewModel().mapFrequency(fragment.activityType))
            AnalyticsHelper.logEvent("goals_setting_end_date_added", bundle)
         }
         16 -> {
            val message = o as String?
            val activity = target as MiniMonetizationActivity
            // A null message shows no toast.
            if (message != null) {
               Utils.showCustomToast(activity, message)
            }
         }
         else -> {
            // Any kind below 0 or above 16 lands here and expects a MonetizationActivity target.
            val message = o as String?
            val activity = target as MonetizationActivity
            if (message != null) {
               Utils.showCustomToast(activity, message)
            }
         }
      }
      // Branches that finish without their own return end here and yield Unit.
      return Unit
   }
}
