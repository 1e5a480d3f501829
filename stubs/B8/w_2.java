// Stand-in for an internal parcelable entry of Firebase Authentication (firebase-auth, not served),
// the element type of app.data.ItemsBundle's list. The program reads none of its values, so it
// parcels as an empty safe-parcel object.
package B8;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class w_2 extends AbstractSafeParcelable {
  public static final Parcelable.Creator<w_2> CREATOR =
      new Parcelable.Creator<w_2>() {
        @Override
        public w_2 createFromParcel(Parcel parcel) {
          int end = SafeParcelReader.validateObjectHeader(parcel);
          while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
          }
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new w_2();
        }

        @Override
        public w_2[] newArray(int size) {
          return new w_2[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
  }
}
