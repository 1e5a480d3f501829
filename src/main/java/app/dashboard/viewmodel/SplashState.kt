package app.dashboard.viewmodel

import app.startup.StartupFlow

/** The splash screen's state as its view model publishes it. */
sealed interface SplashState {

    /** The start's step once the splash is loaded, in StartupFlow.State's order. */
    enum class Loaded : SplashState, StartupFlow.State {
        CHECKING,
        RESTART,
        READY,
    }
}
