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
    BREACHED
}
