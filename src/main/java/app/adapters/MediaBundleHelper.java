/*
 * Serves several callback roles from one stateless object. Its main work is fromBundle, which
 * rebuilds a MediaMetadata from a Bundle whose keys come from field numbers turned into strings.
 * The guards there keep absent numbers and flags null rather than 0 or false. adjust builds a text
 * Selection straight from the raw handle offsets. invoke only checks its listener for null. The
 * static methods are small helpers for string building, arithmetic, composable dispatch and
 * mapping six codes to names.
 */
package app.adapters;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.composables.ComposableLambda;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import app.runtime.ComposeRecomposeScope;
import app.runtime.Composer;
import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.Util;

/**
 * release() does nothing and evaluate always declines, so those two roles have no effect.
 */
public final class MediaBundleHelper implements ListenerSet.Event, DrmSessionManager.DrmSessionReference, SelectionAdjustment, Id3Decoder.FramePredicate, FeatureManager.Callback, Bundleable.Creator {
    // The Bundle keys MediaMetadata writes in toBundle (its own key fields are private; the library makes each
    // key the same way, from the field number).
    private static final String FIELD_TITLE = Util.intToStringMaxRadix(0);
    private static final String FIELD_ARTIST = Util.intToStringMaxRadix(1);
    private static final String FIELD_ALBUM_TITLE = Util.intToStringMaxRadix(2);
    private static final String FIELD_ALBUM_ARTIST = Util.intToStringMaxRadix(3);
    private static final String FIELD_DISPLAY_TITLE = Util.intToStringMaxRadix(4);
    private static final String FIELD_SUBTITLE = Util.intToStringMaxRadix(5);
    private static final String FIELD_DESCRIPTION = Util.intToStringMaxRadix(6);
    /**
     * The numbers skip 7, so no value stored under that key is read by fromBundle.
     */
    private static final String FIELD_USER_RATING = Util.intToStringMaxRadix(8);
    private static final String FIELD_OVERALL_RATING = Util.intToStringMaxRadix(9);
    private static final String FIELD_ARTWORK_DATA = Util.intToStringMaxRadix(10);
    private static final String FIELD_ARTWORK_URI = Util.intToStringMaxRadix(11);
    private static final String FIELD_TRACK_NUMBER = Util.intToStringMaxRadix(12);
    private static final String FIELD_TOTAL_TRACK_COUNT = Util.intToStringMaxRadix(13);
    private static final String FIELD_FOLDER_TYPE = Util.intToStringMaxRadix(14);
    private static final String FIELD_IS_PLAYABLE = Util.intToStringMaxRadix(15);
    private static final String FIELD_RECORDING_YEAR = Util.intToStringMaxRadix(16);
    private static final String FIELD_RECORDING_MONTH = Util.intToStringMaxRadix(17);
    private static final String FIELD_RECORDING_DAY = Util.intToStringMaxRadix(18);
    private static final String FIELD_RELEASE_YEAR = Util.intToStringMaxRadix(19);
    private static final String FIELD_RELEASE_MONTH = Util.intToStringMaxRadix(20);
    private static final String FIELD_RELEASE_DAY = Util.intToStringMaxRadix(21);
    private static final String FIELD_WRITER = Util.intToStringMaxRadix(22);
    private static final String FIELD_COMPOSER = Util.intToStringMaxRadix(23);
    private static final String FIELD_CONDUCTOR = Util.intToStringMaxRadix(24);
    private static final String FIELD_DISC_NUMBER = Util.intToStringMaxRadix(25);
    private static final String FIELD_TOTAL_DISC_COUNT = Util.intToStringMaxRadix(26);
    private static final String FIELD_GENRE = Util.intToStringMaxRadix(27);
    private static final String FIELD_COMPILATION = Util.intToStringMaxRadix(28);
    private static final String FIELD_ARTWORK_DATA_TYPE = Util.intToStringMaxRadix(29);
    private static final String FIELD_STATION = Util.intToStringMaxRadix(30);
    private static final String FIELD_MEDIA_TYPE = Util.intToStringMaxRadix(31);
    private static final String FIELD_IS_BROWSABLE = Util.intToStringMaxRadix(32);
    /**
     * Extras sit at 1000, well apart from the 0 to 32 range used by the other fields.
     */
    private static final String FIELD_EXTRAS = Util.intToStringMaxRadix(1000);

    @Override
    public void release() {
    }

