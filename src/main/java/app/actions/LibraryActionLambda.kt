package app.actions

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A no-argument action whose three captured values are cast according to kind; a wrong capture
 * type for a kind fails with a ClassCastException on invoke.
 */
class LibraryActionLambda(
    val captureOne: Any,
    val captureTwo: Any,
    val captureThree: Any,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // A shared Ref keeps the last trigger time across invocations, so the 1-second
                // debounce spans separate calls.
                val lastBackPressTriggerTime =
                    captureOne as Ref.LongRef  // last back trigger timestamp
                val navController =
                    captureTwo as NavHostController  // Navigation controller
                val fragment =
                    captureThree as LibraryParentFragment // parent fragment instance
                try {

                    // get current time
                    val currentTime = System.currentTimeMillis()

                    // ignore triggers that come within 1 second of the previous one
                    if (currentTime - lastBackPressTriggerTime.element < 1000) return

                    // Stored before navigating, so a second tap arriving while navigation runs is
                    // still ignored.
                    lastBackPressTriggerTime.element = currentTime

                    // With no current destination the nav controller cannot go up, so the back
                    // press goes to the host activity instead.
                    if (navController.currentDestination == null) {
                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    } else {
                        navController.navigateUp()
                    }

                } catch (e: Exception) {
                    // Any failure, such as requireActivity on a detached fragment, is logged and
                    // swallowed rather than crashing the back handler.
                    LogHelper.e(fragment.logTag, e)

                }
            }

            1 -> {
                val scope = captureOne as CoroutineScope
                // Coroutine scope for launching suspending operations

                val parentScrollState = captureTwo as ScrollState
                // Scroll state of the parent layout

                val collectionsPositionInLayout = captureThree as State<*>
                // State used to determine the target scroll position

                // Launch a coroutine within the provided scope to perform the scroll operation
                scope.launch {
                    // The state value must be an Int pixel offset; any other type throws inside
                    // the coroutine.
                    parentScrollState.animateScrollTo(collectionsPositionInLayout.value as Int)
                }

            }

            else -> {
                // The third kind toggles the pronoun modal by sending a copy with the flag
                // flipped; the captured state itself is not changed.
                val callback =
                    captureOne as (PronounDetails) -> Unit  // receives the updated pronoun details

                val personalDetailsState =
                    captureTwo as PersonalDetailsState   // immutable snapshot of latest state

                val localFocusManager =
                    captureThree as FocusManager  // focus controller for compose views

                // toggle the pronounModalVisible flag to show/hide pronoun selection modal
                callback.invoke(
                    personalDetailsState.pronounDetails.copy(
                        isPronounModalVisible = personalDetailsState.pronounDetails.isPronounModalVisible.not()
                    )
                )

                // Without force, focus is not cleared from a view that refuses to give it up.
                localFocusManager.clearFocus(
                    force = false
                )

            }
        }
    }
}
