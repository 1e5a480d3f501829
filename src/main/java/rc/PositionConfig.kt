package rc

/**
 * Where on the screen a nudge in-app is shown, as the campaign's "position" field names it
 * (parsed by name in upper case). ANY stands for every position at once when picking a campaign.
 */
enum class PositionConfig {
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ANY
}
