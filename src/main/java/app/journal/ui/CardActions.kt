package app.journal.ui

/**
 * The two click actions an editable card takes: the primary (main button) and the secondary one.
 * Each is invoked with no arguments when its control is tapped.
 */
object CardActions {
    interface PrimaryAction : () -> Unit

    interface SecondaryAction : () -> Unit
}
