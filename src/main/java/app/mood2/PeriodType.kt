package app.mood2

/** The span the mood insights cover: one week, one month or everything logged. */
enum class PeriodType {
    WEEKLY,
    MONTHLY,
    ALL_TIME
}
