/*
 * Marker interface with no members, implemented by ValueHolder and OptionalValue.
 */
package core.model

interface ValueContainer
