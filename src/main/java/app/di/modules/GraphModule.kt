package app.di.modules

import android.content.Context
import app.di.graph.AppGraph

/** The module of [graph]: what its factories read from the graph. */
class GraphModule(val graph: AppGraph) {
    fun context(): Context = graph.context
}
