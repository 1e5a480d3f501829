package app.tracker

/**
 * Which tracker screen an insights card is drawn on. The streak card takes it but no caller names
 * a value yet, so no constants are listed.
 */
enum class TrackerScreenType
