/*
 * Lists the ordered column names, _ID first, for campaign payloads stored with an expiry time.
 */
package app.db.columns

import android.provider.BaseColumns

object CampaignPayloadColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "campaign_id",
        "campaign_payload",
        "expiry_time"
    )
}
