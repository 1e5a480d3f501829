/*
 * Subscription message categories; the dashboard shows a separate step-1 screen for CANCELLED.
 */
package com.dorrino.b2b.components.dravoVia.model

enum class SubscriptionMessageScreen {
    GRACE, HOLD, CANCELLED
}
