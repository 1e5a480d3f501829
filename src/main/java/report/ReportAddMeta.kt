package report

/** What a report-add (data batch) request needs to know about the state it was built in. */
class ReportAddMeta(val isUserSessionActive: Boolean)
