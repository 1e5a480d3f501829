package model

/**
 * One tracked user or device attribute: its name and the value it is set to. The device-attribute
 * handler logs it as it is tracked (its text form names both).
 */
data class Attribute(
    val name: String,
    val value: Any,
)
