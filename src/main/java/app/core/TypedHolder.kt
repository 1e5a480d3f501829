/*
 * Packs several unrelated roles into one holder: the type number picks the role and target carries
 * that role's state, so most methods cast target to the class their role needs. Type 1 counts with
 * an AtomicLong, type 2 turns a FirebaseApp provider into application info, type 3 wraps a package
 * fragment, type 5 is a view binding rooted at a CardView, and type 7 guards with a ReentrantLock.
 * Calling a casting method on a holder whose target is of another class throws ClassCastException.
 */
package app.core

import dagger.internal.Preconditions
import Lh.s0_2
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import app.ui.binding2.d0_2
import com.google.android.material.imageview.ShapeableImageView
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.SessionEvents
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import com.google.firebase.inject.Provider

// One class serving several roles; type selects the role and target holds the state of that role.
open class TypedHolder(@JvmField val target: Any?, @JvmField val type: Int) :
    s0_2, Provider<Any?>, SourceElement, Grouping<Any?, String>, ViewBinding,
    SimpleLock, javax.inject.Provider<Any?> {

    // match only tells this constructor apart from the others
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, match: Byte) : this(
        when (type) {
            // Type 1 starts its counter at zero, which d() then raises.
            1 -> AtomicLong()
            8 -> v0.b_2()
            else -> JSONObject()
        },
        type,
    )

    /**
     * Type 3 keeps the fragment so toString can list its binary class keys.
     */
    constructor(packageFragment: LazyJavaPackageFragment) : this(packageFragment, 3)

    // marker only tells this constructor apart from the others
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int) : this(ReentrantLock(), 7)

    /**
     * Keys each element by itself, so every element must already be a String; anything else, null
     * included, throws on the cast.
     */
    override fun keyOf(element: Any?): String {
        return element as String
    }

    /**
     * Adds one to the type 1 counter atomically, so concurrent callers lose no increment; the
     * returned old value is discarded.
     */
    override fun d() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Works only when target is an ArrayList; the iterator walks that same list rather than a
     * copy.
     */
    override fun sourceIterator(): Iterator<Any?> {
        return (target as ArrayList<*>).iterator()
    }

    /**
     * Type 2 yields application info built from the provided FirebaseApp; every other type returns
     * the Provider read from the held object's c field, not a value from it.
     */
    override fun get(): Any? {
        return when (type) {
            2 -> {
                val firebaseApp = (target as Provider<*>).get() as FirebaseApp
                SessionEvents.getApplicationInfo(firebaseApp)
            }
            else -> {
                val provided = (target as d0_2).c as Provider<*>
                // Throws NullPointerException when that field is null instead of handing null on.
                Preconditions.checkNotNullFromProvides(provided)
                provided
            }
        }
    }

    /**
     * Valid only for the type 5 holder made by inflate, whose target is the inflated CardView.
     */
    override fun getRoot(): View {
        return target as CardView
    }

    override fun toString(): String {
        return when (type) {
            3 -> {
                val packageFragment = target as LazyJavaPackageFragment
                "$packageFragment: ${packageFragment.`getBinaryClasses$descriptors_jvm`().keys}"
            }
            else -> super.toString()
        }
    }

    // The package fragment's source is in no single file.
    override fun getContainingFile(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }

    /**
     * Type 7 only; each call must be matched by one unlock on the same thread, since the
     * ReentrantLock counts holds per thread.
     */
    override fun lock() {
        (target as Lock).lock()
    }

    /**
     * Releases one hold; a thread holding no lock gets IllegalMonitorStateException.
     */
    override fun unlock() {
        (target as Lock).unlock()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TypedHolder {
            // Inflates detached from any parent; the caller attaches the returned root itself.
            val rootView = inflater.inflate(R.layout.item_text, null, false)

            // Only checks that the image view exists; the view is not kept, and a missing one
            // throws with its ID's resource name.
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.saraNewsImageView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.saraNewsImageView)}")

            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.titleText) as QuicksandTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.titleText)}")

            // The root must be a CardView, which getRoot later returns; 5 marks the view binding
            // role.
            return TypedHolder(rootView as CardView, 5)
        }
    }
}
