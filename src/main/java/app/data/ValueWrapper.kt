// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.data

import kotlin.Unit
import android.app.Service
import android.accounts.Account
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.google.android.exoplayer2.util.Assertions
import com.google.android.gms.cast.internal.zzn
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.cast.zza
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import coroutine.CoroutineJob
import fling.AnimationRunner
import fling.AnimationSteps.AnimationListener
import fling.FlingAnimator
import fling.FlingContinuation
import motion.DecaySpec
import motionstate.MotionStates
import dagger.Lazy
import app.cast.BundleResultCallback
import app.cast.CastSessionProxy
import app.cast.MoodChartBuilder
import scroll.ScrollArea.BindingTarget
import dagger.internal.Factory
import java.util.Collections
import java.util.HashMap
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

open class ValueWrapper : FlingAnimator, RemoteCall<Any, Any>, Factory<Any?>, Lazy<Any?>,
    SequenceableLoader, Subtitle, DeclarationDescriptorVisitor<Any?, Unit> {
    /**
     * The single wrapped object, which methods that read it cast to the type they need: an Array
     * of loaders, a HashMap of tags, a string array, a cue list, a DecaySpec or a declaration
     * container. The cast throws ClassCastException if a different constructor supplied it.
     */
    @JvmField
    val value: Any?

    constructor(account: Account) {
        Preconditions.checkNotNull(account)
        value = account
    }

    /**
     * The zzn argument is ignored; only the string array is kept, and accept later sends it.
     */
    constructor(api: zzn, values: Array<String>) : this(values) {}

    constructor(value: Any?) {
        this.value = value
    }

    /**
     * Stores the service's application context, throwing if the service or that context is null.
     */
    constructor(service: Service) : this(Preconditions.checkNotNull(Preconditions.checkNotNull(service).applicationContext)) {}
    internal constructor(container: KDeclarationContainerImpl) : this(container as Any) {}
    constructor() : this(HashMap<Any, Any>()) {}
    /**
     * The list is wrapped in a read-only view, so later changes to arrayList still show through,
     * while writes through value throw.
     */
    constructor(arrayList: ArrayList<*>) : this(
        Collections.unmodifiableList(
            arrayList
        )
    ) {
    }

    /**
     * Both arguments are ignored, and value is null.
     */
    constructor(job: CoroutineJob, node: CoroutineJob.Node?) : this(null) {}

    companion object {
        @JvmStatic
        fun <T> of(instance: T): ValueWrapper {
            // Unlike the Any? constructor, this rejects null with a NullPointerException.
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            return ValueWrapper(instance)
        }
    }

    /**
     * Constructors, getters and setters all go through visitFunctionDescriptor and become
     * KFunctionImpl objects, while class, module, parameter, type alias, package and receiver
     * descriptors give null.
     */
    override fun visitConstructorDescriptor(
        descriptor: ConstructorDescriptor, data: Unit
    ): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitClassDescriptor(
        descriptor: ClassDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitModuleDeclaration(
        descriptor: ModuleDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun reevaluateBuffer(positionUs: Long) {
        // value must be an Array of SequenceableLoader, and every loader gets the same position.
        val loaders = this.value as Array<SequenceableLoader>
        for (loader in loaders) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    // Returns the first float stored for the view under the given key, or NaN.
    fun getFloatTag(view: View?, key: String?): Float {
        // Expected shape is view to (key to FloatArray). A missing view, a missing key, a null
        // array or an empty array each give NaN, and with several floats stored only the first is
        // returned. A null view is a valid HashMap key.
        val tags = this.value as HashMap<Any?, Any?>
        if (!tags.containsKey(view)) {
            return Float.NaN
        }
        val attributes = tags[view] as HashMap<String?, FloatArray?>?
        if (attributes != null && attributes.containsKey(key)) {
            val values = attributes[key] ?: return Float.NaN
            return if (values.size <= 0) Float.NaN else values[0]
        }
        return Float.NaN
    }

    override fun visitPropertyGetterDescriptor(
        descriptor: PropertyGetterDescriptor, data: Unit
    ): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    // Remote transaction 7: sends the callback and the stored string array.
    @Throws(RemoteException::class)
    override fun accept(client: Any, taskSource: Any) {
        // client must be a MoodChartBuilder whose service is a CastSessionProxy, and value must be
        // the string array.
        val remoteClient = client as MoodChartBuilder
        val source = taskSource as TaskCompletionSource<Void>
        val callback = BundleResultCallback(source)
        val service = remoteClient.service as CastSessionProxy
        // The callback is written before the string array, and that order is the request body. The
        // call is one-way, and this method never completes source itself; it only wraps it in the
        // callback.
        val parcel: Parcel = service.obtainRequest()
        zzc.zze(parcel, callback)
        parcel.writeStringArray(value as Array<String>)
        service.sendOneway(7, parcel)
    }

    /**
     * The subtitle has one event, at time 0: before 0 its index is 0, and from 0 on there is no
     * next event, given as -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return if (timeUs < 0) {
            0
        } else -1
    }

    // Earliest next load position over all loaders, or Long.MIN_VALUE when none has more to load.
    override fun getNextLoadPositionUs(): Long {
        // For example, loaders at 5000, Long.MIN_VALUE and 3000 give 3000, and an empty array
        // leaves MAX_VALUE, so the result is Long.MIN_VALUE.
        val loaders = this.value as Array<SequenceableLoader>
        var minPositionUs = Long.MAX_VALUE
        for (loader in loaders) {
            val loaderPositionUs: Long = loader.nextLoadPositionUs
            if (loaderPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, loaderPositionUs)
            }
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }

    override fun getEventTime(index: Int): Long {
        // Only index 0 exists; any other index fails the assertion.
        Assertions.checkArgument(index == 0)
        return 0L
    }

    override fun getCues(timeUs: Long): List<Cue> {
        // The cues in value show from time 0 onward, and a negative time gets an empty list.
        return if (timeUs >= 0) value as List<Cue> else Collections.emptyList<Cue>()
    }

    override fun get(): Any? {
        return value
    }

    /**
     * Loads in rounds until no loader has more to load or a whole round makes no progress, and
     * returns true if any round progressed.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        while (true) {
            // Recomputed each round because loading moves the loaders' positions.
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break
            }
            val loaders = this.value as Array<SequenceableLoader>
            var madeProgressThisRound = false
            for (loader in loaders) {
                val loaderPositionUs: Long = loader.nextLoadPositionUs
                // A loader loads if it is at the earliest next position, or not finished and at or
                // behind positionUs. With positions 1000 and 4000 and positionUs 2000, only the
                // first loads; with positionUs 5000, both do.
                if (loaderPositionUs == nextLoadPositionUs || (loaderPositionUs != Long.MIN_VALUE && loaderPositionUs <= positionUs)) {
                    madeProgressThisRound = madeProgressThisRound or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisRound
            if (!madeProgressThisRound) {
                break
            }
        }
        return madeProgress
    }

    override fun flingAnimate(
        scope: BindingTarget,
        offset: Float,
        velocity: Float,
        listener: AnimationListener,
        continuation: FlingContinuation
    ): Any? {
        // The motion starts at 0 with the fling velocity.
        val motionState = MotionStates.create(0.0f, velocity, 28)
        val abs = Math.abs(offset)
        // The target takes its sign from velocity and its size from offset, so offset -120 with
        // velocity 800 gives 120. value must be the DecaySpec that drives the decay.
        return AnimationRunner.runDecay(
            scope,
            Math.signum(velocity) * abs,
            offset,
            motionState,
            value as DecaySpec,
            listener,
            continuation
        )
    }

    override fun visitValueParameterDescriptor(
        descriptor: ValueParameterDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun visitFunctionDescriptor(
        descriptor: FunctionDescriptor, data: Unit
    ): Any? {
        // value must be the KDeclarationContainerImpl given to the internal constructor, and each
        // call builds a new KFunctionImpl.
        return KFunctionImpl(value as KDeclarationContainerImpl, descriptor)
    }

    override fun isLoading(): Boolean {
        // True as soon as one loader is loading, and an empty array gives false.
        val loaders = this.value as Array<SequenceableLoader>
        for (loader in loaders) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun visitTypeParameterDescriptor(
        descriptor: TypeParameterDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitTypeAliasDescriptor(
        descriptor: TypeAliasDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitPropertySetterDescriptor(
        descriptor: PropertySetterDescriptor, data: Unit
    ): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun visitReceiverParameterDescriptor(
        descriptor: ReceiverParameterDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitPackageFragmentDescriptor(
        descriptor: PackageFragmentDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(
        descriptor: PackageViewDescriptor?, data: Unit?
    ): Any? {
        return null
    }

    override fun visitPropertyDescriptor(
        descriptor: PropertyDescriptor, data: Unit
    ): Any? {
        // The number of receivers selects the property implementation's arity.
        var receiverCount = 0
        if (descriptor.dispatchReceiverParameter != null) {
            receiverCount++
        }
        if (descriptor.extensionReceiverParameter != null) {
            receiverCount++
        }
        // A var maps to the mutable implementations and a val to the read-only ones, each picked
        // by receiverCount.
        val isMutable: Boolean = descriptor.isVar
        val container = value as KDeclarationContainerImpl
        if (isMutable) {
            // A var declared in a class as an extension has both receivers, so a count of 2 gives
            // KMutableProperty2Impl, while a top-level val gives KProperty0Impl.
            if (receiverCount != 0) {
                return if (receiverCount != 1) {
                    if (receiverCount != 2) {
                        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
                    } else {
                        KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
                    }
                } else {
                    KMutableProperty1Impl<Any?, Any?>(container, descriptor)
                }
            }
            return KMutableProperty0Impl<Any?>(container, descriptor)
        }
        return if (receiverCount != 0) {
            if (receiverCount != 1) {
                if (receiverCount == 2) {
                    KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
                } else {
                    throw KotlinReflectionInternalError("Unsupported property: " + descriptor)
                }
            } else {
                KProperty1Impl<Any?, Any?>(container, descriptor)
            }
        } else {
            KProperty0Impl<Any?>(container, descriptor)
        }
    }

    // Earliest buffered position over all loaders, or Long.MIN_VALUE when every loader has finished.
    override fun getBufferedPositionUs(): Long {
        // Finished loaders report Long.MIN_VALUE and are skipped, so buffered positions 8000 and
        // 6000 plus one finished loader give 6000.
        val loaders = this.value as Array<SequenceableLoader>
        var minPositionUs = Long.MAX_VALUE
        for (loader in loaders) {
            val bufferedPositionUs: Long = loader.bufferedPositionUs
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, bufferedPositionUs)
            }
        }
        return if (minPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else minPositionUs
    }
}
