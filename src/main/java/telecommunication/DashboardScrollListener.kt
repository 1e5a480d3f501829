package telecommunication

import android.view.View
import androidx.core.widget.NestedScrollView
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** Tells the parent view model whether the dashboard is scrolled away from its top. */
class DashboardScrollListener(private val fragment: V3DashboardFragment, private val kind: Int) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.v3ViewModel.onChildFragmentScrolled(scrollY > 0)
    }
}
