package app.binding

import android.os.Parcelable

/** A command sent to the cast device's service: [payload] is written into the call's parcel. */
class RemoteCommand(@JvmField val payload: Parcelable?)
