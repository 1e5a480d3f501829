package inapp

import inapp2.InAppConfigMeta

/**
 * Supplier for the closing log of getAllVisibleInAppForInstance: the visible in-apps it found,
 * keyed by campaign id.
 */
internal class LibraryNavigator(
    private val visibleInApps: Map<String, InAppConfigMeta>
) : () -> String {
    override fun invoke(): String =
        "InApp_8.7.1_InAppGlobalCache getAllVisibleInAppForInstance() : $visibleInApps"
}
