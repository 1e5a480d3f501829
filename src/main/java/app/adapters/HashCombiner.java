/*
 * Bundles several unrelated callbacks behind one int mode. They are a JSON parser for binary-image
 * records, a codec scorer, Firebase component factories, a ColorInfo bundle reader, a feature
 * callback and a Firestore cache-read continuation, plus static string, map and size helpers. Only
 * create and invoke switch on mode, and the other entry points behave the same for every instance.
 * The mode is fixed at construction, and the builder-taking constructors ignore their arguments
 * and pick 0 or 1.
 */
package app.adapters;

import model.BinaryImage;
import model.Name;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.annotations.concurrent.Background;

import com.facebook.appevents.iap.InAppPurchaseManager;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.protobuf.CodedOutputStream;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.dorrino.b2b.widgets.QuicksandTextView;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import androidx.compose.runtime.ComposerImpl;
import serialize.JsonSupport;
import com.google.android.exoplayer2.video.ColorInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Callback whose behaviour depends on {@link #mode}.
 */
public final class HashCombiner implements ListenerSet.Event, ComponentFactory, JsonSupport.ValueParser,
        FeatureManager.Callback, Continuation, Bundleable.Creator {

    public final int mode;

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Reads one JSON object field by field, so keys may come in any order. The value of each
        // unknown key is skipped whole.
        jsonReader.beginObject();
        String str = null;
        String uuid = null;
        long baseAddress = 0;
        long size = 0;
        // Bit 1 marks baseAddress as seen and bit 2 marks size, because their long defaults of 0
        // cannot tell an absent field from a zero. The name is tracked by its null instead.
        int presentFlags = 0;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            switch (nextName) {
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    presentFlags |= 1;
                    break;
                case "name":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "uuid":
                    // The uuid is base64 text turned into a string with Name.CHARSET. It is
                    // optional and stays null in the result when absent.
                    uuid = new String(Base64.decode(jsonReader.nextString(), 2), Name.CHARSET);
                    break;
                case "size":
                    size = jsonReader.nextLong();
                    presentFlags |= 2;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // When all three required values are present the result is a BinaryImage. For example,
        // name, baseAddress 4096 and size 512 with no uuid give an image with a null uuid.
        if (presentFlags == 3 && str != null) {
            return new BinaryImage(str, uuid, baseAddress, size);
        }
        // Otherwise each missing field adds a space-led word. An object with only name and size
        // leaves the flags at 2 and collects " baseAddress" before the exception is thrown.
        StringBuilder sb = new StringBuilder();
        if ((presentFlags & 1) == 0) {
            sb.append(" baseAddress");
        }
        if ((presentFlags & 2) == 0) {
            sb.append(" size");
        }
        if (str == null) {
            sb.append(" name");
        }
        throw new IllegalStateException(MultiCallback2.concatBuilder("Missing required properties:", sb));
    }

    // MediaCodecUtil.ScoreProvider.getScore (ExoPlayer's interface is package-private; Java cannot implement it here).
    public int getScore(Object obj) {
        String str = ((com.google.android.exoplayer2.mediacodec.MediaCodecInfo) obj).name;
        // Names starting with OMX.google or c2.android score 1, and OMX.MTK.AUDIO.DECODER.RAW
        // scores -1 below API 26. Anything else scores 0, so c2.android.aac.decoder scores 1 on
        // every API level.
        return str.startsWith("OMX.google") || str.startsWith("c2.android") ? 1 : (Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Mode 3 returns the executor held by ExecutorsRegistrar.a (its BG_EXECUTOR, package-private: the
        // container hands out that same background executor). Every other mode delegates to
        // FirebasePerfRegistrar.a.
        switch (mode) {
            case 3:
                ScheduledExecutorService executorRef = componentContainer.get(Qualified.qualified(Background.class, ScheduledExecutorService.class));
                return executorRef;
            default:
                return FirebasePerfRegistrar.a(componentContainer);
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // A missing int key yields -1, and a missing HDR info key yields null. ColorInfo's keys are
        // private; its public CREATOR reads them the same way.
        return ColorInfo.CREATOR.fromBundle(bundle);
    }

    public void unwrapAndRelease(Object obj) {
        SampleQueueRelease.releaseSharedSampleMetadata(obj);
    }

    public HashCombiner(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder) {
        this.mode = 0;
    }

    public HashCombiner(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilder, LoadEventInfo codecReuseEvaluation, MediaLoadData discardReasons) {
        this.mode = 1;
    }

    /**
     * Appends to the caller's builder, so earlier text stays in the result. A builder holding "a="
     * with str "x" and value 5 gives "a=x5".
     */
    public static String appendPrefixed(int value, String str, StringBuilder builder) {
        builder.append(str);
        builder.append(value);
        return builder.toString();
    }

    /**
     * Appends the number before the char: a builder holding "n" with value 7 and suffix ';'
     * returns "n7;".
     */
    public static String appendCharAndInt(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static HashMap singletonMap(Class cls, ObjectEncoder encoder) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, encoder);
        return hashMap;
    }

    /**
     * Composer.changed compares each value with the next slot in turn, so the three calls must
     * keep this order to line up with the slots recorded earlier.
     */
    public static void setAllFlags(ComposerImpl composerImpl, boolean first, boolean second, boolean third) {
        composerImpl.changed(first);
        composerImpl.changed(second);
        composerImpl.changed(third);
    }

    public static void setCombinedText(String prefix, char separator, String suffix, QuicksandTextView quicksandTextView) {
        quicksandTextView.setText(prefix + separator + suffix);
    }

    /**
     * Values 1 to 4 pass through unchanged. Any other value reaches throw null, which raises
     * NullPointerException.
     */
    public static int toFormatType(int type) {
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 2;
        }
        if (type == 3) {
            return 3;
        }
        if (type == 4) {
            return 4;
        }
        throw null;
    }

    public static int sumWithHash(int value, int first, int second) {
        // Adds the varint byte length of value to the two counts. Value 300 takes 2 bytes, so 300,
        // 3 and 4 give 9. Negative values count as unsigned and take 5 bytes.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second;
    }

    public static int hashCombine(int base, int multiplier, long value) {
        // Adds the long's hash to base and multiplies, wrapping on int overflow. Value 5, base 1
        // and multiplier 31 give (5 + 1) * 31 = 186.
        return (Long.hashCode(value) + base) * multiplier;
    }

    public HashCombiner(int mode) {
        this.mode = mode;
    }

    @Override
    public void invoke(Object obj) {
        int currentMode = mode;
        RolloutTarget rolloutTarget = (RolloutTarget) obj;
        switch (currentMode) {
            case 0:
                rolloutTarget.getClass();
                return;
            default:
                rolloutTarget.getClass();
                return;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // AppEventsManager.start's fifth feature callback (IapLogging; e = fifth lambda).
        if (enabled) InAppPurchaseManager.enableAutoLogging();
    }

    @Override
    public Object then(Task task) throws FirebaseFirestoreException {
        // Has three outcomes. A found document is returned and a confirmed absence yields null.
        // Any other state throws FirebaseFirestoreException with code UNAVAILABLE.
        Document document = (Document) task.getResult();
        if (document.isFoundDocument()) {
            return document;
        }
        if (document.isNoDocument()) {
            return null;
        }
        throw new FirebaseFirestoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", FirebaseFirestoreException.Code.UNAVAILABLE);
    }
}
