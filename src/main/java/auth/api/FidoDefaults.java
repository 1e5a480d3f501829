/*
 * Holds a zero constant and, when the class first loads, constructs three library objects that are
 * then discarded.
 */
package auth.api;

import com.google.android.gms.internal.fido.zzaa;
import com.google.android.gms.internal.fido.zzab;

public final class FidoDefaults {
  public static final int defaultValue;

  static {
    defaultValue = 0;
    new com.google.android.gms.common.api.Api.ClientKey<>();
    new zzab();
    new zzaa();
  }
}
