package core

import android.content.Context
import core.model.SdkInstance

/**
 * The application context an SDK instance works in, held together with that instance (as the
 * in-app binding's SDK forms keep them).
 */
class SdkContext(context: Context, val sdkInstance: SdkInstance) {
    /** The application context, so the holder never keeps an activity alive. */
    val context: Context = context.applicationContext ?: context
}
