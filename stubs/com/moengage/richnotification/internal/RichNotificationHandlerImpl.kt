// Stands in for MoEngage's RichNotificationHandlerImpl (com.moengage.richnotification.internal, not
// served by the registry): the optional rich-notification module, absent here; it builds no
// templates, so the app's loader treats the module as missing.
package com.moengage.richnotification.internal

class RichNotificationHandlerImpl
