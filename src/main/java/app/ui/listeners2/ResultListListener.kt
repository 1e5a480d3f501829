/*
 * Fills a results list when a value arrives: the raw list of maps is converted to
 * ScreenResult21Model objects and shown in a vertical RecyclerView, with the title hidden and the
 * footer shown. An empty list shows only the title, and null input changes nothing.
 */
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.utils.result21MapListToObject
import app.ui.binding2.FrameRecyclerBinding
import torlelor.ResultAdapter
import java.util.ArrayList

class ResultListListener(
    private val views: FrameRecyclerBinding,
    private val screenFragment: TemplateScreenFragment,
    private val activity: TemplateActivity
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val views = views
        val fragment = screenFragment
        val activity = activity
        ((p1 as List<Map<String, Any>>?)?.let { result21MapListToObject(it) } as ArrayList<ScreenResult21Model>?)?.apply results@{
            if (this.isNotEmpty()) {
                views.apply {

                    val resultManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                    (list as RecyclerView).layoutManager = resultManager
                    val adapter = ResultAdapter()
                    val resultList: ArrayList<Any?> = arrayListOf()
                    // The adapter gets the converted list itself and the activity before it is
                    // attached to the RecyclerView.
                    adapter.items = this@results
                    adapter.let {
                        it.activity = activity
                        (list as RecyclerView).adapter = adapter
                    }

                    titleText.visibility = View.GONE
                    footerView.visibility = View.VISIBLE
                }
            } else {
                views.apply {

                    titleText.visibility = View.VISIBLE
                    footerView.visibility = View.GONE
                }
            }
        }

    }

}
