package app.di.result

import javax.inject.Provider

/** The end of a provider chain: provides what [source] provides. */
class ResultFactory(private val source: Provider<*>) : Provider<Any?> {
    override fun get(): Any? = source.get()
}
