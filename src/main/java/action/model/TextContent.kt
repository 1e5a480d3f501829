package action.model

/**
 * Holds text content to display on screen.
 */
data class TextContent(

    /**
     * Title text.
     */
    val title: CharSequence,

    /**
     * Message text.
     */
    val message: CharSequence,

    /**
     * Summary text.
     */
    val summary: CharSequence,
)
