package app.callbacks4

// Hands the wrapped click to the debouncer instead of running it directly.
internal class DebouncedCtaClickAction(
    private val debouncedClick: (() -> Unit) -> Unit,
    private val onCta2Click: () -> Unit,
    private val caseIndex: Int,
) : () -> Unit {
    /**
     * Every case index takes the same path, so the index never changes behaviour; the click always
     * goes through the debouncer.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> debouncedClick { onCta2Click() }
            1 -> debouncedClick { onCta2Click() }
            else -> debouncedClick { onCta2Click() }
        }
    }
}
