package app.recycler

/**
 * The image choice of a template image row (DispatchClickListener2 kind 1): the row tapped last
 * gives the image and the text colour the card is drawn with.
 */
class ImageCardAdapter {
    /** The chosen row's image URL and text colour; null before a row is tapped. */
    var imageText: Pair<String?, String?>? = null
}
