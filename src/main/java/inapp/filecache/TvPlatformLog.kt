/*
 * Supplies a fixed log message when the platform is not TV.
 */
package inapp.filecache

internal object TvPlatformLog : () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : platform type is not tv"
    }
}
