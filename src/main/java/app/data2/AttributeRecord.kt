package app.data2

/** One stored user attribute: when it was last tracked, its name, its value and its data type. */
class AttributeRecord(
    val lastTrackedTime: Long,
    val name: String,
    val value: String,
    val datatype: String,
)
