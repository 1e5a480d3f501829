/*
 * Shares one single-thread scheduled executor, so tasks on it run one at a time.
 */
package inapp

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object SchedulerHolder {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
