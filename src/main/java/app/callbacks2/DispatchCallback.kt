package app.callbacks2

/** The shared kind-dispatching callback is app.callbacks.DispatchCallback; callers in other packages name it here. */
typealias DispatchCallback = app.callbacks.DispatchCallback
