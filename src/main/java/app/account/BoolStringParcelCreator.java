/*
 * Rebuilds a PasskeyJsonRequestOptions from a SafeParcel-encoded Parcel. It reads field headers
 * from the object header up to the end offset that header gives, keeps a boolean (field 1) and a
 * string (field 2), and hands both to the builder.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BoolStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field that is absent from the parcel keeps its default here: false for the flag and
        // null for the text.
        boolean flag = false;
        String text = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int next = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which is the field id. The
            // full header still goes to each reader so it can find the field's size. Fields may
            // arrive in any order.
            switch ((char) next) {
                case 1:
                    flag = SafeParcelReader.readBoolean(parcel, next);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, next);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still loads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, next);
                    break;
            }
        }
        // Fails if the read position does not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInRequest.PasskeyJsonRequestOptions.Builder().setSupported(flag).setRequestJson(text).build();
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasskeyJsonRequestOptions[size];
    }
}
