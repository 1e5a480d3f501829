package app.policy

/** Whether in-app statistics are reported. */
data class ReportingPolicy(val isStatsEnabled: Boolean = true)
