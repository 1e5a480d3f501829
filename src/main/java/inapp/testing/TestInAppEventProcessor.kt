package inapp.testing

/** Processes the events of a test in-app session (log tag InApp_8.7.1_TestInAppEventProcessor); the log lambdas hold it only to name it. */
class TestInAppEventProcessor
