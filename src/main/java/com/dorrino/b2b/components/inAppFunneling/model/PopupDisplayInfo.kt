/*
 * Pairs one popup item with whether it is currently showing or dismissed.
 */
package com.dorrino.b2b.components.inAppFunneling.model

data class PopupDisplayInfo(
    val popupItemModel: PopupItemModel,
    val status: PopStatus,
)
