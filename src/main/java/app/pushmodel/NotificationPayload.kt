package app.pushmodel

import android.os.Bundle

/** A push as it arrived: the extras of its message. */
class NotificationPayload(val payload: Bundle)
