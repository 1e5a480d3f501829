package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BoolStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = false;
        String text = null;
        // Reads the header that gives the end offset of this object's data, so the loop stops
        // there even when more objects follow in the parcel.
        int end = SafeParcelReader.y(parcel);
        while (parcel.dataPosition() < end) {
            int next = parcel.readInt();
            // The low 16 bits of the header hold the field id. Unknown ids are skipped, so newer
            // writers can add fields.
            switch ((char) next) {
                case 1:
                    flag = SafeParcelReader.m(next, parcel);
                    break;
                case 2:
                    text = SafeParcelReader.g(next, parcel);
                    break;
                default:
                    SafeParcelReader.x(next, parcel);
                    break;
            }
        }
        // Checks that reading finished exactly at the end offset.
        SafeParcelReader.l(end, parcel);
        return new RequestOptions.BoolStringOptions(flag, text);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RequestOptions.BoolStringOptions[size];
    }
}
