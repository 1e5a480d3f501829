/*
 * Gathers several callback roles in one class: an ExoPlayer analytics event, a Firebase component
 * factory, a Remote Config fetch continuation, a Facebook Graph request creator and feature
 * callback, and a star-rating restorer. The constructor's integer kind is read only by create,
 * where it picks which Firebase component to build. Every other override behaves the same for
 * every kind. The companion functions are standalone static helpers for Compose clipping, string
 * building and map filling, and they share no state with instances.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.FirebaseApp
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.sessions.FirebaseSessions
import com.google.firebase.sessions.SessionLifecycleServiceBinder
import com.google.firebase.sessions.settings.SessionsSettings
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import org.json.JSONObject
import com.google.android.exoplayer2.util.ListenerSet
import androidx.compose.runtime.Composer
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util.intToStringMaxRadix
import androidx.compose.ui.res.dimensionResource

class BackClickListener2(val kind: Int) : ListenerSet.Event<AnalyticsListener>,
    SuccessContinuation<com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse, Any?>, ComponentFactory<Any?>,
    // TextInputLayout.e_2 dropped: material 1.12.0 has no such nested type and no method here implements one.
    FacebookSdk.GraphRequestCreator, FeatureManager.Callback,
    com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable> {

    /**
     * Keeps none of its arguments. Every instance made this way has kind 0, which create treats as
     * the transport case because it is not 6.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, format: com.google.android.exoplayer2.MediaItem?, index: Int) : this(0)

    /**
     * Keeps none of its arguments. The resulting kind 1 also falls into create's transport case.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, error: Exception) : this(1)

    companion object {
        @JvmStatic
        fun composeWithPadding(dp: Int, base: Modifier, composer: Composer): Modifier {
            // The corner radius is the dimension resource whose id is dp, read through the
            // composer. All four corners get that radius before clipping.
            return base.clip(RoundedCornerShape(dimensionResource(dp, composer)))
        }

        @JvmStatic
        fun fromEnd(offset: Int, list: ArrayList<*>): Any? {
            // Counts from the end of the list, so offset 1 gives the last element and offset equal
            // to size gives the first. For example, with size 4 and offset 1 it reads index 3;
            // offset 0, or any offset above size, throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
            // Appends to the caller's builder, so the result includes whatever the builder already
            // held and the builder stays changed. For example, "w=" with 1.5 and 'x' gives
            // "w=1.5x".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concatWithLong(value: Long, prefix: String, suffix: String): StringBuilder {
            // Returns the builder rather than a String so callers can keep appending. For example,
            // 42 with "id" and ";" gives "id42;".
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun putTwoInts(first: Int, map: HashMap<String, Any?>, firstKey: String, second: Int, secondKey: String) {
            // The first key is written before the second, so when both keys are equal the map
            // keeps the second value.
            map[firstKey] = first
            map[secondKey] = second
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // Both kinds only require a non-null listener; nothing is dispatched.
    }

    override fun createPostRequest(
        accessToken: AccessToken?,
        str: String?,
        jsonObject: JSONObject?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Every argument, nulls included, passes through unchanged to the Graph API's POST
        // factory.
        return GraphRequest.newPostRequest(accessToken, str, jsonObject, callback)
    }

    override fun create(componentContainer: ComponentContainer): Any? {
        // Each call resolves its dependencies from the container and builds a new object; nothing
        // is cached on this instance.
        return when (kind) {
            // Kind 6 builds the sessions component; any other kind builds the transport one.
            // FirebaseSessionsRegistrar.a: firebase-sessions 2.0.7 getComponents$lambda$0, with public members.
            6 -> FirebaseSessions(
                componentContainer.get(Qualified.unqualified(FirebaseApp::class.java)),
                componentContainer.get(Qualified.unqualified(SessionsSettings::class.java)),
                componentContainer.get(Qualified.qualified(Background::class.java, CoroutineDispatcher::class.java)),
                componentContainer.get(Qualified.unqualified(SessionLifecycleServiceBinder::class.java))
            )
            // TransportRegistrar.a: firebase-datatransport 19.0.0 lambda$getComponents$0, with public members.
            else -> {
                // initialize must run before getInstance so that there is a runtime, set up with
                // the container's Context, to return. The factory it makes sends events to the
                // legacy CCT destination.
                TransportRuntime.initialize(componentContainer.get(Context::class.java))
                TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
            }
        }
    }

    override fun then(response: com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse?): Task<Any?> {
        // Ignores the fetch response and returns an already completed task with a null result, so
        // a chained step proceeds at once with null.
        return Tasks.forResult(null)
    }

    override fun onCompleted(z: Boolean) {
        // AppEventsManager$start$1.g: the served facebook-core 16.0.0 class has six FeatureManager callback lambdas
        // (a-f, onSuccess$lambda-0..5) and none for g, so there is no library body to run here.
    }

    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
        // Rejects any bundle whose entry under key "0" is not 2. A missing entry reads as -1 and
        // also fails, and checkArgument throws IllegalArgumentException.
        Assertions.checkArgument(bundle.getInt(intToStringMaxRadix(0), -1) == 2)
        // A bundle with no maximum entry gets 5 stars.
        val maxStars = bundle.getInt(intToStringMaxRadix(1), 5)
        val starRating = bundle.getFloat(intToStringMaxRadix(2), -1.0f)
        // -1 marks an absent rating. For example, max 5 with no rating entry gives an unrated
        // StarRating(5), while max 5 with 3.5 gives a rating of 3.5.
        return if (starRating == -1.0f) com.google.android.exoplayer2.StarRating(maxStars)
        else com.google.android.exoplayer2.StarRating(maxStars, starRating)
    }
}
