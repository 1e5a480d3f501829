package reports

/** A report handed to the report manager to be batched for the data sync: its [name] and [data]. */
class ReportRequest(val name: String, val data: Map<String, Any?>) {
    override fun toString(): String = "ReportRequest(name='$name', data=$data)"
}
