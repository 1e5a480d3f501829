package app.viewbinding

import android.view.View

/** The views of the notification permission sheet: its root view. */
class PermissionSheetBinding(val root: View)
