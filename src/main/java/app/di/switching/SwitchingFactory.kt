package app.di.switching

import app.di.modules.GraphModule
import javax.inject.Provider

/**
 * One provider for several bindings, chosen by [id]: 1 is the graph of [module], 2 what [base]
 * provides. Any other id is a wiring fault.
 */
class SwitchingFactory(
    private val id: Int,
    private val module: GraphModule,
    private val base: Provider<*>
) : Provider<Any?> {
    override fun get(): Any? =
        when (id) {
            1 -> module.graph
            2 -> base.get()
            else -> throw AssertionError(id)
        }
}
