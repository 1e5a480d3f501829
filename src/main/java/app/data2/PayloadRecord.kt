/*
 * Holds a JSON payload with its id, a mutable count and an optional tag.
 */
package app.data2

import org.json.JSONObject

class PayloadRecord(internal val id: Long, internal var payload: JSONObject, internal var count: Int, internal var tag: String?)
