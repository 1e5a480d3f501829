/*
 * Serves as a Cast remote call, a Kotlin reflection class-data lookup, a lazily frozen
 * name-to-class map, a view binding and a byte-buffer holder, all sharing the store and output
 * slots. Which role works depends on the constructor used. accept needs a SessionRequest and page
 * string, and findClassData a class finder and descriptor resolver. unmodifiableMap needs a
 * HashMap with output still null, and getRoot a ConstraintLayout. The int constructor sets up
 * either the map (kind 5) or a 512-byte buffer with a DataOutputStream over it.
 */
package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.CastDeviceControllerProxy
import app.cast.ServiceBridgeHolder
import com.google.android.gms.cast.Cast
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import app.response.SdkEventPayload
import eventstate.EventState
import listeners.TypeSelectionCallback
import plugins.PluginSocket
import sockets.SocketWrapper
import androidx.viewbinding.ViewBinding
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder

class SessionStore(
    val store: Any?,
    var output: Any?
) : RemoteCall<ServiceBridgeHolder, TaskCompletionSource<Any?>>, ClassDataFinder, ViewBinding {

    /**
     * Checks that connectionState is not 1, then sends the same page string twice in separate
     * parcels, first with code 12 and then with code 11. The task completes with null without
     * awaiting a reply.
     */
    override fun accept(castDevice: ServiceBridgeHolder, taskCompletionSource: TaskCompletionSource<Any?>) {
        Preconditions.checkState((this.store as SessionRequest).connectionState != 1, "Not active connection")
        val serviceInterface = castDevice.service as CastDeviceControllerProxy
        val page = this.output as String?
        val r1 = serviceInterface.obtainRequest()
        r1.writeString(page)
        serviceInterface.sendOneway(12, r1)
        val serviceInterfaceCopy = castDevice.service as CastDeviceControllerProxy
        val r2 = serviceInterfaceCopy.obtainRequest()
        r2.writeString(page)
        serviceInterfaceCopy.sendOneway(11, r2)
        taskCompletionSource.setResult(null)
    }

    /**
     * Asks the class finder for the compiled Kotlin class matching classId under the resolver's
     * metadata version. A miss returns null, and a hit is turned into ClassData by the resolver.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val resolver = this.output as DeserializedDescriptorResolver
        val settings = resolver.components.configuration.metadataVersion
        val proto = KotlinClassFinderKt.findKotlinClass(this.store as KotlinClassFinder, classId, settings)
        if (proto == null) {
            return null
        } else {
            // The outcome of this comparison is not used.
            ReflectClassUtilKt.getClassId((proto as ReflectKotlinClass).klass).equals(classId)
            return resolver.`readClassData$descriptors_jvm`(proto)
        }
    }

    val unmodifiableMap: Map<String, Class<*>>
        @Synchronized get() {
            if (this.output == null) {
                this.output = Collections.unmodifiableMap(
                    HashMap<String, Class<*>>(this.store as HashMap<String, Class<*>>)
                )
            }
            return this.output as Map<String, Class<*>>
        }

    override fun getRoot(): View {
        return this.store as ConstraintLayout
    }

    /**
     * The callback is accepted but not kept; only the request and page are stored.
     */
    constructor(request: SessionRequest?, page: String?, service: Cast.MessageReceivedCallback?) : this(request, page)

    /**
     * A null socket leaves both slots null.
     */
    constructor(socket: PluginSocket?) : this(
        socket?.target,
        null
    )

    /**
     * Starts with an empty HashSet in store and the holder in output. It then registers a
     * TypeSelectionCallback wrapping this object through the wrapper's delegate, so the instance
     * is handed out before the constructor returns.
     */
    constructor(wrapper: SocketWrapper, holder: TypedHolder?) : this(
        HashSet<Any?>(),
        holder
    ) {
        val typeSelectionCallback = TypeSelectionCallback(this)
        wrapper.delegate.zzf(typeSelectionCallback)
    }

    /**
     * Kind 5 gives an empty HashMap for unmodifiableMap. Any other value puts a
     * ByteArrayOutputStream with 512 bytes of initial capacity in store and a DataOutputStream
     * writing into it in output. Bytes written through output can then be read back from store.
     */
    constructor(kind: Int) : this(
        if (kind == 5) HashMap<String, Class<*>>() else ByteArrayOutputStream(512),
        null
    ) {
        if (kind != 5) {
            this.output = DataOutputStream(this.store as ByteArrayOutputStream)
        }
    }

    /**
     * Pairs the payload with a fresh EventState.
     */
    constructor(source: SdkEventPayload?) : this(source, EventState())
}
