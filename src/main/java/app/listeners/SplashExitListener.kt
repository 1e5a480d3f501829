package app.listeners

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import app.dispatch4.TaskRunnable

/**
 * The splash screen's exit-animation listener for [target] (the SplashScreenActivity): when the
 * system splash is about to leave, TaskRunnable kind 1 brings its view to the front, removes it
 * and sets the activity's status bar colour.
 */
class SplashExitListener(@JvmField val target: Any) : SplashScreen.OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        TaskRunnable(1, splashScreenViewProvider, this).run()
    }
}
