/*
 * Lists the ordered column names, _ID first, pairing a campaign id with its ttl.
 */
package app.db.columns

import android.provider.BaseColumns

object CampaignTtlColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "campaign_id",
        "ttl"
    )
}
