package course

/** Whether a short-course day is done, open now, or still locked behind an unfinished day. */
enum class AccessStatus {
    ACTIVE,
    COMPLETED,
    LOCKED
}
