/*
 * Holds the display data for one collection card: its texts, chip colours, background asset and
 * expanded state.
 */
package course

data class CollectionModel(
    val id: String?,
    val isExpanded: Boolean,
    val chipTextColor: String,
    val chipBgColor: String,
    val backgroundAssetUrl: String,
    val collectionTitle: String,
    val collectionDescription: String,
    val collectionChipText: String,
    val activityCountText: String,
    val ctaText: String
)
