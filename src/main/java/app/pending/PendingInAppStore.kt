package app.pending

import inapp2.InAppConfigMeta

/**
 * The in-app campaign waiting to be shown again once an activity comes up (after a configuration
 * change); null when none is pending.
 */
internal object PendingInAppStore {
    @Volatile
    var campaign: InAppConfigMeta? = null
}
