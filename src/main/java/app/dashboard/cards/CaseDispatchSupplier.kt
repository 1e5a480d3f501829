/*
 * Holds several unrelated no-argument callbacks in one class. The constructor fixes a case number
 * and two captured values, and invoke casts those values to the types the chosen case expects and
 * runs its body. Most cases act on a screen and return Unit. Case 2 instead builds a map from JSON
 * names to element indices for a serial descriptor, raising a decoding error on a clash through
 * putNameOrThrow, and case 4 returns whatever readSettings returns. The file-level suppression
 * lets the code reach the serialization library's internal namingStrategy and
 * JsonDecodingException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard.cards

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.namingStrategy
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ui.binding2.GoalSwitchHolder
import bindings.SubmitButtonBinding
import celebration.CelebrationController
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.database.DatabaseReference
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import database.DatabaseSync
import app.ui.listeners2.FeedbackFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.ui.goals.GoalsRevampNotificationFragment
import app.listeners5.TeleRedirectType as TelecomRedirect

// No-argument callback whose body is chosen by [caseIndex].
class CaseDispatchSupplier(
    val caseIndex: Int,
    val firstArg: Any,
    val secondArg: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        val arg1 = firstArg
        val arg2 = secondArg
        return when (caseIndex) {
            0 -> {
            val arg1 = (arg1 as MutableState<*>)
            val arg2 = (arg2 as TeleEntryPointFragment)
            // When the state holds true nothing happens. Otherwise the tele launch check and the
            // analytics event both follow.
            if (arg1.value as Boolean) {
            Unit
            } else {
              // The launch bundle is sent only when there is connectivity and a view model, but
              // the analytics event below is logged either way.
              if (Utils.checkConnectivity(arg2.requireContext())) {
                val c = arg2.viewModel
                if (c != null) {
                  val bundle = Bundle()
                  bundle.putSerializable("telecommuncation_redirect", TelecomRedirect.CARE_ALL_TOOLS)
                  c.setLaunchTelePwa(bundle)
                }
              }
              val bundle = Bundle()
              // With no view model, every provider flag is false, the count is 0 and the user type
              // is b2c.
              bundle.putBoolean("therapist_exist", arg2.viewModel?.hasTherapist() ?: false)
              bundle.putBoolean("psychiatrist_exist", arg2.viewModel?.hasPsychiatrist() ?: false)
              bundle.putBoolean("couples_therapist_exist", arg2.viewModel?.hasCoupleTherapist() ?: false)
              var notificationCount = 0
              val countFlow = arg2.viewModel?.sessionCount
              if (countFlow != null) {
                // The session count flow's current value is read as any Number and narrowed to
                // Int.
                notificationCount = (countFlow.value as Number).toInt()
              }
              bundle.putInt("notification_count", notificationCount)
              bundle.putString("user_type", if (arg2.viewModel?.isB2bUser == true) {
              "b2b"
            } else {
              "b2c"
            })
              AnalyticsHelper.logEvent("consultation_care_tools_click", bundle)
              Unit
            }
            }

            1 -> {
            val arg1 = (arg1 as DatabaseReference)
            val arg2 = (arg2 as DatabaseSync.ChangeListener)
            arg1.removeEventListener(arg2)
            Unit
            }

            2 -> {
            val hashMap = LinkedHashMap<String, Int>()
            val i3 = (arg2 as Json)
            val targetPath = i3.configuration.decodeEnumsCaseInsensitive
            val value = (arg1 as SerialDescriptor)
            // Names are lowercased only when the JSON configuration decodes enums
            // case-insensitively and the descriptor is an enum; otherwise they stay as written.
            val nextSelection = targetPath && (value.kind == SerialKind.ENUM)
            value.namingStrategy(i3)
            for (i in 0 until value.elementsCount) {
              val metaData = (value.getElementAnnotations(i).filterIsInstance<JsonNames>())
              // Because of singleOrNull, an element with no JsonNames annotation, or with more
              // than one, adds no alternative names.
              val refresh_schedule = metaData.singleOrNull()

              if (refresh_schedule != null) {
                val schedule_names = refresh_schedule.names

                if (schedule_names != null) {
                  for (arg in schedule_names) {
                    var arg = arg
                    if (nextSelection) {
                      arg = arg.lowercase(Locale.ROOT)
                        }
                    putNameOrThrow(hashMap, value, arg, i)
                        }
                    }
                }
              // The element's own name is added, lowercased, only in the case-insensitive enum
              // mode. For example, enum element 0 named Active with JsonNames("on") maps on and
              // active to 0 in that mode, but maps only on otherwise.
              val force_fast_id = if (nextSelection) {
                value.getElementName(i).lowercase(Locale.ROOT)
              } else null

              if (force_fast_id != null) {
                putNameOrThrow(hashMap, value, force_fast_id, i)
              }


                }
            // An empty result is returned as emptyMap rather than as the mutable map.
            if (hashMap.isEmpty()) emptyMap<String, Int>() else hashMap
            }

            3 -> {
            val goalNotification = (arg1 as GoalsRevampNotificationFragment)
            val model = (arg2 as FirestoreGoalNotificationModel)
            val goalId = model.goalId
            // The picker is given the scheduled date's getTime value together with the
            // notification's goal id.
            goalNotification.showTimePicker(model.scheduledDate.getTime(), goalId)
                Unit
            }

            // Returns readSettings' result as the supplier's value.
            4 -> ApplicationPersistenceUtils.readSettings(arg1 as ApplicationPersistence, arg2 as ApplicationPersistenceUtils)

            5 -> {
            val parsedTime = (arg1 as GoalSwitchHolder)
            val notificationTime = (arg2 as Ref.ObjectRef<*>)
            // Uses a 12-hour pattern with an AM/PM marker in the default locale, so 14:05 shows as
            // 02:05 PM.
            val simpleDateFormat = SimpleDateFormat("hh:mm a")
            // The time is read from the ObjectRef's current element, so it shows the Calendar held
            // when the callback runs, not when the callback was created.
            val text = simpleDateFormat.format((notificationTime.element as Calendar).getTime())
            parsedTime.timeText.setText(text)
            Unit
            }

            6 -> {
          val binding = (arg1 as SubmitButtonBinding)
              val b = (arg2 as FeedbackFragment)
          (binding.loadingDots as LoadingDots).setVisibility(8)
          // Restores the submit button: the dots are hidden and the label is set from the string
          // resource, upper-cased with the English locale.
          val upperCaseText = b.getString(2132019936)
          (binding.submitButton as QuicksandButton).setText(upperCaseText.uppercase(Locale.ENGLISH))
          // Duration 0 gives a short toast, and isSubmitting is cleared only after the button and
          // toast are handled.
          Toast.makeText((b.requireActivity()), b.getString(2132019874), 0).show()
          b.isSubmitting = false
                Unit
            }

            else -> {
            val p1 = (arg1 as CelebrationController)
            val arg2 = (arg2 as LottieAnimationView)
	            // hasPlayed is set before dismiss, so it is already true while dismiss runs; the
	            // animation is cancelled afterwards.
	            p1.hasPlayed = true
	            p1.dismiss()
	            arg2.cancelAnimation()
                Unit
            }
        }
    }
}

/**
 * Adds [name] for the element [index] of [descriptor] to the deserialization names [map]; a name
 * already given to another element is an error, since a decoded key must name one element only.
 */
private fun putNameOrThrow(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
    val existing = map[name]
    // A repeat throws even when it already maps to the same index, so a name listed twice for one
    // element also fails.
    if (existing != null) {
        throw kotlinx.serialization.json.internal.JsonDecodingException(
            "The name '$name' of element ${descriptor.getElementName(index)} is already a name of element " +
                "${descriptor.getElementName(existing)} in ${descriptor.serialName}"
        )
    }
    map[name] = index
}
