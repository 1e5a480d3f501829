package insights

/**
 * The span the insights screen summarises. Its period chip cycles through them in this order:
 * weekly, monthly, all time, then weekly again.
 */
enum class InsightsPeriod {
    WEEKLY,
    MONTHLY,
    ALL_TIME,
}
