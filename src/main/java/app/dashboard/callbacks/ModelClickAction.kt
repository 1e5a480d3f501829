/*
 * Wraps a recent-item click as a no-argument function that passes the stored model and its index
 * to the handler.
 */
package app.dashboard.callbacks

import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel

class ModelClickAction(private val callback: DashboardClickHandler, private val model: NotV4RecentModel, private val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        callback.invoke(model, index)
        return Unit
    }
}
