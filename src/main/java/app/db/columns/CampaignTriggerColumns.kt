/*
 * Lists the ordered column names, _ID first, for campaign trigger rows holding module, path, event
 * times, expiry, job id and last primary event.
 */
package app.db.columns

import android.provider.BaseColumns

object CampaignTriggerColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "campaign_id",
        "module",
        "trigger_campaign_path",
        "primary_event_time",
        "campaign_expiry_time",
        "time_for_secondary_event",
        "job_id",
        "last_primary_event"
    )
}
