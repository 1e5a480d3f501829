// Stand-in for the argument check of Google Analytics' measurement rule engine
// (play-services-measurement, not served): a call gets exactly the number of arguments it takes.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {}

    /** Throws IllegalArgumentException unless {@code args} holds exactly {@code count} items. */
    public static void zza(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
