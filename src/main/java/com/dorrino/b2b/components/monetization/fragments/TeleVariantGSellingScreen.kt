/*
 * Activity that shows when the current subscription expires. onCreate inflates its layout and
 * formats the stored expiry time as a day-month-year string. It then hands that string, with the
 * activity itself, to ComposeScaffoldContent as the compose view's content. That content themes
 * ExpiryMessageContent, which renders the benefits screen.
 */
package com.dorrino.b2b.components.monetization.fragments

import com.dorrino.b2b.widgets.CustomActivity

import android.os.Bundle
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.persistence.SubscriptionPersistence
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.setContent
import java.util.Calendar

class TeleVariantGSellingScreen : CustomActivity() {

    private var binding: TeleVariantGSellingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TeleVariantGSellingBinding.inflate(layoutInflater)
        setContentView(binding!!.container)

        val calendar = CalendarUtils()
        val expiryDate = calendar.formatDayMonthYear(Calendar.getInstance().apply {
            // expiryTime is read as epoch milliseconds into a Calendar in the default time zone,
            // so the shown date depends on that zone.
            timeInMillis = SubscriptionPersistence.getCurrentSubscriptionModel().expiryTime
        })
        binding?.composeView?.setContent(ComposableLambdaImpl(1084171226, true, ComposeScaffoldContent(expiryDate, this)))

    }

}
