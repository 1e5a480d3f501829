/*
 * Wraps one untyped target and, by the interface method called, treats it as a Magnifier, a
 * shortcut matcher, a layout root, a list, a reflected type or a Uri. Methods that read target
 * cast it to the type they need, so a call that doesn't fit the stored object throws
 * ClassCastException. kind records which constructor ran, and only toString reads it, printing
 * target as JSON properties when kind is 3.
 */
package app.data

import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Magnifier
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.appcheck.AppCheckTokenResult
import androidx.viewbinding.ViewBinding
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.auth.internal.ModuleEnabledChecker
import com.google.gson.JsonIOException
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import app.adapters.ComposeUpdaterScope
import construct.InstanceFactory
import app.api.callbacks.DimensionResources
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper
import androidx.compose.ui.input.key.Key
import keyinput.KeyCommandMapper
import keyinput.KeyMappings
import listener.RegistrationListener
import magnifier.MagnifierControl
import registry.ListenerRegistry
import sequence.IterableSource
import state.StateSnapshot
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import org.json.JSONObject

open class UiHelper : Continuation<Any, Any>, MagnifierControl, KeyCommandMapper, InstanceFactory, IterableSource,
    ViewBinding {
    /**
     * Mutable, and methods other than toString cast it without checking kind.
     */
    @JvmField
    var target: Any? = null
    @JvmField
    val kind : Int

    constructor() {
        kind = 0
    }

    constructor(target : Any?, kind : Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The snapshot is stored before the RegistrationListener wrapping this is passed to
     * registry.delegate.zzf.
     */
    constructor(registry : ListenerRegistry, snapshot : StateSnapshot) {
        kind = 10
        this.target = snapshot
        val listener = RegistrationListener(this)
        registry.delegate.zzf(listener)
    }

    constructor(properties: JSONObject) {
        kind = 3
        this.target = properties
    }

    override fun size(): Long {
        val magnifier = target as Magnifier
        return DimensionResources.sizeOf(magnifier.width, magnifier.height)
    }

    fun getMoodOf(event: Any?): Any? {
        // The event must be a non-null MultiTrackerModel; target is not used.
        return (event as MultiTrackerModel).mood
    }

    override fun update() {
        (target as Magnifier).update()
    }

    override fun dismiss() {
        (target as Magnifier).dismiss()
    }

    // Maps a key event to a text editing command code; 0 means no command.
    override fun mapKeyToCommand(event: KeyEvent): Int {
        val keyEvent = KeyEventWrapper(event)
        val shortcutMatcher = target as KeyMappings.ShortcutMatcher
        // Entered unless the matcher accepts the event while Shift is held; that case falls to the
        // final return.
        if (!(shortcutMatcher.invoke(keyEvent) as Boolean) || !event.isShiftPressed) {
            // The matcher accepted and Shift is up, so letter shortcuts apply, with Insert giving
            // 17 like C.
            if (shortcutMatcher.invoke(KeyEventWrapper(event)) as Boolean) {
                val key = KeyEventWrapper(event).key
                return if (key == Key.C || key == Key.Insert) {
                    17
                } else if (key == Key.V) {
                    18
                } else if (key == Key.X) {
                    19
                } else if (key == Key.A) {
                    26
                } else if (key == Key.Y) {
                    47
                } else if (key == Key.Z) {
                    46
                } else {
                    0
                }
            } else if (event.isCtrlPressed) {
                // Ctrl without a matcher match gives no command, even for arrow keys.
                return 0
            } else if (event.isShiftPressed) {
                // With Shift alone, Left gives 27 here but 1 with no modifier, Home gives 39 but
                // 7, and Insert gives 18 like V.
                val key = KeyEventWrapper(event).key
                return if (key == Key.DirectionLeft) {
                    27
                } else if (key == Key.DirectionRight) {
                    28
                } else if (key == Key.DirectionUp) {
                    29
                } else if (key == Key.DirectionDown) {
                    30
                } else if (key == Key.PageUp) {
                    31
                } else if (key == Key.PageDown) {
                    32
                } else if (key == Key.MoveHome) {
                    39
                } else if (key == Key.MoveEnd) {
                    40
                } else {
                    if (key == Key.Insert) 18 else 0
                }
            } else {
                // With no modifier, the dedicated Cut, Copy and Paste keys share 19, 17 and 18
                // with X, C and V, and Tab gives 45.
                val key = KeyEventWrapper(event).key
                return if (key == Key.DirectionLeft) {
                    1
                } else if (key == Key.DirectionRight) {
                    2
                } else if (key == Key.DirectionUp) {
                    11
                } else if (key == Key.DirectionDown) {
                    12
                } else if (key == Key.PageUp) {
                    13
                } else if (key == Key.PageDown) {
                    14
                } else if (key == Key.MoveHome) {
                    7
                } else if (key == Key.MoveEnd) {
                    8
                } else if (key == Key.Enter) {
                    44
                } else if (key == Key.Backspace) {
                    20
                } else if (key == Key.Delete) {
                    21
                } else if (key == Key.Paste) {
                    18
                } else if (key == Key.Cut) {
                    19
                } else if (key == Key.Copy) {
                    17
                } else {
                    if (key == Key.Tab) 45 else 0
                }
            }
        }
        // With the matcher and Shift, only Z maps, to 47, the code Y gives without Shift, while Z
        // without Shift gives 46.
        return if (KeyEventWrapper(event).key == Key.Z) 47 else 0
    }

    override fun getRoot() : View = (target as ConstraintLayout)

    override fun iterate() : Iterator<*> {
        return (target as List<*>).iterator()
    }

    override fun createEnumSet(): Any? {
        val type: Type = (target as Type)

        // A raw EnumSet type has no element type, so only a parameterized one such as
        // EnumSet<Color> passes.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: $type")
        }

        val elementType = type.actualTypeArguments[0]
        // The argument must be a concrete class, and a wildcard or type variable throws;
        // EnumSet<Color> yields an empty set of Color.
        if (elementType is Class<*>) {
            @Suppress("UNCHECKED_CAST")
            return EnumSet.noneOf(elementType as Class<Nothing>)
        } else {
            throw JsonIOException("Invalid EnumSet type: $type")
        }
    }

    /**
     * target is the Uri to extend, and on success the task's result must be an
     * AppCheckTokenResult.
     */
    override fun then(task : Task<Any>): Any {
        val checker: ModuleEnabledChecker = GenericIdpActivity.c
        val builder = (target as Uri).buildUpon()
        if (task.isSuccessful) {
            val result = task.result as AppCheckTokenResult
            // Even with an error set, the result's token is still appended after the warning.
            if (result.error != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + result.error
                )
            }
            // The fragment becomes "fac=" plus the token, replacing any fragment target already
            // had.
            builder.fragment("fac=" + result.token)
        } else {
            // On failure the Uri comes back unchanged, and task.exception is taken to be non-null
            // here.
            ComposeUpdaterScope.logError(
                "Unexpected error getting App Check token: ",
                task.exception!!.message,
                "GenericIdpActivity"
            )
        }
        return builder.build()
    }



    override fun toString(): String {
        return when (this.kind) {
            // as binds before +, so target must be a JSONObject, printed as compact JSON.
            3 -> "WidgetProperties('properties':" + target as JSONObject  + ")"

            else -> super.toString()
        }
    }


}
