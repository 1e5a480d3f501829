/*
 * Forwards each Intent collected from a flow to the view model's onIntent, in emission order.
 */
package app.login.viewmodel

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentCollector(
    private val viewModel: OtpViewModel,
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) = viewModel.onIntent(value)
}
