package app.deactivation

/**
 * An account's scheduled deactivation as the offboarding endpoint reports it: the date it takes
 * effect (already formatted for display, empty when none) and how many upcoming sessions the
 * user may still take.
 */
data class DeactivationStatus(
    val deactivationDate: String,
    val sessionCount: Int
)
