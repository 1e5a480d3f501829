package throttle

import java.util.concurrent.Semaphore

/**
 * Runs tasks while holding a permit of [semaphore]; the task's runnable (app.dispatch5.DeferredActionRunnable,
 * last kind) releases it after the task ran.
 */
class SemaphoreRunner(val semaphore: Semaphore)
