/*
 * Ties a banner type to untyped content; by default content is null and isDataFetched is false.
 */
package app.uimodel

data class TopBannerCardData(
    val type: BannerType,
    val isDataFetched: Boolean = false,
    val content: Any? = null,
)
