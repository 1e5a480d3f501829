package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BytesBoolStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] bytes = null;
        boolean flag = false;
        String text = null;
        int end = SafeParcelReader.y(parcel);
        while (parcel.dataPosition() < end) {
            int next = parcel.readInt();
            // Field ids are 1 for the flag, 2 for the bytes and 3 for the text. Their order in the
            // parcel does not matter.
            switch ((char) next) {
                case 1:
                    flag = SafeParcelReader.m(next, parcel);
                    break;
                case 2:
                    bytes = SafeParcelReader.c(next, parcel);
                    break;
                case 3:
                    text = SafeParcelReader.g(next, parcel);
                    break;
                // Unknown field ids are skipped by their encoded length, so new fields do not
                // break older readers.
                default:
                    SafeParcelReader.x(next, parcel);
                    break;
            }
        }
        // Fields that are absent keep their defaults: false for the flag and null for the bytes
        // and text.
        SafeParcelReader.l(end, parcel);
        return new RequestOptions.BytesBoolStringOptions(flag, bytes, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RequestOptions.BytesBoolStringOptions[size];
    }
}
