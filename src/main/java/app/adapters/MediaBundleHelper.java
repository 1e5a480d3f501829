package app.adapters;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.composables.ComposableLambda;
import com.google.android.exoplayer2.util.ListenerSet;
import app.gesture.GestureTracker;
import app.runtime.ComposeRecomposeScope;
import app.runtime.Composer;
import app.selection.CrossStatus;
import app.selection.SelectableInfo;
import app.selection.Selection;
import app.selection.SelectionLayout;
import app.selection.SelectionMapper;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;

/**
 * a() does nothing and shouldHandle always declines, so those two roles have no effect.
 */
public final class MediaBundleHelper implements ListenerSet.Event, com.google.android.exoplayer2.drm.c_2.b_2, SelectionMapper, GestureTracker.Callback, FeatureManager.Callback, com.google.android.exoplayer2.f_2.a_2 {
    @Override
    public void a() {
    }

    @Override
    public boolean shouldHandle(int first, int second, int third, int fourth, int fifth) {
        // This returns false whatever the five values are.
        return false;
    }

    /**
     * This rebuilds a MediaMetadata from a Bundle. Text, bundle and Uri fields left out of the Bundle come
     * back null.
     */
    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        MediaMetadata.a_2 builder = new MediaMetadata.a_2();
        builder.a = bundle.getCharSequence(MediaMetadata.T);
        builder.b = bundle.getCharSequence(MediaMetadata.U);
        builder.c = bundle.getCharSequence(MediaMetadata.V);
        builder.d = bundle.getCharSequence(MediaMetadata.W);
        builder.e = bundle.getCharSequence(MediaMetadata.X);
        builder.f = bundle.getCharSequence(MediaMetadata.Y);
        builder.g = bundle.getCharSequence(MediaMetadata.Z);
        byte[] byteArray = bundle.getByteArray(MediaMetadata.c0);
        String keyForK = MediaMetadata.v0;
        // The array is cloned so the built object does not share the Bundle's array.
        builder.j = byteArray != null ? (byte[]) byteArray.clone() : null;
        // getInt returns 0 for an absent key, so containsKey is what keeps "absent" (null) apart
        // from a stored 0. The same rule applies to every Integer and Boolean field below.
        builder.k = bundle.containsKey(keyForK) ? Integer.valueOf(bundle.getInt(keyForK)) : null;
        builder.l = (Uri) bundle.getParcelable(MediaMetadata.d0);
        builder.x = bundle.getCharSequence(MediaMetadata.o0);
        builder.y = bundle.getCharSequence(MediaMetadata.p0);
        builder.z = bundle.getCharSequence(MediaMetadata.q0);
        builder.C = bundle.getCharSequence(MediaMetadata.t0);
        builder.D = bundle.getCharSequence(MediaMetadata.u0);
        builder.E = bundle.getCharSequence(MediaMetadata.w0);
        builder.G = bundle.getBundle(MediaMetadata.z0);
        String keyForH = MediaMetadata.a0;
        // A nested bundle is decoded only when the key is present and its value is non-null.
        // Otherwise h stays unset.
        if (bundle.containsKey(keyForH)) {
            Bundle bundle2 = bundle.getBundle(keyForH);
            if (bundle2 != null) {
                builder.h = (Rating) Rating.b.d(bundle2);
            }
        }
        String keyForI = MediaMetadata.b0;
        if (bundle.containsKey(keyForI)) {
            Bundle bundle3 = bundle.getBundle(keyForI);
            if (bundle3 != null) {
                builder.i = (Rating) Rating.b.d(bundle3);
            }
        }
        String keyForM = MediaMetadata.e0;
        if (bundle.containsKey(keyForM)) {
            builder.m = Integer.valueOf(bundle.getInt(keyForM));
        }
        String keyForN = MediaMetadata.f0;
        if (bundle.containsKey(keyForN)) {
            builder.n = Integer.valueOf(bundle.getInt(keyForN));
        }
        String keyForO = MediaMetadata.g0;
        if (bundle.containsKey(keyForO)) {
            builder.o = Integer.valueOf(bundle.getInt(keyForO));
        }
        String keyForP = MediaMetadata.y0;
        if (bundle.containsKey(keyForP)) {
            builder.p = Boolean.valueOf(bundle.getBoolean(keyForP));
        }
        String keyForQ = MediaMetadata.h0;
        if (bundle.containsKey(keyForQ)) {
            builder.q = Boolean.valueOf(bundle.getBoolean(keyForQ));
        }
        String keyForR = MediaMetadata.i0;
        if (bundle.containsKey(keyForR)) {
            builder.r = Integer.valueOf(bundle.getInt(keyForR));
        }
        String keyForS = MediaMetadata.j0;
        if (bundle.containsKey(keyForS)) {
            builder.s = Integer.valueOf(bundle.getInt(keyForS));
        }
        String keyForT = MediaMetadata.k0;
        if (bundle.containsKey(keyForT)) {
            builder.t = Integer.valueOf(bundle.getInt(keyForT));
        }
        String keyForU = MediaMetadata.l0;
        if (bundle.containsKey(keyForU)) {
            builder.u = Integer.valueOf(bundle.getInt(keyForU));
        }
        String keyForV = MediaMetadata.m0;
        if (bundle.containsKey(keyForV)) {
            builder.v = Integer.valueOf(bundle.getInt(keyForV));
        }
        String keyForW = MediaMetadata.n0;
        if (bundle.containsKey(keyForW)) {
            builder.w = Integer.valueOf(bundle.getInt(keyForW));
        }
        String keyForA = MediaMetadata.r0;
        if (bundle.containsKey(keyForA)) {
            builder.A = Integer.valueOf(bundle.getInt(keyForA));
        }
        String keyForB = MediaMetadata.s0;
        if (bundle.containsKey(keyForB)) {
            builder.B = Integer.valueOf(bundle.getInt(keyForB));
        }
        String keyForF = MediaMetadata.x0;
        if (bundle.containsKey(keyForF)) {
            builder.F = Integer.valueOf(bundle.getInt(keyForF));
        }
        return new MediaMetadata(builder);
    }

    @Override
    public Selection mapSelection(SelectionLayout layout) {
        SelectableInfo info = layout.info;
        // The third argument is true only for CrossStatus.CROSSED. Any other status gives false.
        return new Selection(info.anchorAt(info.startOffset), info.anchorAt(info.endOffset), layout.crossStatus() == CrossStatus.CROSSED);
    }

    @Override
    public void invoke(Object entry) {
        ((RolloutTarget) entry).getClass();
    }

    /**
     * Keys 1 to 6 map to names. Any other value reaches throw null, which throws
     * NullPointerException.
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
        AppEventsManager$start$1.j(enabled);
    }

    public static void dispatchEvent(int eventType, ComposableLambda composable, ComposeRecomposeScope recomposeScope, Composer composer, int flags) {
        // The composable is called before the flags are applied to the composer.
        composable.call(recomposeScope, composer, eventType);
        composer.applyFlags(flags);
    }

    /**
     * Each quotient truncates on its own. For example, lhs 7 and divisor 2 give 3 + 3 + rhs, which
     * is 6 + rhs, not 7 + rhs. A divisor of 0 throws ArithmeticException.
     */
    public static int doubleQuotientPlus(int lhs, int divisor, int rhs) {
        return (lhs / divisor) + (lhs / divisor) + rhs;
    }

    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * This mutates the caller's builder and returns its whole contents.
     */
    public static String appendViewState(RecyclerView view, StringBuilder builder) {
        builder.append(view.D());
        return builder.toString();
    }

    public static String concatFour(String prefix, String a, String b, String suffix) {
        return prefix + a + b + suffix;
    }

    public static StringBuilder newBuilderWith(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
