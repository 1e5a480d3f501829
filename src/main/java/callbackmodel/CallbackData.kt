package callbackmodel

/** The data an SDK callback is run with; app.dispatch2.MultiTaskRunnable takes it when queuing the callback. */
class CallbackData(val payload: Any?)
