/*
 * Holds an account identifier, stored trimmed, and a non-empty account type as a parcelable value.
 * The constructor checks both before any field is set. equals and hashCode use both fields, and
 * writeToParcel writes them as safe-parcel fields 1 and 2 inside an object header.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.common.internal.Preconditions
import java.util.Arrays
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * An account identifier paired with the type of the account it belongs to.
 */
@Deprecated("")
class AccountIdentifier(
    identifier: String?,
    type: String?
) : AbstractSafeParcelable() {

    @JvmField
    val identifier: String

    @JvmField
    val type: String

    init {
        Preconditions.checkNotNull(identifier, "Account identifier cannot be null")
        // Trims the same characters as java.lang.String.trim().
        val trimmed = identifier!!.trim { it <= ' ' }
        // The check runs after trimming, so an identifier made only of spaces passes the null
        // check but fails here.
        Preconditions.checkNotEmpty(trimmed, "Account identifier cannot be empty")
        this.identifier = trimmed
        // The type is checked only for null or empty and is not trimmed, so " a" and "a" count as
        // different types in equals.
        Preconditions.checkNotEmpty(type)
        this.type = type!!
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AccountIdentifier) {
            return false
        }
        val that = other
        return Objects.equal(
            identifier,
            that.identifier
        ) && Objects.equal(
            type,
            that.type
        )
    }

    /**
     * Hashes the same two fields that equals compares, so equal identifiers always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(
            arrayOf<Any?>(
                identifier,
                type
            )
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val l = SafeParcelWriter.beginObjectHeader(out)
        SafeParcelWriter.writeString(out, 1, identifier, false)
        SafeParcelWriter.writeString(
            out,
            2,
            type,
            false
        )
        SafeParcelWriter.finishObjectHeader(out, l)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountIdentifier> =
            ChartContent()
    }
}
