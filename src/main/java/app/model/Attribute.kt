package app.model

/** One user or device attribute to track: its name and value (a primitive, a date, an array or a JSON value). */
data class Attribute(
    val name: String,
    val value: Any,
)
