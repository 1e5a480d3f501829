/*
 * Parcelable wrapper for one long in SafeParcel format, written as field 1 between a header and
 * its closing; CREATOR is the static creator Android looks up.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.util.Arrays

class LongParcel(

    val longValue: Long

) : AbstractSafeParcelable() {


    override fun equals(other: Any?): Boolean {
        if (other !is LongParcel) return false;
        return longValue == other.longValue;
    }

    override fun hashCode(): Int {

        // Boxes the value into a one-element array, so 5L hashes to 31*1+5 = 36.
        return Arrays.hashCode(arrayOf(longValue));
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        val start: Int = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeLong(out, 1, longValue);

        SafeParcelWriter.finishObjectHeader(out, start);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LongParcel> = LongParcelCreator()
    }
}
