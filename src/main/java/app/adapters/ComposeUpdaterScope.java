package app.adapters;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import androidx.compose.ui.geometry.Rect;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import records.ItemInfo;
import kotlin.ResultKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import transform.Pipeline;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import kotlin.KotlinNothingValueException;

/**
 * Callback whose behaviour depends on {@link #kind}.
 */
public final class ComposeUpdaterScope implements ListenerSet.Event, LibraryVersionComponent.VersionExtractor<Context>, FeatureManager.Callback,
        TextInclusionStrategy, VisualTransformation, Continuation, Pipeline.Step, Bundleable.Creator {

    /**
     * Selects the branch taken in onCompleted. The builder-taking constructors set it to 0, 1 or
     * 2.
     */
    public final int kind;

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        // Text is passed through unchanged, with an identity offset map.
        TransformedText transformedText = new TransformedText(annotatedString, OffsetMapping.Companion.getIdentity());
        return transformedText;
    }

    @Override
    public Object apply(Object obj) {
        ItemInfo itemInfo = (ItemInfo) obj;
        return itemInfo;
    }

    @Override
    public boolean isIncluded(Rect first, Rect second) {
        // Two rects count as included whenever they intersect.
        return first.overlaps(second);
    }

    @Override
    public String extract(Context context) {
        // Returns minSdkVersion as a string, or an empty string when there is no ApplicationInfo.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        boolean validType = true;
        // Assertions.checkArgument is passed whether the int under Rating's type key equals 3
        // (a thumb rating). The keys are package-private/private in ExoPlayer, so their values
        // (Util.intToStringMaxRadix of 0, 1 and 2) are built here.
        if (bundle.getInt(Util.intToStringMaxRadix(0), -1) != 3) {
            validType = false;
        }
        Assertions.checkArgument(validType);
        // If the boolean under the rated key is absent or false, the no-arg constructor is used.
        // Otherwise the value under the thumbs-up key is passed, defaulting to false.
        return bundle.getBoolean(Util.intToStringMaxRadix(1), false)
                ? new ThumbRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false))
                : new ThumbRating();
    }

    @Override
    public void invoke(Object obj) {
        int currentKind = kind;
        RolloutTarget rolloutTarget = (RolloutTarget) obj;
        switch (currentKind) {
            case 0:
                rolloutTarget.getClass();
                return;
            case 1:
                rolloutTarget.getClass();
                return;
            default:
                rolloutTarget.getClass();
                return;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Kind 6 goes to InstrumentManager.b and kind 12 to FacebookSdk.g. Any other kind goes to
        // AppEventsManager$start$1.f.
        switch (kind) {
            case 6:
                // InstrumentManager.start's second feature callback (ErrorReport; b = second lambda).
                if (enabled) ErrorReportHandler.enable();
                return;
            case 12:
                // FacebookSdk's seventh lambda (sdkInitialize$lambda-8, sets bypassAppSwitch; g = seventh).
                if (enabled) FacebookSdk.bypassAppSwitch = true;
                return;
            default:
                // AppEventsManager.start's sixth feature callback (CloudBridge; f = sixth lambda).
                if (enabled) AppEventsCAPIManager.enable();
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // Ignores the task and always returns 403.
        return 403;
    }

    public ComposeUpdaterScope(int index, long timestamp, RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder) {
        this.kind = 1;
    }

    public ComposeUpdaterScope(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, com.google.android.exoplayer2.Player.Commands listener) {
        this.kind = 0;
    }

    public ComposeUpdaterScope(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, boolean flag) {
        this.kind = 2;
    }

    public ComposeUpdaterScope(int kind) {
        this.kind = kind;
    }

    /**
     * States 1 and 2 give false, and states 3 and 4 give true. Any other state throws
     * NullPointerException.
     */
    public static boolean isEndState(int state) {
        if (state == 1 || state == 2) {
            return false;
        }
        if (state == 3 || state == 4) {
            return true;
        }
        throw null;
    }

    public static String formatWithIndex(int index, String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(index);
        return builder.toString();
    }

    public static String formatWithClass(Class cls, String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(cls);
        return builder.toString();
    }

    /**
     * Returns a new KotlinNothingValueException for the caller to throw once
     * ResultKt.throwOnFailure returns.
     */
    public static KotlinNothingValueException failUnreachable(Object result) {
        ResultKt.throwOnFailure(result);
        return new KotlinNothingValueException();
    }

    /**
     * Remembers the composite key hash and hands it to the node (ComposeUiNode.SetCompositeKeyHash),
     * as compiled layouts do when the node is new or the remembered hash changed.
     */
    public static void writeNested(int groupKey, Composer composer, int slot, Function2 setCompositeKeyHash) {
        // The group key is remembered before the slot value is applied.
        composer.updateRememberedValue(groupKey);
        composer.apply(slot, setCompositeKeyHash);
    }

    public static void updateCompositeKeyHash(int compositeKeyHash, Composer composer, int slot, Function2 setCompositeKeyHash) {
        writeNested(compositeKeyHash, composer, slot, setCompositeKeyHash);
    }

    public static void logError(String message, String detail, String tag) {
        // Message and detail are joined with no separator.
        StringBuilder sb = new StringBuilder(message);
        sb.append(detail);
        Log.e(tag, sb.toString());
    }
}
