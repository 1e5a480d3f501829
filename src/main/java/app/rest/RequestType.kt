package app.rest

/** HTTP method of an [ApiRequest]; its name is the method string sent. */
enum class RequestType {
    GET,
    POST,
    PUT,
    DELETE
}
