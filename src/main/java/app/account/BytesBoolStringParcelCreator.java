/*
 * Rebuilds a PasskeysRequestOptions from a SafeParcel-encoded Parcel. Field 1 is the supported
 * flag, field 2 the challenge bytes and field 3 the rp id, and all three go to the builder once
 * the whole object has been read.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BytesBoolStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults for absent fields: a null challenge, false for supported and a null rp id.
        byte[] bytes = null;
        boolean flag = false;
        String text = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int next = parcel.readInt();
            // The low 16 bits of each header choose the case. For example, a header whose low bits
            // are 2 reads a byte array and leaves the other two fields as they are.
            switch ((char) next) {
                case 1:
                    flag = SafeParcelReader.readBoolean(parcel, next);
                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, next);
                    break;
                case 3:
                    text = SafeParcelReader.createString(parcel, next);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, next);
                    break;
            }
        }
        // Throws if reading stopped before or after the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInRequest.PasskeysRequestOptions.Builder().setSupported(flag).setChallenge(bytes).setRpId(text).build();
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so callers get PasskeysRequestOptions[] rather than Object[].
        return new BeginSignInRequest.PasskeysRequestOptions[size];
    }
}
