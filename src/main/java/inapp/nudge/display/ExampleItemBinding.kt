package inapp.nudge.display

/**
 * The network interceptors under src/main/kotlin/network/interceptor name the request they pass
 * along the chain ExampleItemBinding(request, response); it is the same holder that the
 * network/interceptor chain builds as app.network.InterceptorRequest.
 */
typealias ExampleItemBinding = app.network.InterceptorRequest
