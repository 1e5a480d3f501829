package com.dorrino.b2b.utils

import app.viewbinding.PermissionSheetBinding

/** A click on the permission sheet's view, handed to the sheet's button handling. */
object `NotificationPermissionBottomSheet$onViewCreated$1$3` {
    fun a(sheet: NotificationPermissionBottomSheet, binding: PermissionSheetBinding) {
        NotificationPermissionBottomSheet.onButtonClick(sheet, binding.root)
    }
}
