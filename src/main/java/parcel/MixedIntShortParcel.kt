/*
 * Parcelable holding an int and two shorts in SafeParcel format as fields 1, 2 and 3; CREATOR is
 * the static creator Android looks up.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.util.Arrays

class MixedIntShortParcel(

    val intValue: Int,

    val shortA: Short,

    val shortB: Short,

    ) : AbstractSafeParcelable() {

    override fun equals(other: Any?): Boolean {
        if (other !is MixedIntShortParcel) return false;
        return intValue == other.intValue && shortA == other.shortA && shortB == other.shortB;
    }

    override fun hashCode(): Int {

        // Example: values 2, 3 and 4 hash to ((31+2)*31+3)*31+4 = 31810.
        return Arrays.hashCode(arrayOf(intValue, shortA, shortB));
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        val start: Int = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeInt(out, 1, intValue);
        // Shorts are widened to int for the parcel, so whatever reads fields 2 and 3 gets ints and
        // has to narrow them back.
        SafeParcelWriter.writeInt(out, 2, shortA.toInt());
        SafeParcelWriter.writeInt(out, 3, shortB.toInt());

        SafeParcelWriter.finishObjectHeader(out, start);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MixedIntShortParcel> = MixedIntShortParcelCreator()
    }
}
