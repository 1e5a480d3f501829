package core.init

/**
 * The marketing SDK's start-up step for one instance: once the instance is set up, the listeners
 * waiting on it are notified (TaskRunnable kind 6) and the steps are logged under its name.
 */
class InitialisationHandler
