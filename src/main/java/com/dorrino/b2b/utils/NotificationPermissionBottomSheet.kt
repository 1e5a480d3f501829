/*
 * Builds the notification permission sheet in code and sends both buttons into one click handler.
 * "Allow" takes one of three paths: an immediate grant when the prompt state already reports
 * permission, the system POST_NOTIFICATIONS dialog, or the app's notification settings screen.
 * Results from the dialog and from settings both come back through grant(), which sets the flag
 * that onDismiss reads. Showing the sheet and each button press are logged as analytics events.
 */
package com.dorrino.b2b.utils

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import notifications.NotificationPromptState

/**
 * Asks the user to let the app post reminders. [permissionState] says how notifications can be
 * turned on: first, the system permission dialog may still be shown; second, only the app's
 * notification settings can turn them on. "Allow" takes the first way it can; [onPermissionGranted]
 * runs once notifications are on (callers dismiss the sheet there). A sheet closed without a grant
 * runs [onClosedWithoutGrant]. [source] and [contextSpecificCase] (the screen that asks: "goals",
 * "mood_tracker", "journal") go with the sheet's analytics events.
 */
class NotificationPermissionBottomSheet(
    private val source: String = "",
    private val permissionState: Pair<Boolean?, Boolean?>? = null,
    private val contextSpecificCase: String = "",
    private val promptState: NotificationPromptState? = null,
    private val onPermissionGranted: (Boolean) -> Any? = {},
    private val onClosedWithoutGrant: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    // Set only by grant and never cleared, so once a grant has happened, a later dismissal does
    // not run onClosedWithoutGrant.
    private var granted = false
    // The button references let onButtonClicked tell the two buttons apart by identity.
    private var allowButton: Button? = null
    private var notNowButton: Button? = null

    // Registered as a property, so it happens at construction, before the fragment starts, as the
    // Activity Result API requires.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
            // A denial dismisses the sheet with granted still false, so onClosedWithoutGrant runs.
            if (isGranted) grant() else dismiss()
        }

    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(this, result)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 24dp to pixels; a density of 2.0 gives 48 px on each side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val allow = Button(context).apply { setText(R.string.notification_permission_allow) }
        val notNow = Button(context).apply { setText(R.string.notification_permission_not_now) }
        allowButton = allow
        notNowButton = notNow
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.notification_permission_title) })
            addView(TextView(context).apply { setText(R.string.notification_permission_message) })
            addView(allow)
            addView(notNow)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        allowButton?.setOnClickListener { onButtonClicked(it) }
        notNowButton?.setOnClickListener { onButtonClicked(it) }
        logEvent("shown")
    }

    // Dropping the button references keeps no destroyed view alive until the sheet's next
    // onCreateView.
    override fun onDestroyView() {
        allowButton = null
        notNowButton = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A sheet dismissed after a grant, for example by the caller's onPermissionGranted, skips
        // this callback.
        if (!granted) onClosedWithoutGrant?.invoke()
    }

    private fun onButtonClicked(view: View) {
        if (view === allowButton) {
            logEvent("allow")
            // The order matters: if notifications are already on, neither the dialog nor the
            // settings screen opens.
            when {
                notificationsOn() -> grant()
                // POST_NOTIFICATIONS exists only from API 33. Below that, or when first is false
                // or null, the settings screen is the only route.
                permissionState?.first == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else -> settingsLauncher.launch(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                )
            }
        } else if (view === notNowButton) {
            logEvent("not_now")
            dismiss()
        }
    }

    // Without a promptState, a new NotificationPromptState is asked each time.
    private fun notificationsOn(): Boolean =
        (promptState ?: NotificationPromptState()).hasNotificationPermission()

    // This does not dismiss the sheet, and the callback always receives true.
    private fun grant() {
        granted = true
        onPermissionGranted(true)
    }

    private fun logEvent(action: String) {
        AnalyticsHelper.logEvent("notification_permission_sheet", Bundle().apply {
            putString("source", source)
            putString("context", contextSpecificCase)
            putString("action", action)
        })
    }

    companion object {
        private val TAG = LogHelper.makeLogTag("NotificationPermissionBottomSheet")

        fun createDefault(): NotificationPermissionBottomSheet = NotificationPermissionBottomSheet()

        /** Logs the answer to the system permission dialog. */
        fun onPermissionResult(isGranted: Boolean) {
            LogHelper.d(TAG, "notification permission granted:", isGranted)
        }

        /** Back from the notification settings: a grant made there closes the sheet's request. */
        fun onSettingsResult(sheet: NotificationPermissionBottomSheet, result: ActivityResult) {
            LogHelper.d(TAG, "back from notification settings, result", result.resultCode)
            // Only the permission state after returning matters, not the result code; if
            // notifications are still off, the sheet stays open.
            if (sheet.notificationsOn()) sheet.grant()
        }

        /**
         * These four forwarders all do the same thing; a view that is neither button is ignored.
         */
        fun onButtonClick(sheet: NotificationPermissionBottomSheet, view: View) = sheet.onButtonClicked(view)

        fun onActionButtonClick(sheet: NotificationPermissionBottomSheet, view: View) = sheet.onButtonClicked(view)

        fun handleButtonClick(sheet: NotificationPermissionBottomSheet, view: View) = sheet.onButtonClicked(view)

        fun onSheetButtonClick(sheet: NotificationPermissionBottomSheet, view: View) = sheet.onButtonClicked(view)
    }
}
