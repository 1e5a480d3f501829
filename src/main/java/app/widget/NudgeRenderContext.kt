package app.widget

import android.content.Context
import core.model.SdkInstance

/**
 * What a nudge is built with: the context, the SDK instance it belongs to and the screen sizes.
 */
class NudgeRenderContext(
    val context: Context,
    val sdkInstance: SdkInstance,
    val viewConfig: ViewCreationMeta
)
