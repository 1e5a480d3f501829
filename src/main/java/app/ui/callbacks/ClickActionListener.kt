/*
 * Handles clicks for many unrelated screens through one View.OnClickListener, picking the behavior
 * by kind and casting owner and data to the types that branch expects. A kind paired with the
 * wrong owner or data type fails with a ClassCastException only when the view is clicked. Several
 * branches write values into TemplateActivity.templateData before navigating, so the next screen
 * can read them.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import app.adapters.ListenerAdapter
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.handlers.FragmentAction
import app.library.JournalTemplates
import app.library.adapter.ShortCourseAdapter
import app.media.DownloadAction
import app.results.ResultAction
import app.ui.binding2.AgeScreenBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.DownloadHolder
import app.ui.binding2.GoalSettingBinding
import app.ui.binding2.ScreenBinding
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.DownloadFragment
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.GoalsSourceFragment
import app.ui.listeners2.JournalTemplateFragment
import app.ui.listeners2.RankingFragment
import app.ui.listeners2.ScreenHost
import app.uimodel.GoalsReminderNudgeData
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalAddDetailFragment
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.model.Screen136Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandEditText
import torlelor.ResultListAdapter
import androidx.appcompat.widget.PopupMenu
import tracker.insights.MultiKeyComparator

class ClickActionListener(val kind: Int, val owner: Any, val data: Any?) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        when (kind) {
            // Opens the entry only when the host is a JournalActivity; the analytics event is
            // logged either way, always with is_draft false.
            0 -> { val listener = owner as JournalEntryFragment; val innerData = data as JournalModel
                (listener.requireActivity() as? JournalActivity)?.openEntry(innerData.id, innerData.templateType)
                AnalyticsHelper.logEvent("journal_edit_option_click", Bundle().apply { putString("template", JournalTemplates.analyticsName(innerData.templateType)); putString("entry_id", innerData.id); putBoolean("is_draft", false) })
            }
            1 -> { val listener = owner as ShortCourseAdapter; val item = data as LibraryCollectionItem
                // A first string of "-" or a missing one is passed as empty; the position is the
                // index of the first item with the same id, or -1 if the list no longer holds it.
                listener.callback(
                    item.id, item.itemType, item.strings.getOrNull(0)?.let { if (it == "-") "" else it } ?: "", item.isFree, listener.categoryLabel, listener.items.indexOfFirst { it.id == item.id }, item.dynamicVariant
                )
            }
            // Dismisses before logging, so the dialog closes even if building the analytics bundle
            // throws.
            2 -> { val dialog = owner as Dialog; val innerData = data as GoalsReminderNudgeData; dialog.dismiss();
                AnalyticsHelper.logEvent("goals_pop_up_dismiss", GoalBundleFactory().create(innerData.goal).apply { putString("source", "dashboard"); putInt("popup_number", 1) })
            }
            // A missing or non-String "list_key" value passes null to setText.
            3 -> { val binding = owner as ScreenBinding; val args = data as HashMap<String, Any>; (binding.root.findViewById<QuicksandEditText>(R.id.input_field_one))?.let { it.setText(args["list_key"] as? String) } }
            4 -> { val binding = owner as DashboardBinding; val fragmentContext = data as ExpandableCardFragment
                // The tag holds the row state: "+" means expanded, so a tap collapses and stores
                // "-"; any other tag, including none yet, expands and stores "+". The card is then
                // moved to state 3 if not already there.
                binding.rowThree.apply { if (tag == "+") { tag = "-"; Utils.collapse(binding.labelTwo); fragmentContext.collapseCard(this, binding.labelSeven, binding.imageThree) }
                    else { tag = "+"; Utils.expand(binding.labelTwo); fragmentContext.expandCard(this, binding.labelSeven, binding.imageThree) } }; if (fragmentContext.currentState != 3) fragmentContext.changeState(3)
            }
            // isSubmitted sets the direction: the first tap sets it and adds a goal log for
            // valueText, and later taps remove that log. Each branch attaches its observer before
            // starting the call; exceptions are only logged.
            5 -> { val fragment = owner as CollapsibleFragment; val valueText = data as String; try { fragment.act.setLoading(true); if (fragment.act.isSubmitted) { fragment.viewModel.dayCount.observe(fragment.viewLifecycleOwner, CollapsibleFragment.ResultObserver(FragmentAction(fragment, 13))); fragment.viewModel.removeGoalLog(fragment.goalKey, valueText) } else { fragment.act.isSubmitted = true; fragment.viewModel.selectedDayIndex.observe(fragment.viewLifecycleOwner, CollapsibleFragment.ResultObserver(ResultAction(fragment, 10))); fragment.viewModel.addGoalLog(fragment.goalKey, valueText) } } catch (e: Exception) { LogHelper.e(fragment.logTag, "exception in on click listener", e) } }
            6 -> { val fragment = owner as RankingFragment; val binding = data as AgeScreenBinding
                // An existing slot at index is overwritten when the item is revisited, otherwise a
                // model built from the title and slider value is appended, keeping ranks and
                // models the same length.
                if (fragment.ranks.size > fragment.index) { fragment.ranks[fragment.index] = binding.progressBar.progress; fragment.models[fragment.index].rank = binding.progressBar.progress } else { val model = Screen136Model().apply { headingTxt = binding.titleView.text.toString(); rank = binding.progressBar.progress }; fragment.ranks.add(model.rank);
                    fragment.models.add(model) }
                fragment.index++
                if (fragment.index < 4) fragment.showNextItem()
                else {
                    try {
                        // originalList keeps the headings in entry order, taken before the sort.
                        val originalList = ArrayList<String>(); for (model in fragment.models) originalList.add(model.headingTxt); if (fragment.models.size > 1) { fragment.models.sortWith(MultiKeyComparator(2)) }
                        // Keep every item with the top rank, then those with the next rank below it that occurs
                        val orderedValues: ArrayList<Screen136Model> = ArrayList<Screen136Model>(); var targetRank: Int = fragment.models[0].rank
                        for (i in fragment.models.indices) if (fragment.models[i].rank == targetRank) orderedValues.add(fragment.models[i])
                        // The search stops at the first lower rank found and never goes below 1.
                        // With sorted ranks 5, 5, 3, 2 it keeps both 5s, skips 4, adds the 3 and
                        // stops.
                        targetRank--
                        while (targetRank > 0) { var hasRank = false; for (i in fragment.models.indices) if (fragment.models[i].rank == targetRank) { hasRank = true; break }
                            if (hasRank) { val listT: ArrayList<Screen136Model> = ArrayList<Screen136Model>(); for (i in fragment.models.indices) if (fragment.models[i].rank == targetRank) listT.add(fragment.models[i]); orderedValues.addAll(listT); break }; targetRank-- }
                        // index is reset so a return to this screen starts from the first item.
                        for (i in orderedValues) i.included = true; fragment.index = 0; val activity = fragment.activity as TemplateActivity; activity.templateData["model_136_list"] = orderedValues; activity.templateData["model_136_original_list"] = originalList; activity.navigateTo(JournalTemplateFragment())
                    } catch (e: Exception) { LogHelper.e(fragment.logTag, "exception", e) }
                    // Runs after the try, so the lists are cleared even when building the result
                    // failed; orderedValues is a separate list, so what went into templateData
                    // stays filled.
                    fragment.models.clear(); fragment.ranks.clear(); fragment.resetItems()
                }
            }
            7 -> { val fragment = owner as DownloadFragment; val binding = data as DownloadHolder
                // Online taps during a running download do nothing; offline taps show the internet
                // error toast.
                if (ConnectionStatusReceiver.isConnected() && !fragment.isDownloading) {
                    val callback = DownloadAction(3, fragment, binding)
                    // With no audioUrl no download is requested.
                    fragment.audioUrl?.let { fragment.audioHelper.downloadAudioFile(it, fragment.viewLifecycleOwner, callback) }
                    val eventBundle = getAnalyticsBundle().apply { putString("url", fragment.audioUrl!!) }; AnalyticsHelper.logEvent("activity_audio_download_start", eventBundle)
                } else if (!ConnectionStatusReceiver.isConnected()) Utils.showCustomToast(fragment.requireActivity(), fragment.getString(R.string.internetError)) }
            // The selected values are stored before the menu is built, so they are saved even when
            // iconHolder is null and no menu appears; menu taps go to ListenerAdapter with kind 8.
            8 -> { val fragment = owner as TemplateActivity; val listener = data as ConfirmFragment; fragment.templateData["s60_user_list"] = listener.getSelectedValues(); val context = listener.requireContext(); listener.iconHolder?.let { val wrapper = PopupMenu(context, it.content.moreButton as ImageView); wrapper.menuInflater.inflate(R.menu.menu_s60, wrapper.menu); wrapper.setOnMenuItemClickListener(ListenerAdapter(listener, 8)); wrapper.show() } }
            // The source check and the fragment swap use the fragment's own activity, while the
            // plain back press goes to the activity passed as data.
            9 -> { val fragment = owner as GoalsRevampFragment2; val activity = data as TemplateActivity; if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && fragment.position == 0) { (fragment.activity as TemplateActivity).fromSource = true; (fragment.activity as TemplateActivity).replaceFragment(ActHolderFragment()) } else activity.onBackPressedDispatcher.onBackPressed() }
            10 -> { val fragment = owner as GoalsSourceFragment; val activity = data as TemplateActivity; if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && ViewAndBundleAdapter.hasIntentExtra(activity,"source", "goals")) { (fragment.activity as TemplateActivity).fromSource = true; (fragment.activity as TemplateActivity).handleBack() } else activity.onBackPressedDispatcher.onBackPressed() }
            // The result model and both log flags are set before ScreenHost is shown.
            11 -> { val fragment = owner as ResultListAdapter; val innerData = data as ScreenResult4Model; fragment.activity.templateData["data"] = innerData; fragment.activity.templateData["log"] = true; fragment.activity.templateData["log_back"] = true; fragment.activity.navigateTo(ScreenHost()) }
            else -> { val binding = owner as GoalSettingBinding; val fragment = data as GoalAddDetailFragment
                // Every kind not matched above lands here, including negative ones.
                binding.skipButton.visibility = android.view.View.GONE; binding.helperText.visibility = android.view.View.GONE; fragment.viewModel.analytics.trackScreen("goals_setting_screen1") }
        }
    }
}
