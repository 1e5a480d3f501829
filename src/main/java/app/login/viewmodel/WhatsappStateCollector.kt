/*
 * Maps each countdown value into whatsappState. 0 sets RESEND and any other value sets DISABLED,
 * and the value is passed as copy's second argument.
 */
package app.login.viewmodel

import com.dorrino.b2b.components.login.model.OTPWhatsappStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class WhatsappStateCollector(private val viewModel: OtpViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val status = if (value == 0) OTPWhatsappStatus.RESEND else OTPWhatsappStatus.DISABLED
        viewModel.whatsappState.update { s -> s.copy(status, value) }
    }
}
