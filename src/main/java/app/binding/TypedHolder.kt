/*
 * Bundles a Cast message send, WorkManager start-stop token tracking, a dagger factory for
 * PairOut, a per-class serializer cache, a Crashlytics analytics listener and a view binding. All
 * of them share one kind tag and two mutable slots. Kind 8 keeps a lock object in first and a map
 * from generational work ID to token in second. Each token method holds that lock while it reads
 * or changes the map. Kind 4 caches the factory's serializer per Java class, null results
 * included. accept needs a SessionRequest and a message, and registers its task under a fresh
 * request ID.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.binding

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.CastDeviceControllerProxy
import app.cast.ServiceBridgeHolder
import app.cast.SessionCallbacks
import collections.ListUtils
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.dorrino.b2b.R
import kotlin.Function1
import pairs.PairOut
import pairs.PairPart
import app.provider.Provider as LazyProvider
import dagger.internal.Factory
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.CacheEntry
import kotlinx.serialization.internal.SerializerCache
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

// What [first] and [second] hold depends on [kind].
class TypedHolder(val kind: Int, var first: Any?, var second: Any?) :
    RemoteCall<ServiceBridgeHolder, TaskCompletionSource<Any?>>, Factory<Any>, SerializerCache<Any?>, ViewBinding {

    /**
     * Kind 0, used by accept: first is the request, second the message string.
     */
    constructor(request: SessionRequest?, message: String?) : this(0, request, message) {
        val tag = SessionCallbacks.tag
    }

    /**
     * Kind 5 stores the parts array first and the text second, the reverse of the parameter order.
     */
    constructor(text: String?, parts: Array<String>?) : this(5, parts, text)

    /**
     * Kind 8 gets a plain object that the token methods lock on and an insertion-ordered token
     * map; other kinds leave both slots null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            8 -> {
                first = Any()
                second = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            }
        }
    }

    /**
     * Kind 4 keeps the factory in first and an empty concurrent map from Java class to CacheEntry
     * in second.
     */
    constructor(factory: Function1<KClass<*>, KSerializer<*>?>?) : this(
        4,
        factory,
        ConcurrentHashMap<Class<*>, CacheEntry<Any?>>()
    )

    /**
     * Stores the task under a fresh ID before sending, so a reply carrying that ID can find it.
     * The parcel carries the tag, the message and the ID, sent one-way with code 9.
     */
    override fun accept(castDevice: ServiceBridgeHolder, taskCompletionSource: TaskCompletionSource<Any?>) {
        val tag = SessionCallbacks.tag
        val sessionId = this.second as String?
        val cast = this.first as SessionRequest
        val requestIds = cast.pendingRequests
        // The ID is drawn before the state check, so a failed check still uses up a counter value.
        val requestId = cast.requestCounter.incrementAndGet()
        Preconditions.checkState(cast.connectionState == 2, "Not connected to device")
        try {
            requestIds.put(requestId, taskCompletionSource)
            val serviceInterface = castDevice.service as CastDeviceControllerProxy
            val parcel = serviceInterface.obtainRequest()
            parcel.writeString(tag)
            parcel.writeString(sessionId)
            parcel.writeLong(requestId)
            serviceInterface.sendOneway(9, parcel)
        } catch (error: RemoteException) {
            requestIds.remove(requestId)
            taskCompletionSource.setException(error)
        }
    }

    fun isTracked(m1: WorkGenerationalId): Boolean {
        return synchronized(this.first!!) {
            (this.second as LinkedHashMap<WorkGenerationalId, StartStopToken>).containsKey(m1)
        }
    }

    /**
     * Gathers every token whose ID has this workSpecId, whatever its generation, into a separate
     * map before removing them. Removing while iterating the entries would throw
     * ConcurrentModificationException. Returns the tokens in insertion order, or an empty list if
     * none match.
     */
    fun removeAllForSpec(workSpecId: String): List<StartStopToken> {
        return synchronized(this.first!!) {
            val trackedSpecs = this.second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            val map = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            for (entry in trackedSpecs.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    map.put(entry.key, entry.value)
                }
            }

            for (key in map.keys) {
                trackedSpecs.remove(key)
            }

            ListUtils.toList(map.values)
        }
    }

    /**
     * Returns the removed token, or null when the ID was not tracked.
     */
    fun removeWork(m1: WorkGenerationalId): StartStopToken? {
        return synchronized(this.first!!) {
            (this.second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(m1)
        }
    }

    /**
     * Doing the lookup and the insert under one lock keeps two callers from creating separate
     * tokens for the same ID.
     */
    fun getOrCreateWork(m1: WorkGenerationalId): StartStopToken {
        return synchronized(this.first!!) {
            val trackedSpecs = this.second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            var materialWork = trackedSpecs[m1]
            if (materialWork == null) {
                materialWork = StartStopToken(m1)
                trackedSpecs.put(m1, materialWork)
            }

            materialWork
        }
    }

    /**
     * Builds a new PairOut on each call from the current values of both providers, first then
     * second.
     */
    override fun get(): Any {
        return PairOut(
            (this.first as LazyProvider).get() as PairPart,
            (this.second as LazyProvider).get() as PairPart
        )
    }

    /**
     * On a miss the factory runs, and its result, null included, is wrapped in a CacheEntry, so a
     * class without a serializer is not asked again. putIfAbsent keeps whichever entry was stored
     * first when threads race.
     */
    override fun get(kClass: KClass<Any>): KSerializer<Any?>? {
        val serializerCache = this.second as ConcurrentHashMap<Class<*>, CacheEntry<Any?>>
        val key = kClass.java
        val cached = serializerCache[key] ?: CacheEntry(
            (this.first as Function1<KClass<*>, KSerializer<Any?>?>).invoke(kClass)
        )
            .let { created -> serializerCache.putIfAbsent(key, created) ?: created }
        return cached.serializer
    }

    /**
     * Both paths cast first to ConstraintLayout, so a root is returned only when first holds one,
     * as in the kind-7 binding from inflate.
     */
    override fun getRoot(): View {
        if (this.kind != 6) {
            return this.first as ConstraintLayout
        }
        return this.first as ConstraintLayout
    }

    /**
     * Logs at verbose level only when the FirebaseCrashlytics tag allows it, and ignores bundles
     * without a name. Missing params become an empty Bundle. Events whose "_o" param is "clx" go
     * to the receiver in first, all others to the one in second. A null receiver drops the event.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val locale = Locale.US
        val msg = "Analytics listener received message. ID: $i, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
        val str = bundle.getString("name")
        if (str != null) {
            val bundle2 = bundle.getBundle("params") ?: Bundle()
            if ("clx" == bundle2.getString("_o")) {
                val itemInputBinding = this.first as AnalyticsEventReceiver?
                if (itemInputBinding != null) {
                    itemInputBinding.onEvent(str, bundle2)
                }
            } else {
                val itemListener = this.second as AnalyticsEventReceiver?
                if (itemListener != null) {
                    itemListener.onEvent(str, bundle2)
                }
            }
        }
    }

    companion object {
        /**
         * Inflates without a parent and returns a kind-7 binding with the ConstraintLayout root
         * first and the iv_more_subject image second; if that view is missing, it throws
         * NullPointerException naming its resource.
         */
        fun inflate(inflater: LayoutInflater): TypedHolder {
            val rootView = inflater.inflate(2131560255, null, false)
            val ivMoreSubject = ViewBindings.findChildViewById(rootView, R.id.iv_more_subject) as AppCompatImageView?
            return if (ivMoreSubject == null) {
                val missingId = rootView.resources.getResourceName(R.id.iv_more_subject)
                throw NullPointerException("Missing required view with ID: $missingId")
            } else {
                TypedHolder(7, rootView as ConstraintLayout, ivMoreSubject)
            }
        }
    }
}
