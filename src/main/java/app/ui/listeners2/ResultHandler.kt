/*
 * Routes a value from an observer to one of three screen result handlers, chosen by kind.
 * KIND_STREAK takes a list and either fills a recycler or shows an empty-state text. The other
 * kinds take a single-use event holding a success flag and a string map. A successful result is
 * converted to a model and stored in the shared ObjectRef, so the caller keeps the latest model.
 * It is then passed with the goal id to the owner's show method. Each branch casts captured, owner
 * and extra to its own expected types, so constructor arguments must match the kind.
 */
package app.ui.listeners2

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.FrameTextBinding
import base.BaseFragment

import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult15Model
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.result15MapToObject
import com.dorrino.b2b.utils.result16MapToObject
import com.dorrino.b2b.utils.result22MapListToObject

import torlelor.ScreenResult22Adapter

import kotlin.jvm.internal.Ref

/**
 * Observer callbacks for template screens; [kind] selects which screen's
 * result handling runs. [captured] is the binding or the shared model
 * reference, [extra] the activity or the goal id.
 */
class ResultHandler(
    val kind: Int,
    val owner: BaseFragment,
    val captured: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        KIND_STREAK -> {
            val list = p1 as List<*>?
            val binding = captured as FrameTextBinding
            val fragment = owner as TemplateFragment
            val act = extra as TemplateActivity
            // A null list leaves both views' visibility unchanged.
            if (list != null) {
                val list = result22MapListToObject(list)
                // An empty converted list shows detailText in place of the recycler container.
                if (list.isEmpty()) {
                    binding.detailText.visibility = View.VISIBLE
                    binding.extraView.visibility = View.GONE
                } else {
                    // bottomDivider is used as the list's RecyclerView, laid out vertically and
                    // not reversed.
                    val recycler = binding.bottomDivider as RecyclerView
                    recycler.layoutManager = LinearLayoutManager(
                        fragment.context, LinearLayoutManager.VERTICAL, false,
                    )
                    val screen = ScreenResult22Adapter()
                    screen.items = list
                    screen.activity = act
                    recycler.adapter = screen
                    binding.detailText.visibility = View.GONE
                    binding.extraView.visibility = View.VISIBLE
                }
            }
            Unit
        }
        KIND_RTKC -> {
            val event = p1 as SingleUseEvent<*>
            val modelRef = captured as Ref.ObjectRef<ScreenResult15Model?>
            val fragment = owner as ActivityHolder
            val goalId = extra as String
            // A null content or a false first flag skips both the model update and the display.
            val it = event.getContentIfNotHandled() as Pair<Boolean, HashMap<String, String>>?
            if (it != null && it.first) {
                val screen = result15MapToObject(it.second)
                modelRef.element = screen
                fragment.showResult15(goalId, screen)
            }
            Unit
        }
        else -> {
            val event = p1 as SingleUseEvent<*>
            val modelRef = captured as Ref.ObjectRef<ScreenResult16Model?>
            val fragment = owner as Result16Fragment
            val goalId = extra as String
            val it = event.getContentIfNotHandled() as Pair<Boolean, HashMap<String, String>>?
            if (it != null && it.first) {
                // The single map is wrapped in a list for the converter and only the first result
                // is used; an empty result skips the update.
                val screen = result16MapToObject(arrayListOf(it.second)).firstOrNull()
                if (screen != null) {
                    modelRef.element = screen
                    fragment.showResult16(goalId, screen)
                }
            }
            Unit
        }
    }

    companion object {
        const val KIND_STREAK: Int = 0
        const val KIND_RTKC: Int = 1
    }
}
