package app.callbacks7

/**
 * Click handler for a citation entry.
 * Mode 0 → opens https://pmc.ncbi.nlm.nih.gov/articles/PMC7613897
 * Any other mode → passes an empty string
 */
class CitationClickAction(
    val mode: Int,
    val onClick: (String) -> Unit,
) : () -> Unit {
    /**
     * Only mode 0 carries a link; callers get an empty string for every other mode.
     */
    override fun invoke() {
        when (mode) {
            0 -> onClick("https://pmc.ncbi.nlm.nih.gov/articles/PMC7613897")
            else -> onClick("")
        }
    }
}
