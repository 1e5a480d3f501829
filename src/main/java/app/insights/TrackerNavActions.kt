package app.insights

/** Where a tap on the tracker insights asks the tracker screens to go; LogMood opens mood logging. */
enum class TrackerNavActions {
    LogMood,
}
