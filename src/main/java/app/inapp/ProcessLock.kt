/*
 * Holds two values whose meaning depends on an integer kind fixed at construction, so each
 * accessor is valid only for the matching kind. Kind 2 comes from inflate and serves as a view
 * binding over a scroll view and its inner LinearLayout. Kind 4 comes from acquire and carries the
 * open file channel and its lock, which stays held until release is called. Kind 0 holds
 * PushStorage objects for two SDK instances, and kind 1 holds an annotation-state map with a
 * memoized loader.
 */
package app.inapp

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.annotations.AnnotationStateLoader
import app.annotations.AnnotationStates
import androidx.viewbinding.ViewBinding
import app.db.DbAdapter
import core.model.SdkInstance
import app.storage.LockedStorage
import androidx.viewbinding.ViewBindings
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException

class ProcessLock : AnnotationStates, ViewBinding {
    val type: Int
    val arg1: Any?
    val arg2: Any?

    constructor(type: Int, arg1: Any?, arg2: Any?) {
        this.type = type
        this.arg1 = arg1
        this.arg2 = arg2
    }

    constructor(
            context: Context,
            unencryptedSdkInstance: SdkInstance,
            encryptedSdkInstance: SdkInstance,
            unencryptedDbAdapter: DbAdapter,
            encryptedDbAdapter: DbAdapter
    ) {
        // Each SDK instance gets its own PushStorage, with the unencrypted one in arg1.
        type = 0
        arg1 = PushStorage(context, unencryptedSdkInstance)
        arg2 = PushStorage(context, encryptedSdkInstance)
    }

    constructor(states: Map<*, *>) {
        type = 1
        arg1 = states
        // arg1 is assigned before the loader is built, and the loader receives this object.
        arg2 = LockedStorage("Java nullability annotation states").memoize(AnnotationStateLoader(this, 0))
    }

    /** Type 2 (inflate): the ScrollView at the root. */
    val first: View
        get() = arg1 as View

    /** Type 2 (inflate): the LinearLayout inside the scroll view that a screen fills with cards. */
    val second: LinearLayout
        get() = arg2 as LinearLayout

    /**
     * Valid only for kind 4; the lock is released before its channel is closed, and an IOException
     * from either step is logged rather than thrown.
     */
    fun release() {
        try {
            (arg2 as FileLock).release()
            (arg1 as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Kind 2 returns the scroll view; every other kind casts arg1 to a ConstraintLayout.
     */
    override fun getRoot(): View {
        return when (type) {
            2 -> arg1 as ScrollView
            else -> arg1 as ConstraintLayout
        }
    }

    companion object {
        // Opens the lock file and blocks until this process holds the lock; null on failure.
        @JvmStatic
        fun acquire(context: Context): ProcessLock? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // Blocks until no other process holds a lock on the file; the lock is exclusive
                // and covers the whole file.
                lock = channel.lock()
                // Success returns at once, so the cleanup below runs only after a caught failure.
                return ProcessLock(4, channel, lock)
            } catch (e: Throwable) {
                // Only I/O errors, Errors and an overlapping lock within this JVM are logged and
                // swallowed; any other throwable is rethrown.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Undoes whatever was obtained before the failure, lock first and then channel,
            // ignoring errors, and reports failure as null.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProcessLock {
            // Inflated with no parent and not attached, so the caller decides where the root view
            // goes.
            val view = inflater.inflate(2131558999, null, false)
            val layout = ViewBindings.findChildViewById(view, 2131364109) as LinearLayout?
            if (layout == null) {
                val resourceName = view.resources.getResourceName(2131364109)
                // Failing here names the missing view, so a layout without it is caught at
                // inflation rather than on first use.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return ProcessLock(2, view as ScrollView, layout)
        }
    }
}
