/*
 * Holds a key/value pair with its id and timestamp; the key may be null.
 */
package app.data2

class KeyValueRecord(internal val key: String?, internal val value: String, internal val id: Long, internal val timestamp: Long)
