/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the integer kind
 * picks a branch of onClick, and that branch casts owner, firstArg and secondArg to the types it
 * expects. A listener built with arguments that do not match its kind therefore fails with a
 * ClassCastException when the view is clicked, not when the listener is built. The branches change
 * view bindings, write into the screen and template data maps of a TemplateActivity or the current
 * goal, log analytics bundles and navigate. The result 22 and result 30 branches share the
 * activity's listStarted flag. The first click on such a screen sets the flag and appends a
 * result, while later clicks remove the goal log or replace the last stored result.
 */
package app.dashboard.callbacks

import app.callbacks2.DispatchCallback
import app.recycler.SelectableListAdapter
import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.binding2.HomeContentBinding
import app.ui.binding2.RootLayoutBinding
import app.bririria.viewmodel.DynamicActivityCardBuilder
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N16ADataModel
import com.dorrino.b2b.components.bririRia.data.N34AItemListModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.CustomActivity
import kotlin.jvm.internal.Ref
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.ui.listeners2.AccountFragment
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.SelectedItemsFragment
import app.ui.listeners2.SleepGoalFragment
import app.ui.listeners2.SleepScreenFragment
import java.util.Calendar

/**
 * Click listener shared by several screens. `kind` selects the handler that runs; the three
 * captured values are that handler's arguments.
 */
