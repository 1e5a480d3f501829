package torlelor

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners2.CustomBackFragment
import app.ui.listeners2.StringListHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tapped row of a plain string list reports its own position and text. */
@RunWith(RobolectricTestRunner::class)
class StringListAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun tappedRowReportsItsPositionAndText() {
        val adapter = StringListAdapter()
        @Suppress("UNCHECKED_CAST")
        (StringListAdapter::class.java.getDeclaredField("items").apply { isAccessible = true }
            .get(adapter) as ArrayList<String>).addAll(listOf("first", "second"))
        val clicks = ArrayList<Pair<Int, String>>()
        adapter.itemClickListener = object : StringListHost.ItemClickListener {
            override val outer = CustomBackFragment()
            override fun itemClicked(pos: Int, view: View, item: String) { clicks.add(pos to item) }
        }
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(row, 1)
        row.itemView.performClick()
        assertEquals(listOf(1 to "second"), clicks)
    }
}