    @Override
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    /**
     * This rebuilds a MediaMetadata from a Bundle. Text, bundle and Uri fields left out of the Bundle come
     * back null.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.setTitle(bundle.getCharSequence(FIELD_TITLE));
        builder.setArtist(bundle.getCharSequence(FIELD_ARTIST));
        builder.setAlbumTitle(bundle.getCharSequence(FIELD_ALBUM_TITLE));
        builder.setAlbumArtist(bundle.getCharSequence(FIELD_ALBUM_ARTIST));
        builder.setDisplayTitle(bundle.getCharSequence(FIELD_DISPLAY_TITLE));
        builder.setSubtitle(bundle.getCharSequence(FIELD_SUBTITLE));
        builder.setDescription(bundle.getCharSequence(FIELD_DESCRIPTION));
        byte[] byteArray = bundle.getByteArray(FIELD_ARTWORK_DATA);
        String keyForK = FIELD_ARTWORK_DATA_TYPE;
        // Cloning means later writes to the Bundle's array do not reach the built metadata.
        byte[] artworkData = byteArray != null ? (byte[]) byteArray.clone() : null;
        // The type is read only when its key exists, because getInt returns 0 for a missing key; a
        // Bundle with artwork bytes but no type key gives a null type, not 0.
        builder.setArtworkData(artworkData, bundle.containsKey(keyForK) ? Integer.valueOf(bundle.getInt(keyForK)) : null);
        // getParcelable returns null when the key is absent, so a missing artwork Uri stays null.
        builder.setArtworkUri((Uri) bundle.getParcelable(FIELD_ARTWORK_URI));
        builder.setWriter(bundle.getCharSequence(FIELD_WRITER));
        builder.setComposer(bundle.getCharSequence(FIELD_COMPOSER));
        builder.setConductor(bundle.getCharSequence(FIELD_CONDUCTOR));
        builder.setGenre(bundle.getCharSequence(FIELD_GENRE));
        builder.setCompilation(bundle.getCharSequence(FIELD_COMPILATION));
        builder.setStation(bundle.getCharSequence(FIELD_STATION));
        builder.setExtras(bundle.getBundle(FIELD_EXTRAS));
        String keyForH = FIELD_USER_RATING;
        // Both checks are needed: a key that holds null leaves the rating unset instead of passing
        // null to Rating.CREATOR.
        if (bundle.containsKey(keyForH)) {
            Bundle bundle2 = bundle.getBundle(keyForH);
            if (bundle2 != null) {
                builder.setUserRating((Rating) Rating.CREATOR.fromBundle(bundle2));
            }
        }
        String keyForI = FIELD_OVERALL_RATING;
        if (bundle.containsKey(keyForI)) {
            Bundle bundle3 = bundle.getBundle(keyForI);
            if (bundle3 != null) {
                builder.setOverallRating((Rating) Rating.CREATOR.fromBundle(bundle3));
            }
        }
        // The same guard repeats for every int field below, since getInt would turn a missing key
        // into 0. A Bundle holding 3 here gives track number 3, and one without the key leaves it
        // null.
        String keyForM = FIELD_TRACK_NUMBER;
        if (bundle.containsKey(keyForM)) {
            builder.setTrackNumber(Integer.valueOf(bundle.getInt(keyForM)));
        }
        String keyForN = FIELD_TOTAL_TRACK_COUNT;
        if (bundle.containsKey(keyForN)) {
            builder.setTotalTrackCount(Integer.valueOf(bundle.getInt(keyForN)));
        }
        String keyForO = FIELD_FOLDER_TYPE;
        if (bundle.containsKey(keyForO)) {
            builder.setFolderType(Integer.valueOf(bundle.getInt(keyForO)));
        }
        // Boolean flags follow the same rule, because getBoolean returns false for a missing key.
        String keyForP = FIELD_IS_BROWSABLE;
        if (bundle.containsKey(keyForP)) {
            builder.setIsBrowsable(Boolean.valueOf(bundle.getBoolean(keyForP)));
        }
        String keyForQ = FIELD_IS_PLAYABLE;
        if (bundle.containsKey(keyForQ)) {
            builder.setIsPlayable(Boolean.valueOf(bundle.getBoolean(keyForQ)));
        }
        String keyForR = FIELD_RECORDING_YEAR;
        if (bundle.containsKey(keyForR)) {
            builder.setRecordingYear(Integer.valueOf(bundle.getInt(keyForR)));
        }
        String keyForS = FIELD_RECORDING_MONTH;
        if (bundle.containsKey(keyForS)) {
            builder.setRecordingMonth(Integer.valueOf(bundle.getInt(keyForS)));
        }
        String keyForT = FIELD_RECORDING_DAY;
        if (bundle.containsKey(keyForT)) {
            builder.setRecordingDay(Integer.valueOf(bundle.getInt(keyForT)));
        }
        String keyForU = FIELD_RELEASE_YEAR;
        if (bundle.containsKey(keyForU)) {
            builder.setReleaseYear(Integer.valueOf(bundle.getInt(keyForU)));
        }
        String keyForV = FIELD_RELEASE_MONTH;
        if (bundle.containsKey(keyForV)) {
            builder.setReleaseMonth(Integer.valueOf(bundle.getInt(keyForV)));
        }
        String keyForW = FIELD_RELEASE_DAY;
        if (bundle.containsKey(keyForW)) {
            builder.setReleaseDay(Integer.valueOf(bundle.getInt(keyForW)));
        }
        String keyForA = FIELD_DISC_NUMBER;
        if (bundle.containsKey(keyForA)) {
            builder.setDiscNumber(Integer.valueOf(bundle.getInt(keyForA)));
        }
        String keyForB = FIELD_TOTAL_DISC_COUNT;
        if (bundle.containsKey(keyForB)) {
            builder.setTotalDiscCount(Integer.valueOf(bundle.getInt(keyForB)));
        }
        String keyForF = FIELD_MEDIA_TYPE;
        if (bundle.containsKey(keyForF)) {
            builder.setMediaType(Integer.valueOf(bundle.getInt(keyForF)));
        }
        return builder.build();
    }

    @Override
    public Selection adjust(SelectionLayout layout) {
        // The offsets are used as they are, with no snapping. With a start offset of 3, an end
        // offset of 8 and handles not crossed, the result spans anchors 3 to 8 with handlesCrossed
        // false.
        SelectableInfo info = layout.getStartInfo();
        SelectableInfo endInfo = layout.getEndInfo();
        return new Selection(info.anchorForOffset(info.getRawStartHandleOffset()), endInfo.anchorForOffset(endInfo.getRawEndHandleOffset()), layout.getCrossStatus() == CrossStatus.CROSSED);
    }

    /**
     * Only a null check on the listener; no method is called on it.
     */
    @Override
    public void invoke(Object entry) {
        ((RolloutTarget) entry).getClass();
    }

