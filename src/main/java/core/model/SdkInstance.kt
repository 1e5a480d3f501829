package core.model

import app.config.ModuleConfig
import app.runtime.RuntimeConfig
import app.tasks.TaskQueue
import app.trigger2.Logger2
import listeners.StateListenerRegistry

/**
 * Contains the per sdk and its properties.
 */
class SdkInstance(
    val context: InstanceMeta,
    initConfig: ModuleConfig,
    var handler: RuntimeConfig,
) {
    val config: ModuleConfig = initConfig
    val logger: Logger2
    val interactor: TaskQueue
    val instanceMeta: InstanceMeta get() = context
    val appConfig: InstanceMeta get() = context
    val initConfig: ModuleConfig get() = config
    val moduleConfig: ModuleConfig get() = config
    var remoteConfig: RuntimeConfig
        get() = handler
        set(value) { handler = value }
    val metaData: RuntimeConfig get() = handler
    val repository: Logger2 get() = logger
    val taskHandler: TaskQueue get() = interactor
    val taskQueue: TaskQueue get() = interactor

    /**
     * The logger is built first from the log config because the task queue takes it.
     */
    init {
        val set = setOf<Any>(initConfig.logConfig)
        logger = Logger2(context.id, set)
        interactor = TaskQueue(logger)
    }

    /** The instance's task queue, under the name the trigger evaluator uses. */
    val taskManager: TaskQueue get() = interactor

    /** The instance's task queue, under the name the SDK debugger screen submits its jobs to. */
    val executor: TaskQueue get() = interactor
    /** Listeners of this instance's debugger state. */
    val listeners = StateListenerRegistry()
}
