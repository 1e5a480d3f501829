/*
 * Combines a Cast namespace call, a view binding, a cache of parameterized serializers and a
 * Bundle reader, selected by kind and stored in two mutable untyped slots. Kind 3 keeps a
 * serializer factory and a two-level concurrent map. get looks up the class, then the argument
 * list, and calls the factory only on a miss, storing its Result, failures included. Kind 2 pairs
 * a Bundle with NavType readers for readExtra. accept expects a SessionRequest and a namespace
 * string, and registers its task as the request's single pending result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.binding

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.CastDeviceControllerProxy
import app.cast.ServiceBridgeHolder
import androidx.navigation.NavType
import collections.CollectionUtils
import com.canhub.cropper.CropImageView
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.internal.ApiExceptionUtil
import kotlin.Function2
import kotlin.reflect.KType
import kotlin.jvm.java
import kotlin.createFailure
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ParametrizedSerializerCache
import androidx.viewbinding.ViewBinding
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

// What [first] and [second] hold depends on [kind].
class RequestHolder(var kind: Int, var first: Any?, var second: Any?) :
    RemoteCall<ServiceBridgeHolder, TaskCompletionSource<Any?>>, ViewBinding, ParametrizedSerializerCache<Any?> {

    /**
     * Kind 3 keeps the factory in first and, in second, an outer map from Java class to a map of
     * argument lists to cached Results; get casts both from these slots.
     */
    constructor(factory: Function2<KClass<*>, ArrayList<KType>, KSerializer<*>?>?) : this(
        3,
        factory,
        ConcurrentHashMap<Class<*>, ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>>()
    )

    /**
     * Kind 4 starts with two empty LinkedHashMaps; every other kind leaves both slots null here.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            4 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Delegates to kind 2, which the kind constructor leaves null, then stores the Bundle and the
     * readers keyed by argument name.
     */
    constructor(bundle: Bundle?, readers: LinkedHashMap<String, NavType<*>>?) : this(2) {
        first = bundle
        second = readers
    }

    /**
     * Requires connectionState 2 and sends the namespace one-way with code 5. Then, under the
     * request's lock, it stores this task as the pending result. If a task is already pending,
     * this one fails with status code 2001, so at most one result waits at a time. The message has
     * already been sent in either case.
     */
    override fun accept(castDevice: ServiceBridgeHolder, taskCompletionSource: TaskCompletionSource<Any?>) {
        val request = this.first as SessionRequest
        val namespace = this.second as String?
        Preconditions.checkState(request.connectionState == 2, "Not connected to device")
        val serviceInterface = castDevice.service as CastDeviceControllerProxy
        val parcel = serviceInterface.obtainRequest()
        parcel.writeString(namespace)
        serviceInterface.sendOneway(5, parcel)
        synchronized(request.lock) {
            if (request.pendingResult != null) {
                taskCompletionSource.setException(
                    ApiExceptionUtil.fromStatus(
                        Status(2001, null, null)
                    )
                )
            } else {
                request.pendingResult = taskCompletionSource
            }
        }
    }

    override fun get(kClass: KClass<Any>, list: List<KType>): Result<KSerializer<Any?>?> {
        // kotlinx's ParametrizedCacheEntry and KTypeWrapper are package-private on the JVM (IllegalAccessError from
        // here): each class keeps its own map of argument lists to the factory's outcome instead.
        val resultCache = this.second as ConcurrentHashMap<Class<*>, ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>>
        // Keying by Java class makes different KClass objects for the same class share one entry.
        val key = kClass.java
        // putIfAbsent returns any inner map another thread inserted first, so racing callers end
        // up sharing one map.
        val cached = resultCache[key] ?: ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>()
            .let { created -> resultCache.putIfAbsent(key, created) ?: created }
        // Copies the argument types into a fresh ArrayList, giving a key with list equality that
        // the caller's later changes cannot alter; two calls with the same type list hit one
        // entry.
        val argKey = ArrayList<KType>(CollectionUtils.sizeOrDefault(list, 10))
        argKey.addAll(list)

        // runCatching records a throwing factory as a failed Result, so those arguments are not
        // retried. Under a race the factory may run twice, but putIfAbsent keeps the first stored
        // outcome.
        return cached[argKey] ?: runCatching {
            (this.first as Function2<KClass<*>, List<KType>, KSerializer<Any?>?>)
                .invoke(kClass, list)
        }.let { created -> cached.putIfAbsent(argKey, created) ?: created }
    }

    /**
     * Kind 1 roots at a CropImageView and kind 6 at a LinearLayout; every other kind, 5 included,
     * is cast to ConstraintLayout, so kinds 2 to 4, which store no view, fail here.
     */
    override fun getRoot(): View {
        if (this.kind == 1) {
            return (this.first as CropImageView?)!!
        } else if (this.kind == 5) {
            return this.first as ConstraintLayout
        } else if (this.kind != 6) {
            return this.first as ConstraintLayout
        } else {
            return this.first as LinearLayout
        }
    }

    /**
     * For kind 2: returns null when no reader is registered for key, otherwise lets that NavType
     * read the value from the Bundle under the same key.
     */
    fun readExtra(key: String): Any? {
        val binding = (this.second as LinkedHashMap<String, NavType<*>>)[key]
        return binding?.get(this.first as Bundle, key)
    }
}
