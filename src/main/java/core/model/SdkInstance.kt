package core.model

import app.config.ModuleConfig
import app.runtime.RuntimeConfig
import app.tasks.TaskQueue
import app.trigger2.Logger2
import app.trigger2.TriggerSource

/**
 * Contains the per sdk and its properties.
 */
class SdkInstance(
    val context: RecentActivitiesFragment,
    initConfig: ModuleConfig,
    var handler: RuntimeConfig,
) {
    val config: ModuleConfig = initConfig
    val logger: Logger2
    val interactor: TaskQueue

    /**
     * The logger is built first from the log config because the task queue takes it.
     */
    init {
        val set = setOf(TriggerSource(initConfig.logConfig))
        logger = Logger2(context.id, set)
        interactor = TaskQueue(logger)
    }
}
