/*
 * Builds log prefixes from the helper's tag: kind 0 names addCampaignIdToMessageTable, and any
 * other kind names upgradeToVersion16.
 */
package database

internal class DatabaseUpgradeLog(private val owner: DatabaseHelper, private val kind: Int) :
    () -> String {
    override fun invoke(): String {
        when (kind) {
            0 -> {
                return "${owner.tag} addCampaignIdToMessageTable() : "
            }

            else -> {
                return "${owner.tag} upgradeToVersion16() : "
            }
        }
    }
}
