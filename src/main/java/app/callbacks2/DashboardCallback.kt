/*
 * Runs one of seven small callbacks chosen by caseIndex, for a dashboard campaign card, library
 * chip rows, a notification switch, next-step results, a goals menu and audio download progress.
 * Each branch casts capturedValue and owner to the types it needs, so a callback must be built
 * with the values its case expects. Otherwise invoke throws a ClassCastException. Case 1 builds
 * campaign card fragments, and cardArguments turns the campaign model's attribute maps into their
 * Bundle arguments. Every branch returns Unit.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.callbacks3.DashboardViewModel
import app.dispatch3.AssessmentMapLambda
import app.lazylist.LambdaReference as ItemKeyLambda
import app.library.ui.IndexedActionLambda
import app.library.ui.NullResultLambda
import app.library.ui.ResourceChipRowItem
import app.library.viewmodel.LibraryComposeViewModel
import app.recommended.audio.AudioFragment
import app.ui.binding2.AudioScreenBinding2
import app.ui.listeners2.CardMenuFragment
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.OpenGoalsEvent
import app.uimodel.CardType

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.monetization.models.CampaignElementModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.result4MapToObject

import kotlin.jvm.internal.Ref
import androidx.compose.foundation.lazy.items

// One function object for several small callbacks; caseIndex picks the body run by invoke()
class DashboardCallback : (Any?) -> Any {

    /**
     * Values 0 to 5 pick their own branch; any other value falls into the audio-progress branch.
     */
    val caseIndex: Int
    /**
     * What this holds depends on caseIndex, and the same goes for owner: for case 3 it is the
     * switch, and for case 4 the NextStepAction.
     */
    val capturedValue: Any?
    val owner: Any?

    constructor(caseIndex: Int, capturedValue: Any?, owner: Any?) {
        this.caseIndex = caseIndex
        this.capturedValue = capturedValue
        this.owner = owner
    }

    /**
     * Fixes the callback to case 1, with the fragment as owner; case 1 never reads the view model
     * passed here.
     */
    constructor(v3DashboardFragment: V3DashboardFragment, viewModel: DashboardViewModel) : this(1, viewModel, v3DashboardFragment)

    override fun invoke(input: Any?): Any {
        return when (caseIndex) {
            0 -> {
                // The cast allows null input, and the comparison treats null like false.
                val enabled = input as Boolean?
                val viewModel = capturedValue as DashboardViewModel
                val campaignFragment = owner as CampaignFragment
                // the comparison's result is not used
                if (enabled == true && viewModel.campaignId == "ip_plus_free_covid") {
                }
                val campaignCallback = CampaignObserverCallback(campaignFragment, 0)
                // The observer is tied to viewLifecycleOwner, so LiveData stops delivering to it
                // once the fragment's view is destroyed.
                viewModel.campaignData.observe(campaignFragment.viewLifecycleOwner, Observer { campaignCallback(it) })
                Unit
            }
            1 -> {
                // The cast is non-null, so a null input throws here.
                val shown = input as Boolean
                val dashboardFragment = owner as V3DashboardFragment
                if (shown) {
                    // Only the first dashboard card counts. A missing host, campaign or card list,
                    // or an empty list, gives null, and the experiment card view is then hidden.
                    val card = dashboardFragment.fragmentHost?.campaign?.dashboardCard?.getOrNull(0)
                    if (card != null) {
                        // The name check stops the same card being rebuilt. If DBC1 is current and
                        // DBC1 arrives again, nothing changes.
                        if (dashboardFragment.currentCampaignCard?.name != card.name) {
                            dashboardFragment.currentCampaignCard = card
                            // Card fragments are only built while subscriptions are disabled. Any
                            // name other than DBC1 or DBC2 is stored as current but shows nothing.
                            if (!SubscriptionPersistence.subscriptionEnabled) {
                                if (card.name == "DBC1") {
                                    val keys = arrayListOf(
                                        "dbc1_title", "dbc1_title_color",
                                        "dbc1_description", "dbc1_description_color", "dbc1_cta",
                                        "dbc1_cta_text_color", "dbc1_cta_bg_color", "dbc1_image"
                                    )
                                    val fragment: Fragment = CampaignInfoCardFragment()
                                    fragment.arguments = cardArguments(card, keys)
                                    dashboardFragment.showCampaignCard(fragment)
                                } else if (card.name == "DBC2") {
                                    val keys = arrayListOf(
                                        "dbc2_question",
                                        "dbc2_question_color", "dbc2_answer1", "dbc2_answer2",
                                        "dbc2_answer_text_color", "dbc2_answer_bg_color",
                                        "dbc2_question_image", "dbc2_option1_title",
                                        "dbc2_option1_description", "dbc2_option1_cta",
                                        "dbc2_option2_title", "dbc2_option2_description",
                                        "dbc2_option2_cta", "dbc2_option_image",
                                        "dbc2_option_cta_text_color", "dbc2_option_cta_bg_color",
                                        "dbc2_option_title_color", "dbc2_option_description_color",
                                        "dbc2_option0_title", "dbc2_option0_description"
                                    )
                                    val fragment: Fragment = CampaignQuestionCardFragment()
                                    fragment.arguments = cardArguments(card, keys)
                                    dashboardFragment.showCampaignCard(fragment)
                                }
                            }
                        }
                        // Returning here leaves the experiment card view visible whenever a first
                        // card exists.
                        return Unit
                    }
                    dashboardFragment.cardViews[CardType.CAMPAIGN_DB_EXPERIMENT]?.visibility = View.GONE
                }
                Unit
            }
            2 -> {
                val mCallback = capturedValue as LibraryComposeViewModel
                // The same state object is handed to every chip row, so the rows share one
                // selection.
                val selectedChip = owner as MutableState<String>
                val keyLambda = AssessmentMapLambda(3)
                // The positional arguments follow items(count, key, contentType, itemContent). The
                // IndexedActionLambda fills the key slot and the ItemKeyLambda the content-type
                // slot, both over this chip list.
                val resource = mCallback.chips
                // Each chip is keyed by its text's hash (AssessmentMapLambda 3).
                (input as LazyListScope).items(
                    resource.size,
                    IndexedActionLambda(0, keyLambda, resource) as (Int) -> Any,
                    ItemKeyLambda(1, NullResultLambda.instance, resource),
                ) { index -> ResourceChipRowItem(index, resource, selectedChip, mCallback) }
                Unit
            }
            3 -> {
                val checked = input as Boolean
                // Holding the dialog through an ObjectRef lets it be assigned after this callback
                // is made. If element is still null, the dismiss is skipped.
                val notificationDialog = owner as Ref.ObjectRef<*>
                val binding = capturedValue as CompoundButton
                // The switch shows the chosen state before the dialog closes.
                binding.isChecked = checked
                (notificationDialog.element as BottomSheetDialog?)?.dismiss()
                Unit
            }
            4 -> {
                val mCallback = capturedValue as NextStepAction
                val domainKey = owner as String
                ((input as SingleUseEvent<*>).contentIfNotHandled as Pair<*, *>?)?.let { inputPair ->
                    if (inputPair.first as Boolean && mCallback.awaitingResult) {
                        // Clearing the flag before onResult sends only one result per request. A
                        // handled event gives null from contentIfNotHandled and is ignored, as is
                        // a pair whose first value is false.
                        mCallback.awaitingResult = false
                        mCallback.onResult(domainKey, result4MapToObject(inputPair.second))
                    }
                }
                Unit
            }
            5 -> {
                val templateActivity = capturedValue as TemplateActivity
                val cardMenuFragment = owner as CardMenuFragment
                // A null position does nothing. Position selection also needs the menu's host
                // activity to be a TemplateActivity.
                if (input as Int? != null) {
                    templateActivity.showFragment(OpenGoalsEvent())
                    (cardMenuFragment.requireActivity() as? TemplateActivity)?.selectPosition(input)
                }
                Unit
            }
            else -> {
                val audioFragment = capturedValue as AudioFragment
                val binding = owner as AudioScreenBinding2
                // The isAdded check keeps late progress updates from touching views after the
                // fragment is detached.
                if (audioFragment.isAdded) {
                    val i = input as Int
                    val bindingText = binding.progressText
                    val bindingComplete = binding.statusIcon
                    val bindingProgress = binding.progressBar
                    // The first positive update while the bar reads 0 shows the progress views;
                    // for example, updates 0 then 5 show them at 5.
                    if (i > 0 && bindingProgress.getProgress() == 0.0f) {
                        bindingProgress.visibility = View.VISIBLE
                        bindingText.visibility = View.VISIBLE
                        bindingComplete.visibility = View.GONE
                    }
                    bindingProgress.setProgress(i.toFloat())
                    // For example, 42 becomes "42%".
                    bindingText.text = i.toString() + "%"
                    // Any value of 100 or more counts as complete, including overshoots such as
                    // 120.
                    if (i >= 100) {
                        bindingComplete.setImageResource(R.drawable.ic_complete)
                        bindingComplete.setOnClickListener(null)
                        bindingComplete.visibility = View.VISIBLE
                        // Resetting to 0 means a later positive value passes the reveal check
                        // above again.
                        bindingProgress.setProgress(0.0f)
                        bindingProgress.visibility = View.GONE
                        bindingText.visibility = View.GONE
                        // The flag is set only here and never cleared in this class.
                        audioFragment.downloadComplete = true
                    }
                }
                Unit
            }
        }
    }

    // Copies each attribute's first still-unused key into the bundle; image values keep their last path segment
    private fun cardArguments(model: CampaignElementModel, keys: ArrayList<String>): Bundle {
        val bundle = Bundle()
        for (attribute in model.attributes) {
            // Keys are tried in list order, so an attribute holding both "dbc1_title" and
            // "dbc1_cta" gives only "dbc1_title".
            val key = keys.firstOrNull { attribute.containsKey(it) }
            if (key != null) {
                if (key.contains("image")) {
                    // For example, "media/cards/hero.png" is stored as "hero.png". Any non-String
                    // value makes these casts throw.
                    bundle.putString(key, (attribute[key] as String).split(Regex("/")).toTypedArray().last())
                } else {
                    bundle.putString(key, attribute[key] as String)
                }
                // Removing the key means a later attribute holding the same key adds nothing for
                // it.
                keys.remove(key)
            }
        }
        return bundle
    }
}
