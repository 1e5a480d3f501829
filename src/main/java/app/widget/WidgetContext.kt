package app.widget

import android.content.Context
import core.model.SdkInstance

/**
 * What an in-app widget is built with: the context, the SDK instance it belongs to, the screen
 * sizes, the campaign it is part of and the display density that scales its dp values.
 */
class WidgetContext(
    val context: Context,
    val sdkInstance: SdkInstance,
    val viewMeta: ViewCreationMeta,
    val campaign: CampaignPayload,
    val density: Float
)
