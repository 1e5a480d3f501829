package app.callbacks4

import prompt.PromptModel

/**
 * The click a debouncer forwards for a prompt's CTA: it runs the screen's CTA callback. [kind] tells
 * which call site built it; [model] is the prompt the CTA belongs to.
 */
class CtaClickAction(
    private val kind: Int,
    private val onCtaClick: () -> Unit,
    private val model: PromptModel,
) : () -> Unit {
    override fun invoke() {
        onCtaClick()
    }
}
