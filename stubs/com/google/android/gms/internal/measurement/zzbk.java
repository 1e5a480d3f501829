// Stand-in for a call type of Google Analytics' measurement rule engine (play-services-measurement,
// not served): the name of a call, used in its argument checks. No call types are listed because
// no code of this app names one.
package com.google.android.gms.internal.measurement;

public enum zzbk {
}
