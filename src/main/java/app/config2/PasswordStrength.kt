package app.config2

/** How strong a typed password rates, from empty to best; BREACHED for a known leaked one. */
enum class PasswordStrength {
    EMPTY,
    VERY_WEAK,
    WEAK,
    AVERAGE,
    BETTER,
    GREAT,
    STRONG,
    BEST,
    BREACHED;

    /** The strength's name as shown beside the strength bar ("Very weak"); empty for EMPTY. */
    val label: String
        get() = if (this == EMPTY) "" else name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}
