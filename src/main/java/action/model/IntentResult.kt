package action.model

import android.content.Intent
import campaign.CampaignPayload
import androidx.core.app.NotificationCompat.Builder

/**
 * Holds a campaign payload together with the target of the result.
 */
class IntentResult(
    /**
     * The campaign payload.
     */
    val source: CampaignPayload,

    /**
     * The target of the result.
     */
    val target: Builder,

    /**
     * Accepted by the constructor but not stored.
     */
    intent: Intent,
)
