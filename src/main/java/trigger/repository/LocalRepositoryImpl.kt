package trigger.repository

/** The trigger evaluator's local repository (log tag TriggerEvaluator_1.3.2_LocalRepositoryImpl); the log lambdas hold it only to name it. */
class LocalRepositoryImpl
