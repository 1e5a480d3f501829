/*
 * Builds an OtpViewModel from the recipient, SMS-consent callback and application passed to the
 * factory. The modelClass argument is never read, so every create call returns a new OtpViewModel
 * cast to T.
 */
package app.login.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.OTPRecipient

class OtpViewModelFactory(
    private val otpRecipient: OTPRecipient,
    private val requestSmsConsent: (Intent) -> Any?,
    private val application: MyApplication
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OtpViewModel(otpRecipient, requestSmsConsent, application) as T
    }
}
