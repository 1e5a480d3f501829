/*
 * Wraps one value of any type, possibly nullable, as a ValueContainer.
 */
package core.model

class ValueHolder<T>(val value: T) : ValueContainer
