/*
 * Wraps a fixed, immutable list of track groups and reports duplicate groups through the log
 * instead of rejecting them. Equality compares the count and then the groups in order. The hash is
 * computed once and cached, and toBundle saves the groups as a list of bundles under a single key.
 */
package player.track;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

public final class TrackGroupArray implements Bundleable {
    /**
     * A shared instance holding no groups.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);

    public static final String indexString;
    public final ImmutableList trackGroups;
    public final int trackGroupCount;
    /**
     * Zero means the hash is not yet computed, so a list whose real hash is 0 is recomputed on
     * every call.
     */
    public int cachedHashCode;

    static {
        // Reads Util so that its static state is initialised first
        int sdkInt = Util.SDK_INT;
        // Zero written in base 36 is the string "0", which toBundle uses as its key.
        indexString = Integer.toString(0, 36);
    }

    /**
     * ImmutableList.copyOf rejects null groups with a NullPointerException. The nested loop
     * compares each pair once, so three groups take three comparisons, and an identical pair is
     * only logged and stays in the list.
     */
    public TrackGroupArray(TrackGroup... trackGroupArr) {
        ImmutableList groups = ImmutableList.copyOf(trackGroupArr);
        this.trackGroups = groups;
        this.trackGroupCount = trackGroupArr.length;
        int i = 0;
        while (true) {
            if (i < groups.size()) {
                int i2 = i + 1;
                for (int i3 = i2; i3 < groups.size(); i3++) {
                    if (((TrackGroup) groups.get(i)).equals(groups.get(i3))) {
                        Log.e("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                    }
                }
                i = i2;
            } else {
                return;
            }
        }
    }

    /**
     * An index outside 0 to trackGroupCount - 1 makes the list throw IndexOutOfBoundsException.
     */
    public final TrackGroup getTrackGroup(int i) {
        return (TrackGroup) this.trackGroups.get(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        // Comparing the counts first skips the element-by-element list comparison when the sizes
        // differ.
        return this.trackGroupCount == trackGroupArray.trackGroupCount && this.trackGroups.equals(trackGroupArray.trackGroups);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = this.trackGroups.hashCode();
        }
        return this.cachedHashCode;
    }

    /**
     * Stores the groups as a list of bundles under indexString.
     */
    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(indexString, BundleableUtil.toBundleArrayList(this.trackGroups));
        return bundle;
    }
}
