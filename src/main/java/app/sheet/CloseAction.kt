package app.sheet

/** Closes a bottom sheet; run with no arguments when its close icon is tapped. */
interface CloseAction : () -> Unit
