/*
 * Bundles several UI and serialization callbacks into one zero-argument function object. The
 * integer kind picks a branch, and the branch casts the captured first and second values to the
 * types it needs. Most branches return Unit. Kind 2 returns a serial descriptor. The secondary
 * constructor builds kind 4 with its values already in the order that branch expects. Every other
 * kind relies on the caller pairing it with the right types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.ui

import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.logError

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

import org.json.JSONObject

import app.journal.routes.JournalThoughtLearnMoreRoute
import app.journal.viewmodel2.JournalViewModel
import course.LibraryRoute
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Callback that runs one of several actions, picked by [kind], on the two captured values.
 */
class SwitchableCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {
    /**
     * Stores the chip as first and the nav controller as second, matching the casts in the kind 4
     * branch.
     */
    constructor(navController: NavController, topPicksSelectedChip: String) : this(
        kind = 4,
        first = topPicksSelectedChip,
        second = navController,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val navController = second as NavController
            val journalViewModel = first as JournalViewModel
            // Prompts are hidden in list state before navigating, so when the user comes back to
            // the list they are not shown again.
            journalViewModel.listState.setShowPrompts(false)
            navController.navigate(JournalThoughtLearnMoreRoute("journal_list", false))
            Unit
        }

        1 -> {
            val showDialog = second as MutableState<Boolean>
            val binding = (first as SuggestedActivityDetailsActivity).binding
            showDialog.value = false
            if (binding != null) binding.composeView?.visibility = View.GONE
            Unit
        }

        2 -> {
            val serializer = first as EnumSerializer<*>
            // Uses the serializer's overridden descriptor when it has one. Otherwise it builds an
            // enum descriptor named by the second value, with one non-optional element per enum
            // constant, in declaration order. An enum with three constants gives a descriptor of
            // size 3.
            serializer.overriddenDescriptor ?: run {
                val values = serializer.values
                EnumDescriptor(second as String, values.size)
                    .apply {
                        values.forEach { entry -> addElement(entry.name, false) }
                    }
            }
        }

        3 -> {
            // Forwards the captured text to the captured click lambda, which lets a
            // single-argument callback be passed around as a no-argument one.
            val onClick = first as (String) -> Unit
            val text = second as String
            onClick(text)
            Unit
        }

        4 -> {
            val navController = second as NavController
            val topPicksSelectedChip = first as String
            navController.navigate(LibraryRoute.LibraryAllTopPicks)
            AnalyticsHelper.logEvent(
                "lib_top_pick_see_all_click",
                Bundle().apply { putString("top_pick_chip", topPicksSelectedChip) },
            )
            Unit
        }

        5 -> {
            val dataString = first as String
            // The bundle lives in a Ref holder, so this branch writes the campaign id into
            // whatever bundle the holder points to at call time. The JSONObject constructor throws
            // JSONException if the string is not valid JSON.
            val analyticsBundle = second as Ref.ObjectRef<Bundle>
            val dataJson = JSONObject(dataString)
            analyticsBundle.element.putString("campaign", dataJson.optString("moe_campaign_id") ?: "")
            Unit
        }

        6 -> {
            val profileRevampParentViewModel = first as ProfileRevampParentViewModel
            val navController = second as NavHostController
            // onProfileExit is launched on the IO dispatcher, and the screen navigates up without
            // waiting for it to finish.
            profileRevampParentViewModel.viewModelScope.launch(Dispatchers.IO) {
                profileRevampParentViewModel.onProfileExit()
            }
            navController.navigateUp()
            Unit
        }

        else -> {
            val result = first as ActivityResult
            val journalFragment = second as GoalsRevampAddReflectionFragment
            // -1 is Activity.RESULT_OK, so a cancelled picker, or a result with no data URI,
            // leaves the attached images untouched.
            if (result.resultCode == -1) {
                val imageUri = result.data?.data
                if (imageUri != null) {
                    // The list is cleared before the new image is added, so the fragment holds at
                    // most one attachment. Its upload state starts as Pending.
                    journalFragment.attachedImages
                        .apply {
                            clear()
                            add(
                                JournalAttachImageModel(
                                    imageUri = imageUri,
                                    imageResponse = ImageResponse.Pending,
                                ),
                            )
                        }
                    // showAttachedImage runs inside logError, using the fragment's log tag.
                    logError(journalFragment.logTag) { journalFragment.showAttachedImage() }
                }
            }
            Unit
        }
    }
}
