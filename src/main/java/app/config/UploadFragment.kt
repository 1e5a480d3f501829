package app.config

import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

/**
 * Safe-parcelable record of eight fields (ids 1 to 8, in constructor order), read by
 * [ScreenResultCheckListener] and written through its write function.
 */
class UploadFragment(
    @JvmField val intValue: Int,
    @JvmField val stringValue: String?,
    @JvmField val longValue: Long,
    @JvmField val longObject: Long?,
    @JvmField val floatObject: Float?,
    @JvmField val floatValue: String?,
    @JvmField val stringValue1: String?,
    @JvmField val doubleValue: Double?,
) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ScreenResultCheckListener.write(this, dest)
    }

    companion object {
        @JvmField
        val CREATOR = ScreenResultCheckListener()
    }
}
