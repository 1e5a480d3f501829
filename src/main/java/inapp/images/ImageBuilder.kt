package inapp.images

/** Builds the image widgets of an in-app view; [tag] starts its log messages. */
class ImageBuilder {
    val tag: String = "InApp_8.7.1_ImageBuilder"
}
