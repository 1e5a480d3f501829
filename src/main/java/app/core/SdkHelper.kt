package app.core

import android.content.Context

/** The marketing SDK's helper for one app: created once per process by SdkRegistry.getHelper. */
class SdkHelper(context: Context) {
    val context: Context = context.applicationContext ?: context
}
