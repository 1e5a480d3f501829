package app.network

import app.rest.ApiRequest
import app.rest.Response2

/** What one interceptor hands the next: the request and, once the server answered, its response. */
class InterceptorRequest(
    val request: ApiRequest,
    val response: Response2?,
)
