package properties

/** The attributes of a tracked event (log tag Core_Properties); the log lambdas hold it only to name it. */
class Properties
