package action.model

/**
 * State of a rich push template.
 */
data class RichPushTemplateState(
    /**
     * Whether template notification has a custom Collapsed template view.
     */
    val hasCustomCollapsedTemplate: Boolean = false,

    /**
     * Whether template notification has a custom Expanded template view.
     */
    val hasCustomExpandedTemplate: Boolean = false,

    /**
     * Whether the backup template should be re-rendered.
     */
    val shouldReRenderBackupTemplate: Boolean = true,
)
