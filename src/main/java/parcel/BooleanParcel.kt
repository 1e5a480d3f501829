/*
 * Parcelable wrapper for one boolean in SafeParcel format. writeToParcel writes a header, then the
 * value as field 1, then closes the header; CREATOR is exposed as the static field Android looks
 * up.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.util.Arrays

class BooleanParcel(

    val booleanValue: Boolean

) : AbstractSafeParcelable() {


    override fun equals(other: Any?): Boolean {
        if (other !is BooleanParcel) return false;
        return booleanValue == other.booleanValue;
    }

    override fun hashCode(): Int {

        // Hashes a one-element array, so true gives 31+1231 = 1262 and false gives 31+1237 = 1268.
        return Arrays.hashCode(arrayOf(booleanValue));
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        val start: Int = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeBoolean(out, 1, booleanValue);

        SafeParcelWriter.finishObjectHeader(out, start);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanParcel> = BooleanParcelCreator()
    }
}
