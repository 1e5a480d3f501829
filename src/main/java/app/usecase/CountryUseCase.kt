package app.usecase

/** Receives a value posted to it (app.dispatch4.PooledTaskRunnable kind 2 delivers the posted payload). */
fun interface CountryUseCase {
    fun onValue(value: Any?)
}
