package app.trigger2

import android.util.Log

/**
 * The messaging SDK's logger. Levels: 0 none, 1 error, 2 warn, 3 info, 4 debug, 5 verbose; a
 * message is built only when it is written. The trailing Int of the long forms is the mask of
 * arguments the caller left at their defaults; it changes nothing here.
 */
class Logger2(val tag: Any?, adapters: Set<Any>) {

    /** Who else receives the lines (an SDK instance's log settings, registered listeners). */
    val adapters: MutableSet<Any> = adapters.toMutableSet()

    /** The adapters, under the name the trigger-campaign module adds its instance adapter by. */
    val instanceAdapters: MutableSet<Any> get() = adapters

    fun log(level: Int = 4, throwable: Throwable? = null, message: () -> String) {
        write(tag?.toString() ?: TAG, level, throwable, message)
    }

    fun log(level: Int, throwable: Throwable?, attributes: Any?, message: () -> String, mask: Int) {
        log(level, throwable, message)
    }

    fun log(level: Int, throwable: Throwable?, attributes: Any?, message: () -> String) {
        log(level, throwable, message)
    }

    /** Writes [message] at debug level, as the trigger-campaign module calls it. */
    fun connectHandle(message: () -> String) {
        log(message = message)
    }

    companion object Default {
        private const val TAG = "Logger2"

        /** The logger lines go to when no SDK instance is at hand. */
        @JvmStatic
        val instance: Logger2 = Logger2(TAG, emptySet())
        val logger: Logger2 get() = instance
        val analyticsLogger: Logger2 get() = instance
        val globalAdapters: Logger2 get() = instance

        fun print(level: Int = 4, throwable: Throwable? = null, message: () -> String) {
            instance.log(level, throwable, message)
        }

        fun print(level: Int, throwable: Throwable?, attributes: Any?, message: () -> String, mask: Int) {
            instance.log(level, throwable, message)
        }

        fun debug(level: Int = 4, throwable: Throwable? = null, message: () -> String) {
            instance.log(level, throwable, message)
        }

        fun e(message: String) {
            instance.log(1) { message }
        }

        /** Writes through [logger] when it is a Logger2, else through the shared one. */
        fun log(logger: Any?, level: Int, throwable: Throwable?, attributes: Any?, message: () -> String, mask: Int) {
            ((logger as? Logger2) ?: instance).log(level, throwable, message)
        }

        fun log(level: Int, throwable: Throwable?, attributes: Any?, message: () -> String, mask: Int) {
            instance.log(level, throwable, message)
        }

        private fun write(tag: String, level: Int, throwable: Throwable?, message: () -> String) {
            val priority = when (level) {
                0 -> return
                1 -> Log.ERROR
                2 -> Log.WARN
                3 -> Log.INFO
                4 -> Log.DEBUG
                else -> Log.VERBOSE
            }
            val text = try {
                message()
            } catch (e: Exception) {
                return
            }
            Log.println(priority, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
        }

        /** Writes through the shared logger, as Logger.log { } is called where no SDK instance is at hand. */
        fun log(level: Int = 4, throwable: Throwable? = null, message: () -> String) {
            instance.log(level, throwable, message)
        }

        /** The long form without the defaults mask: writes through [logger] when it is a Logger2. */
        fun log(logger: Any?, level: Int, throwable: Throwable?, attributes: Any?, message: () -> String) {
            log(logger, level, throwable, attributes, message, 0)
        }
    }
}
