package com.dorrino.b2b.components.logs.utils

/**
 * Names for the course log lists. The log screens pass a LogType under "logType" in their intent
 * or arguments, so it is serializable (as every enum is).
 */
object LogUtils {

    /** Which logs a list shows: those of the main plan, or the additional ones. */
    enum class LogType {
        MAIN_PLAN_LOGS,
        ADDITIONAL_LOGS,
    }
}
