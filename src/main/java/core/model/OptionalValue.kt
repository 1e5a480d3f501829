package core.model

/**
 * Optional value wrapper for allowing for null values.
 */
class OptionalValue<T>(val value: T? = null) : ValueContainer
