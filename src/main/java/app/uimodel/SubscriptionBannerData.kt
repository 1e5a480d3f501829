/*
 * Holds the subscription banner text, two call-to-action labels, a day value and the selected
 * screen.
 */
package app.uimodel

data class SubscriptionBannerData(
    val subscriptionText: String,
    val cta1Text: String,
    val cta2Text: String,
    val day: Long,
    val selectedScreen: String,
)
