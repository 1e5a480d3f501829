package campaign

import app.widget.ImageTransformParams

/** What a nudge's image content is drawn with: how its image is shaped (the rounded corners). */
interface NudgePayload {
    val transformParams: ImageTransformParams
}
