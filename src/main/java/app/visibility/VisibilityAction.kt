package app.visibility

/**
 * An action shown inside an animated visibility block: the label it is shown with and what runs
 * when it is picked.
 */
class VisibilityAction(
    val label: String,
    val onAction: () -> Unit
)
