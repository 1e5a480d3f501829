/*
 * Holds one request's URL, request type and origin header, with its response code, headers and
 * body, all as plain values.
 */
package pwa

data class PWAApiCache (
    val url : String ,
    val requestType : String  ,
    val requestHeaderOrigin : String,
    val responseCode: Int ,
    val responseHeaders : String,
    val response : String
)
