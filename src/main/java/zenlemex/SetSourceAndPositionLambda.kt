/*
 * Sets the starting screen from the launch source, then emits nextScreen so the flow shows it.
 */
package zenlemex

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton

class SetSourceAndPositionLambda(
    private val source: String?,
    private val viewModel: ZenleMexViewModel
) {

    suspend operator fun invoke() {
        // A null source marks the assessment variant flag and picks screen 0 or 1; a non-null
        // source is stored.
        if (source == null) {
            ApplicationPersistence.getInstance().setBooleanValue("add_a3_variant_on_assessment", true)
            val user = FirebaseSingleton.user
            val isUserAnonymous = user?.miniCourses.isNullOrEmpty()

            // Users who skip the intro or already have mini courses start at the second screen
            viewModel.screenIndex = if (ApplicationPersistence.getInstance().getBooleanValue("a3_intro_skip", false).or(!isUserAnonymous)) {
                1
            } else {
                0
            }

            if (ApplicationPersistence.getInstance()
                    .getStringValue("dynamic_signup_link") != ""
            ) {
                viewModel._mutableRedirectEvents.emit(Unit)
            }
        } else {
            viewModel.source = source
            // A blank source keeps the current screen index; any other source jumps to 3.
            if (source.isNotBlank()) {
                viewModel.screenIndex = 3
            }
        }
        // Emitted on every path, after the index is set.
        viewModel._mutableNextScreen.emit(Unit)
    }
}
