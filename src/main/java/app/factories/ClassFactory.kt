package app.factories

import app.di.modules.GraphModule
import garrelio.presentation.manager.ContextHolder
import javax.inject.Provider

/** Provides a ContextHolder over the context of [module]. */
class ClassFactory(private val module: GraphModule) : Provider<ContextHolder> {
    override fun get(): ContextHolder = ContextHolder(module.context())
}
