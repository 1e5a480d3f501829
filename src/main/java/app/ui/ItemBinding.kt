/*
 * Holds two untyped slots, [primary] and [secondary], whose meaning depends on the constructor.
 * The object then acts as a serializer cache, a cast event forwarder or a view binding. The
 * serializer path keeps a soft-referenced entry per holder and fills it under a lock, while the
 * event path forwards to an optional listener, and inflate builds the layout variant. Methods cast
 * the slots to the types their constructor stored, so calling one on the wrong variant fails with
 * ClassCastException.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.callbacks.DimensionResources
import androidx.viewbinding.ViewBinding
import app.cast.CastEventListener
import app.cast.SessionCallbacks
import app.collection.SynchronizedCache
import app.di.ServiceLocator
import app.provider.Provider as ProviderHolder
import app.network.api.OtpApi
import kotlinx.serialization.KSerializer
import app.serialization.cache.SerializerCache
import app.serialization.cache.SerializerHolder
import app.serialization.cache.SerializerProvider
import app.serialization.cache.SoftLazyHolder
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import java.lang.ref.SoftReference
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

// Shared holder: [type] tells which variant the constructor built.
class ItemBinding : CastEventListener, SerializerCache, ViewBinding {

    /**
     * Constructor tags seen here are 1 for session callbacks, 2 for a provider holder, 3 for a
     * serializer factory, 5 from inflate and 7 for the OTP pair; other values come from the
     * caller.
     */
    @JvmField
    val type: Int

    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(callbacks: SessionCallbacks, listener: CastEventListener?) {
        type = 1
        secondary = callbacks
        primary = listener
    }

    override fun get(kClass: KClass<*>): KSerializer<*>? {
        val holder = (secondary as SerializerProvider<*>).get(kClass.java) as SoftLazyHolder
        var entry: Any? = holder.reference.get()
        // A null entry means either the first lookup or a soft reference the collector has
        // cleared; in both cases a fresh entry is built.
        if (entry == null) {
            // Double-checked so the factory runs once per class while the soft reference lives.
            synchronized(holder) {
                entry = holder.reference.get()
                if (entry == null) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = primary as (KClass<*>) -> KSerializer<*>?
                    entry = SerializerHolder(factory.invoke(kClass))
                    holder.reference = SoftReference(entry)
                }
            }
        }
        return (entry as SerializerHolder).serializer
    }

    override fun onTick(value: Long) {
        val listener = primary as CastEventListener?
        listener?.onTick(value)
    }

    override fun onEvent(value: Long, code: Int, info: DimensionResources) {
        (secondary as SessionCallbacks).pending = null
        val listener = primary as CastEventListener?
        listener?.onEvent(value, code, info)
    }

    override fun getRoot(): View {
        // Every branch casts primary, so this works only for the layout constructor, including the
        // type 5 that inflate creates.
        return when (type) {
            4 -> primary as ConstraintLayout
            5 -> primary as ConstraintLayout
            else -> primary as ConstraintLayout
        }
    }

    constructor(layout: ConstraintLayout, view: View, type: Int) {
        this.type = type
        primary = layout
        secondary = view
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            7 -> {
                primary = LogHelper.makeLogTag("VerifyOriginalEmailOTPUseCase")
                secondary = ServiceLocator.getService(OtpApi::class.java) as OtpApi
            }
            else -> {
                primary = AtomicReference<Any?>()
                secondary = SynchronizedCache<Any?, Any?>()
            }
        }
    }

    constructor(factory: (KClass<*>) -> KSerializer<*>?) {
        type = 3
        primary = factory
        secondary = SerializerProvider<Any?>()
    }

    constructor(holder: ProviderHolder) {
        type = 2
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = holder
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBinding {
            // Inflated with no parent and not attached, so the root is returned detached for the
            // caller to add.
            val view = inflater.inflate(R.layout.nav_item_text_image, null, false)
            val imageView = ViewBindings.findChildViewById(view, 2131363492) as AppCompatImageView?
            if (imageView == null) {
                val resourceName = view.resources.getResourceName(2131363492)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            return ItemBinding(view as ConstraintLayout, imageView, 5)
        }
    }
}