    /**
     * Maps codes 1 to 6 to fixed names, so keyName(4) gives "mimetypes". Any other code, such as 0
     * or 7, reaches throw null and raises NullPointerException.
     */
    public static String keyName(int key) {
        switch (key) {
            case 1:
                return "account_selection_token";
            case 2:
                return "account_selection_state";
            case 3:
                return "allow_multiple";
            case 4:
                return "mimetypes";
            case 5:
                return "file_ids";
            case 6:
                return "trigger_onepick";
        }
        throw null;
    }

    @Override
    public void onCompleted(boolean enabled) {
        // AppEventsManager$start$1.j (a FeatureManager callback lambda of AppEventsManager.start's settings callback):
        // the served facebook-core 16.0.0 class has six such lambdas (a-f: AAM, RestrictiveDataFiltering, PrivacyProtection,
        // EventDeactivation, IapLogging, CloudBridge) and none for j, so there is no body to write here
    }

    /**
     * The composable runs with eventType before the flags are applied to the composer, in that
     * order.
     */
    public static void dispatchEvent(int eventType, ComposableLambda composable, ComposeRecomposeScope recomposeScope, Composer composer, int flags) {
        composable.call(recomposeScope, composer, eventType);
        composer.applyFlags(flags);
    }

    public static int doubleQuotientPlus(int lhs, int divisor, int rhs) {
        // Both divisions truncate toward zero: (7, 2, 1) gives 3 + 3 + 1 = 7. A divisor of 0
        // throws ArithmeticException, and large sums wrap as int.
        return (lhs / divisor) + (lhs / divisor) + rhs;
    }

    /**
     * For (42, "id=") this returns "id=42".
     */
    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendViewState(RecyclerView view, StringBuilder builder) {
        // This writes into the caller's builder. Null parts print as "null", and the returned text
        // includes whatever the builder held before.
        builder.append(" " + view.toString() + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String concatFour(String prefix, String a, String b, String suffix) {
        // String concatenation renders any null argument as "null".
        return prefix + a + b + suffix;
    }

    public static StringBuilder newBuilderWith(String text) {
        // A fresh builder is returned, so callers can keep appending after text.
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
