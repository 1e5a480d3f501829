/*
 * Serves several Firebase, transport and Task callback roles from one object. parse reads a JSON
 * thread entry into a ThreadReport and fails if name, importance or frames is missing. apply
 * encodes a Name as UTF-8 JSON bytes. then(Object) turns an App Check token response into a
 * DefaultAppCheckToken with an expiry in milliseconds. then(Task) rethrows a failed task's error
 * as a FirebaseFirestoreException. The static methods are small arithmetic and string helpers.
 */
package app.adapters;

import android.util.JsonReader;

import androidx.fragment.app.Fragment;

import com.google.android.datatransport.Transformer;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.android.exoplayer2.util.ListenerSet;
import app.firestore.StatusErrors;
import com.google.firebase.appcheck.internal.util.TokenParser;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import app.report.Name;
import app.report.ThreadReport;
import app.serialization.ReportJsonTransform;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One object serves several callback interfaces. The type field is read only by invoke, and both
 * of its branches there do the same thing.
 */
// (ExoPlayer's mediacodec e_2 was dropped from implements: no public ExoPlayer interface matches it; the methods stay.)
public final class MultiCallback3 implements ListenerSet.Event, SuccessContinuation, ComponentFactory, ReportJsonTransform.ObjectParser, Transformer, FeatureManager.Callback, Continuation {

    /**
     * The int constructor stores its argument, the boolean form sets 1 and the long form sets 0.
     */
    public final int type;

    public MultiCallback3(int firstValue) {
        this.type = firstValue;
    }

    public MultiCallback3(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilderMixin, boolean booleanValue) {
        this.type = 1;
    }

    public MultiCallback3(RolloutTarget.RolloutTargetBuilder rolloutTargetBuilderMixin, long longValue) {
        this.type = 0;
    }

    public static int sizePlus(int value, int first, int second) {
        // The sum is zzlm.zzz(value) plus first and second; overflow wraps as int.
        return zzlm.zzz(value) + first + second;
    }

    public static long unitsUntil(Calendar calendar, long timeMillis, long unitMillis) {
        // Division truncates toward zero: a calendar at 1000, a time of 4500 and a unit of 1000
        // give 3, while a time of 500 gives 0. A unit of 0 throws ArithmeticException.
        return (timeMillis - calendar.getTimeInMillis()) / unitMillis;
    }

    public static String describeFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment is appended through its toString, and a null fragment prints as "null".
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String appendLongAndChar(StringBuilder builder, long value, char separator) {
        // The caller's builder keeps the appended value and separator, and the returned text
        // includes its earlier content.
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }

    // Reads a thread entry made of its name, importance and frames.
    @Override
    public Object parse(JsonReader reader) throws IOException {
        // beginObject fails with an exception unless the reader is at a JSON object.
        reader.beginObject();
        String name = null;
        // bit 0 marks that the importance was read
        byte setFlags = 0;
        int importance = 0;
        List frames = null;
        // Unknown keys are skipped. For a repeated key, the last value read wins.
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "frames":
                    // Each frame element is parsed by ParserSwitch(6).
                    frames = ReportJsonTransform.parseArray(reader, new ParserSwitch(6));
                    if (frames == null) {
                        throw new NullPointerException("Null frames");
                    }
                    continue;
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "importance":
                    importance = reader.nextInt();
                    // The flag is needed because 0 is a valid importance and can't be told apart
                    // from the default.
                    setFlags |= 1;
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // A ThreadReport is built only when all three fields were read.
        if (setFlags == 1 && name != null && frames != null) {
            return new ThreadReport(name, importance, frames);
        }
        // Each missing field adds its name in a fixed order; with name and frames absent, the
        // builder holds " name frames".
        StringBuilder builder = new StringBuilder();
        if (name == null) {
            builder.append(" name");
        }
        if ((setFlags & 1) == 0) {
            builder.append(" importance");
        }
        if (frames == null) {
            builder.append(" frames");
        }
        throw new IllegalStateException(AnalyticsEvents.concat("Missing required properties:", builder));
    }

    @Override
    public Object apply(Object obj) {
        // The Name is encoded to a JSON string by ReportJsonTransform.encoder, then turned into
        // UTF-8 bytes.
        return ReportJsonTransform.encoder.encode((Name) obj).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Object create(ComponentContainer obj) {
        // firebase-common's own registrar lambda (DefaultUserAgentPublisher.component()'s factory), through its public call:
        return DefaultUserAgentPublisher.component().getFactory().create(obj);
    }

    @Override
    public void invoke(Object entry) {
        RolloutTarget target = (RolloutTarget) entry;
        switch (this.type) {
            case 0:
                {
                    target.getClass();
                    return;
                }
            default:
                {
                    target.getClass();
                    return;
                }
        }
    }

    @Override
    public void onCompleted(boolean z) {
        // AppEventsManager$start$1.c is facebook-core's private onSuccess$lambda-2 (FeatureManager PrivacyProtection
        // callback); its body through the public member it calls:
        if (z) com.facebook.appevents.ml.ModelManager.enable();
    }

    @Override
    public Task then(Object result) {
        AppCheckTokenResponse tokenResponse = (AppCheckTokenResponse) result;
        // A null response throws NullPointerException here.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(tokenResponse);
        long expiresInMillis;
        try {
            // Every "s" is removed before parsing, so "3600s" gives 3600.0, which times 1000 is
            // 3,600,000 ms, and "1.5s" gives 1500 ms.
            expiresInMillis = (long) (Double.parseDouble(tokenResponse.timeToLive.replace("s", "")) * 1000.0d);
        } catch (NumberFormatException unused) {
            // falls back to the token's own claims when the time to live can't be parsed
            Map<String, Object> map = TokenParser.parseTokenClaims(tokenResponse.token);
            long issuedAt = DefaultAppCheckToken.readLongClaim("iat", map);
            // The lifetime is exp minus iat, times 1000: iat 100 and exp 3700 give 3,600,000.
            expiresInMillis = (DefaultAppCheckToken.readLongClaim("exp", map) - issuedAt) * 1000;
        }
        // The token is paired with the current wall-clock time and returned as an already
        // completed Task.
        return Tasks.forResult(new DefaultAppCheckToken(tokenResponse.token, expiresInMillis, System.currentTimeMillis()));
    }

    // Maps gRPC status failures to Firestore exceptions.
    @Override
    public Object then(Task task) throws Exception {
        if (!task.isSuccessful()) {
            Exception exceptionReadException = task.getException();
            if (exceptionReadException instanceof StatusException) {
                // Both gRPC exception types are turned into exceptions built from their Status by
                // StatusErrors.toException.
                exceptionReadException = StatusErrors.toException(((StatusException) exceptionReadException).getStatus());
            } else if (exceptionReadException instanceof StatusRuntimeException) {
                exceptionReadException = StatusErrors.toException(((StatusRuntimeException) exceptionReadException).getStatus());
            }
            if (exceptionReadException instanceof FirebaseFirestoreException) {
                // A FirebaseFirestoreException is rethrown as it is. Anything else is wrapped with
                // Code.UNKNOWN, keeping its message and cause.
                throw exceptionReadException;
            }
            throw new FirebaseFirestoreException(exceptionReadException.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, exceptionReadException);
        }
        // On success the result is cast to Void, so a task whose result is not null or Void throws
        // ClassCastException.
        return (Void) task.getResult();
    }
}
