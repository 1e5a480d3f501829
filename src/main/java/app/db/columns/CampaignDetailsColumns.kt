/*
 * Lists the ordered column names, _ID first, for rows of gtime, details and campaign id.
 */
package app.db.columns

import android.provider.BaseColumns

object CampaignDetailsColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "gtime",
        "details",
        "campaign_id"
    )
}
