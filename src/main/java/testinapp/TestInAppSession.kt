package testinapp

/** A running test in-app session (started from the dashboard's test link), named by its id. */
data class TestInAppSession(val sessionId: String)
