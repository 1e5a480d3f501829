package app.journal.thinking

/**
 * A thinking-style screen of the thought record as its click listener sees it: the one action its
 * button runs ([onAction]; ClickDispatcher2's last kind calls it).
 */
class ThinkingScreen(val onAction: () -> Unit)
