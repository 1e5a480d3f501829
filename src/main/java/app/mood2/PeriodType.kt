package app.mood2

/** The span the mood insights cover: one week, one month or everything logged. */
enum class PeriodType(val label: String) {
    WEEKLY("Weekly"),
    MONTHLY("Monthly"),
    ALL_TIME("All time")
}
