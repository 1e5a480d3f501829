package logging

/** The push module's payload parser (log tag PushBase_8.3.2_Parser); the log lambdas hold it only to name it. */
class Parser
