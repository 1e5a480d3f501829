package com.dorrino.b2b.utils

/**
 * Where a dashboard deep link leads once the dashboard is shown: a card to scroll to (mood
 * tracker, provider, journal, community), a library route, or the goals screens.
 */
enum class RoutingType {
    MOOD_TRACKER_ROUTE,
    PROVIDER_ROUTE,
    JOURNAL_ROUTE,
    JOURNAL_ENTRY_ROUTE,
    COMMUNITY_ROUTE,
    LIBRARY_ROUTE,
    GOALS_ROUTE,
    CUSTOM_GOALS_ROUTE
}
