package action.model

import android.content.Intent
import campaign.CampaignPayload
import androidx.core.app.NotificationCompat.Builder as k_2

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
    val target: k_2,

    /**
     * Accepted by the constructor but not stored.
     */
    intent: Intent,
)
