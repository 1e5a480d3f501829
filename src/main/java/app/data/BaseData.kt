package app.data

import app.attributes.AttributeMap

/**
 * What an SDK event hands its observers: its attributes ([data]) and whether the observers must
 * handle it at once, on the notifying thread ([shouldHandleSync]).
 */
open class BaseData(val shouldHandleSync: Boolean, val data: AttributeMap)
