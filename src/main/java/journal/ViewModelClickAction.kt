package journal

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.library.viewmodel.LibraryComposeViewModel

/**
 * A click on the library's resource filter sheet; [kind] names the button. Kind 9, the clear
 * button: every topic is unticked (the tray stays open, its list is fetched on apply) and
 * "lib_resource_filter_clear_click" is logged with the selected resource chip, under the key
 * "resource_chip " (with its trailing space) the older filter screen logs it under.
 */
class ViewModelClickAction(private val viewModel: LibraryComposeViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> {
                viewModel.topicFilterStates.forEach { it.value = false }
                AnalyticsHelper.logEvent("lib_resource_filter_clear_click", Bundle().apply {
                    putString("resource_chip ", viewModel.selectedChipState.value)
                })
            }
        }
    }
}
