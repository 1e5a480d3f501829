/*
 * Supplies a fixed log prefix for caching visible campaign views.
 */
package inapp.filecache

internal object CacheVisibleLog : () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_InAppGlobalCache cacheVisibleCampaignViewInRequired() : "
    }
}
