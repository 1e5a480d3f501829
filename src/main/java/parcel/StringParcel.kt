/*
 * Parcelable wrapper for one non-empty string in SafeParcel format as field 1; CREATOR is the
 * static creator Android looks up.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.util.Arrays

class StringParcel(

    val stringValue: String

) : AbstractSafeParcelable() {

    init {

        // Throws on an empty string at construction, so every instance that reaches writeToParcel
        // carries a non-empty value.
        Preconditions.checkNotEmpty(stringValue);
    }

    override fun equals(other: Any?): Boolean {
        if (other !is StringParcel) return false;
        return stringValue == other.stringValue;
    }

    override fun hashCode(): Int {

        // One-element array hash, which equals 31 plus the string's own hash code.
        return Arrays.hashCode(arrayOf(stringValue));
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        val start: Int = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeString(out, 1, stringValue, false);

        SafeParcelWriter.finishObjectHeader(out, start);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringParcel> = StringParcelCreator()
    }
}
