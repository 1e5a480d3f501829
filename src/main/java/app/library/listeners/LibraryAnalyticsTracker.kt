package app.library.listeners

/**
 * Receives the clicks on a library collection's items for analytics: the item, whether it is free,
 * the collection title, its progress status ("completed", "incomplete" or "not_started"), the
 * item's position and its dynamic variant.
 */
interface LibraryAnalyticsTracker {
    fun track(
        itemId: String,
        itemType: String,
        label: String,
        isFree: Boolean,
        isBookmark: Boolean,
        collectionTitle: String?,
        status: String,
        completed: Boolean?,
        position: Int,
        dynamicVariant: String?
    )
}
