// Stand-in for Google Analytics for Firebase's current-screen record (play-services-measurement, not served).
package app.config

class ScreenData(val timestamp: Long, val screenName: String?, val className: String?)