class MultiActionClickListener(
    val owner: Any,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each branch does its own casts, so only the types for the chosen kind matter. Kinds 0 to 7
     * have their own branches, and any other value falls to else, which treats owner as a
     * DynamicActivityCardBuilder. Example for kind 2: with isExpanded true, the title is hidden,
     * the icon rotates from 0 to 180, strings[5] becomes the footer, the flag becomes false and
     * "lib_collect_inside_see_less" is logged. Example for kind 5: with listStarted true and three
     * stored results, the last one is replaced by the model and currentIndex becomes 3 - 1 = 2.
     * Kind 7 clears only the month, year and day of month, so the stored Calendar keeps its time
     * of day. In kind 1, a rating of -1 means nothing has been chosen, so the click does nothing.
     */
    override fun onClick(view: View) { when (kind) {
    // Library collection detail: toggles the expanded description
    2 -> { val fragment = owner as LibraryCollectionDetailFragment;val contentBinding = firstArg as HomeContentBinding;val currentCollection = secondArg as LibraryCollection;val isExpand = fragment.isExpanded;if(isExpand){contentBinding.titleText.setVisibility(View.GONE);contentBinding.iconThird.startAnimation(Utils.rotateBy180(0f,180f));contentBinding.textFooter.text = currentCollection.strings.getOrNull(5);}else{contentBinding.titleText.setVisibility(View.VISIBLE);contentBinding.iconThird.startAnimation(Utils.rotateBy180(180f,0f));contentBinding.textFooter.text = currentCollection.strings.getOrNull(6);};fragment.isExpanded=!isExpand;val eventName=if(isExpand)"lib_collect_inside_see_less" else "lib_collect_inside_see_more";val bundle=Bundle();bundle.putString("collection_name",currentCollection.strings[0]);bundle.putInt("collection_position_in_list",fragment.arguments?.getInt("collection_pos",-1)?:-1);AnalyticsHelper.logEvent(eventName,bundle)}
    // Result 22 screen: saves the goal log and moves on once the view model reports back
    4 -> { val fragment = owner as AccountFragment;val a22ResultItems = firstArg as String;val model = secondArg as ScreenResult22Model;val act = fragment.act; if (act.getScreenId() == "r22-b") { act.setLoading(true); if (act.listStarted) { fragment.dayCountViewModel.removeGoalLog(model, a22ResultItems); fragment.dayCountViewModel.dayCount.observe(fragment.viewLifecycleOwner, Observer {  fragment.act.goToNextScreen(); }) } else { act.listStarted = true; fragment.dayCountViewModel.addGoalLog(model, a22ResultItems); fragment.dayCountViewModel.selectedDayIndex.observe(fragment.viewLifecycleOwner, Observer {  fragment.act.goToNextScreen(); }) } } else fragment.act.goToNextScreen()}
    // Result 30 screen: stores the result on the current goal and leaves the screen
    5 -> { val fragment = owner as GoalResultFragment;val activity = firstArg as TemplateActivity;val model = secondArg as ScreenResult30Model; try{ val data = (fragment.activity as TemplateActivity).currentGoal(); if (data != null && (activity.getScreenId() == "s145" || activity.getScreenId() == "s148")) { if (activity.listStarted) { if (data.data.containsKey("result_30")) { val results = data.data["result_30"] as ArrayList<ScreenResult30Model>; results.removeAt(results.size.minus(1)); results.add(model); data.data.put("result_30", results) } else { data.data.put("result_30", ArrayList<ScreenResult30Model>()); (data.data["result_30"] as ArrayList<ScreenResult30Model>).add(model) } } else { activity.listStarted = true; if(!data.data.containsKey("result_30")) data.data.put("result_30", ArrayList<ScreenResult30Model>()); (data.data["result_30"] as ArrayList<ScreenResult30Model>).add(model) }; (fragment.requireActivity() as? TemplateActivity)?.currentIndex = ((data.data["result_30"] as? ArrayList<*>)?.size?.minus(1)) ?: 0 } ; FirebaseSingleton.updateUserOnFirebase(); if (activity.intent.hasExtra("source") && activity.intent.getStringExtra("source") == "goals") activity.openGoals() else activity.goToNextScreen() }catch (e:Exception){LogHelper.e(fragment.logTag,"exception",e)}}
    // Item selection screens: stores the selected items and continues depending on the screen
    6 -> { val activity = owner as TemplateActivity;val fragment = firstArg as SelectedItemsFragment;val errorMap = secondArg as HashMap<String, Any?>; val screenData = activity.screenData;val list = fragment.selectedItems; try{ screenData.put("list",ArrayList(list));screenData.put("s77_user_list",ArrayList(list));screenData.put("userAdded",ArrayList(list)); when (fragment.screenKey) { "s77" -> if (list.size > 0) activity.goToNextScreen() else Utils.showCustomToast(fragment.activity, paramsMapToString(errorMap["s77_error"])) ; "s117" -> if (list.size > 0) activity.navigateTo(ItemSelectionFragment()) else Utils.showCustomToast(fragment.activity, "Please add atleast one item"); "s122" -> { var model = screenData["3u_model"] as ScreenResult28Model; model.list = ArrayList(list); screenData["3u_model"] = model; activity.navigateTo(ItemSelectionFragment()) }; else -> activity.goToNextScreen() } } catch (e:Exception){LogHelper.e(fragment.logTag,"exception in on click listener", e)} }
    // Sleep screen: keeps only the time of day of the chosen wake-up time
    7 -> { var calendarAlarm = owner as Ref.ObjectRef<Calendar>;val activity = firstArg as TemplateActivity;val fragment = secondArg as SleepScreenFragment;calendarAlarm.element.clear(Calendar.MONTH);calendarAlarm.element.clear(Calendar.YEAR);calendarAlarm.element.clear(Calendar.DAY_OF_MONTH);activity.screenData.put("s92c_user_data",calendarAlarm.element);(fragment.activity as TemplateActivity).templateData.put("wake_up_time",calendarAlarm.element);(fragment.activity as CustomActivity).navigateTo(SleepGoalFragment()); }
    // Provider prompt on the dashboard: opens the provider's video
    0 -> { val fragment = owner as V3DashboardFragment;val availableProviderModel = firstArg as Dialog;val providerDetailsInstance = secondArg as ProviderDetailHolderModel;fragment.navigationViewModel?.navigate(NavigationData(NavigationTarget.NAV_VIDEO, Bundle().apply { putString("pro_video_url", providerDetailsInstance.videoLink);putBoolean("isInAppProfileDropOffPrompt",true) }, DashboardEventType.IN_APP_PROVIDER_VIDEO_LAUNCHER));availableProviderModel.dismiss();AnalyticsHelper.logEvent("therapy_psychiatry_video_click",Bundle().apply { if(providerDetailsInstance.providerType == "psychiatrist"){putString("psychiatrist_name",providerDetailsInstance.name);putString("psychiatrist_uuid",providerDetailsInstance.uuid)}else{putString("therapist_name",providerDetailsInstance.name);putString("therapist_uuid",providerDetailsInstance.uuid)};putString("source","in_app_provider_video");putString("flow",when (providerDetailsInstance.providerType){"couplestherapist" -> "couples"; "therapist" -> "therapy"; else -> "psychiatry"});putString("domain",FirebaseSingleton.user?.currentCourseName);putString("platform","android_app")})}
    // Self care NPS: submits the chosen rating
    1 -> { val ratingState = owner as Ref.IntRef; val binder = firstArg as RootLayoutBinding; if (ratingState.element != -1) { binder.headerLayout.startAnimation(secondArg as Animation); AnalyticsHelper.logEvent("self_care_nps_submit", Bundle().apply { putString("course",FirebaseSingleton.user?.currentCourseName);putString("type","overall");putInt("rating",ratingState.element) })} }
    // Selectable list row: passes this holder's binding, the clicked N34AItemListModel and the
    // DispatchCallback to the holder class's static toggleSelection, always with true as the
    // second argument. No analytics event is logged and no screen is navigated here, and any
    // selection state changes are made inside toggleSelection.
    3 -> { val self = owner as SelectableListAdapter.SelectableViewHolder; val model = firstArg as N34AItemListModel; val model2 = secondArg as DispatchCallback; SelectableListAdapter.SelectableViewHolder.toggleSelection(self.binding, true, model, model2) }
    // N16A card: handles the user image, logging any error
    else -> { val builder = owner as DynamicActivityCardBuilder; val fragment = secondArg as Fragment; val userImage = (firstArg as N16ADataModel).userImage; logError(builder.logTag) { builder.loadUserImage(fragment, userImage) } }
    }
}
}
