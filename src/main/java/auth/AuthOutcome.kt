package auth

import android.os.Parcelable

/** The outcome of a sign-in; parcelable so it can be handed between activities. */
interface AuthOutcome : Parcelable
