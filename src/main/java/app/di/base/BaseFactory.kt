package app.di.base

import android.content.Context
import app.di.modules.GraphModule
import javax.inject.Provider

/** Provides the graph's base object, the application context of [module]. */
class BaseFactory(private val module: GraphModule) : Provider<Context> {
    override fun get(): Context = module.context()
}
