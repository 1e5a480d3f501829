/*
 * Supplies one fixed text prefix on demand; every invoke returns the same string.
 */
package card

internal object CampaignSyncLogMessage : Function0<String> {
    override fun invoke(): String {
        return "Core_CardManager syncCampaignsIfRequired(): "
    }
}
