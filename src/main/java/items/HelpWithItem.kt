package items

/**
 * One entry of the legacy dashboard's "help with" list: a course domain of the user's plan
 * ("sleep", "stress" ...), as NotV4DashboardViewModel keeps them in domains.
 */
data class HelpWithItem(val domain: String)
