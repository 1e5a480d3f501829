package app.di.combined

import app.di.modules.GraphModule
import javax.inject.Provider

/**
 * Provides from one of two providers, chosen by [id]: 0 is [first], 1 is [second]; any other id
 * is a wiring fault. [module] is the graph's module the two were built from.
 */
class CombinedFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    val module: GraphModule,
    private val id: Int
) : Provider<Any?> {
    override fun get(): Any? =
        when (id) {
            0 -> first.get()
            1 -> second.get()
            else -> throw AssertionError(id)
        }
}
