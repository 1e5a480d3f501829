package com.dorrino.b2b.components.monetization.activitiy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.model.SubscriptionModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The user's subscription as the app last stored it: its plan and status, the store's page to
 * manage it, and the plans to subscribe to when none is active.
 */
class ManageSubscriptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val subscription = getActiveSubscription()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val wrap = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.addView(QuicksandTextView(this).apply { setText(R.string.profile_subscription_label) }, wrap)
        root.addView(QuicksandTextView(this).apply { text = subscription.plan }, wrap)
        root.addView(QuicksandTextView(this).apply { text = subscription.status }, wrap)
        root.addView(QuicksandButton(this).apply {
            text = subscription.plan
            setOnClickListener {
                if (SubscriptionPersistence.getSubscriptionEnabled()) openStoreSubscription() else onSubscribeClicked()
            }
        }, wrap)
        setContentView(root)
    }

    /** The subscription stored for the user; "none" as plan when there is none. */
    fun getActiveSubscription(): SubscriptionModel = SubscriptionPersistence.getCurrentSubscriptionModel()

    fun currentSubscription(): SubscriptionModel = getActiveSubscription()

    fun getPurchaseDetails(): SubscriptionModel = getActiveSubscription()

    /** The plans screen, to buy a subscription. */
    fun onSubscribeClicked() {
        startActivity(Intent(this, MonetizationActivity::class.java).putExtra("source", "manage_subscription"))
    }

    private fun openStoreSubscription() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + getActiveSubscription().plan + "&package=" + packageName)
            )
        )
    }
}
