// Stand-in for play-services-measurement-base's internal protobuf output stream zzlm (not served): only the size helper
// the app calls, zzz(int), the number of bytes an int takes as an unsigned varint.
package com.google.android.gms.internal.measurement;

public final class zzlm {
  private zzlm() {}

  public static int zzz(int value) {
    if ((value & (~0 << 7)) == 0) return 1;
    if ((value & (~0 << 14)) == 0) return 2;
    if ((value & (~0 << 21)) == 0) return 3;
    if ((value & (~0 << 28)) == 0) return 4;
    return 5;
  }
}
