/*
 * Defines the library screens as kotlinx-serializable route values. The argument-free objects
 * stand for the home and "see all" list screens. LibraryCollectionDetail copies a
 * LibraryCollection into plain fields through its secondary constructor. LibraryShortCourseDetail
 * is built the same way from a course paired with its metadata. Neither secondary constructor does
 * any I/O: each only picks fixed positions or keys and puts defaults in for missing ones.
 */
package course

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.TorleLor
import kotlinx.serialization.Serializable

/**
 * Because the base class is sealed, a `when` over a LibraryRoute can list every subtype checked
 * here without an else branch.
 */
@Serializable
sealed class LibraryRoute {

    @Serializable
    data object LibraryHome : LibraryRoute()

    /**
     * These list-screen destinations carry no arguments, so each is a single serializable object.
     */
    @Serializable
    data object LibraryAllCollections : LibraryRoute()

    @Serializable
    data object LibraryAllTopPicks : LibraryRoute()

    @Serializable
    data object LibraryAllResources : LibraryRoute()

    @Serializable
    data object LibraryAllShortCourses : LibraryRoute()

    /**
     * Each field is a string, boolean, int or string list, which kotlinx serialization handles
     * directly. The route therefore does not depend on whether LibraryCollection itself is
     * serializable.
     */
    @Serializable
    data class LibraryCollectionDetail(
        val id: String?,
        val title: String,
        val shortDescription: String,
        val longDescription: String,
        val imageUrl: String?,
        val libraryCtaMore: String,
        val libraryCtaLess: String,
        val chipList: List<String>,
        val textColor: String?,
        val bgColor: String?,
        val collectionContentText: String,
        val premiumText: String,
        val isFree: Boolean,
        val collectionType: String,
        val strings: List<String>,
        val config: List<String>,
        val language: String,
        val published: Boolean,
        val position: Int,
        val collectionId: String?,
        val collectionPosition: Int,
        val scrollAndHighlightId: String,
    ) : LibraryRoute() {
        /**
         * Reads collection.strings by position: 0 is the title, 1 the short text, 4 the long text,
         * 5 and 6 the more/less labels, 7 the content text, 8 the chips and 9 the premium text.
         * Any missing index gives "". Chips are split on commas without trimming, so "Sleep,
         * Stress" becomes ["Sleep", " Stress"]. A missing entry gives an empty list. The image and
         * both colours come from the assets map and stay null when their key is absent.
         */
        constructor(
            collection: LibraryCollection,
            scrollAndHighlightId: String,
            collectionPosition: Int,
            collectionId: String?
        ) : this(
            id = collection.id,
            title = collection.strings.getOrNull(0) ?: "",
            shortDescription = collection.strings.getOrNull(1) ?: "",
            longDescription = collection.strings.getOrNull(4) ?: "",
            imageUrl = collection.assets["bg_asset"],
            libraryCtaMore = collection.strings.getOrNull(5) ?: "",
            libraryCtaLess = collection.strings.getOrNull(6) ?: "",
            textColor = collection.assets["text_color"],
            bgColor = collection.assets["text_color_bg"],
            chipList = collection.strings.getOrNull(8)?.split(",") ?: listOf(),
            collectionContentText = collection.strings.getOrNull(7) ?: "",
            premiumText = collection.strings.getOrNull(9) ?: "",
            isFree = collection.isFree,
            collectionType = collection.collectionType,
            strings = collection.strings.toList(),
            config = collection.config.toList(),
            language = collection.language,
            published = collection.published,
            position = collection.position,
            collectionId = collectionId,
            collectionPosition = collectionPosition,
            scrollAndHighlightId = scrollAndHighlightId
        )

        /** Line under the title in the collection header: strings index 2 ("-" or missing gives null). */
        val mentalHealthConcern: String?
            get() = strings.getOrNull(2)?.takeUnless { it == "-" || it.isEmpty() }

        /** Text the header's "more" label reveals: the long description. */
        val collectionDescription: String
            get() = longDescription
    }

    /**
     * Holds the display texts for a short course, together with the id and position used to scroll
     * to and highlight it.
     */
    @Serializable
    data class LibraryShortCourseDetail(
        val mcDomain: String?,
        val mcMetaDataId: String,
        val imageUrl: String,
        val course: String?,
        val isPaid: Boolean,
        val premiumText: String,
        val shortCourseName: String,
        val shortCourseShortDescription:String,
        val shortCourseLongDescription:String,
        val libraryCtaMore:String,
        val libraryCtaLess:String,
        val libraryFeatures:String,
        val libraryFeaturesList:List<String>,
        val scrollAndHighlightId: String,
        val chip:String,
        val position:Int
    ) {
        /**
         * The course fields come from pair.first and the texts from pair.second.libraryContent.
         * Any key that is absent or not a String gives "", because of the `as? String` casts.
         * isPaid is true unless isFree is exactly true, so a null isFree counts as paid.
         * libraryFeaturesList splits the same features text on commas. For example,
         * "Audio,Offline" gives ["Audio", "Offline"], and a missing value gives a one-element list
         * holding "".
         */
        constructor(pair: Pair<TorleLor, TorleLorMetadata>,shortCourseMetaDataId:String, scrollAndHighlightId: String,chip:String,position:Int) : this(
            mcDomain = pair.first.domain,
            mcMetaDataId =shortCourseMetaDataId,
            imageUrl = pair.second.libraryContent?.get("libraryBanner") as? String ?: "",
            course = pair.first.course,
            isPaid = pair.second.isFree != true,
            premiumText = pair.second.libraryContent?.get("libraryPremiumTag") as? String ?: "",
            shortCourseName = pair.second.name,
            shortCourseShortDescription = pair.second.libraryContent?.get("libraryCourseDescription") as? String ?: "",
            shortCourseLongDescription = pair.second.libraryContent?.get("libraryCourseLongDescription") as? String ?: "",
            libraryCtaMore = pair.second.libraryContent?.get("libraryCtaMore") as? String ?: "",
            libraryCtaLess = pair.second.libraryContent?.get("libraryCtaLess") as? String ?: "",
            libraryFeatures = pair.second.libraryContent?.get("libraryFeatures") as? String ?: "",
            libraryFeaturesList = (pair.second.libraryContent?.get("libraryFeatures") as? String ?: "").split(","),
            scrollAndHighlightId = scrollAndHighlightId,
            chip =chip,
            position = position
        )
    }
}
