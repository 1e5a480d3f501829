/*
 * Builds CoreValueInfoAdapter over two tip models, creates and binds one InfoViewHolder per
 * position, and reads back each holder's text and image. The picture check uses Robolectric's
 * drawable shadow to get the resource id the drawable was created from.
 */
package app.goals.adapter

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.model.GoalsCoreValueInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's goals carousel: one card per core-value tip, with its text and picture. */
@RunWith(RobolectricTestRunner::class)
class CoreValueInfoAdapterTest {
    @Test
    fun eachCardShowsItsTipAndPicture() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val adapter = CoreValueInfoAdapter(arrayListOf(GoalsCoreValueInfoModel("Pick one value", R.drawable.ic_back_arrow),
            GoalsCoreValueInfoModel("Set a small goal", R.drawable.ic_chevron_right)))
        // itemCount drives the loop, so it must equal the two models; each holder gets a fresh
        // FrameLayout parent and view type 0.
        val cards = (0 until adapter.itemCount).map { i ->
            (adapter.onCreateViewHolder(FrameLayout(context), 0) as CoreValueInfoAdapter.InfoViewHolder).also { adapter.onBindViewHolder(it, i) }
        }
        assertEquals(listOf("Pick one value", "Set a small goal"), cards.map { it.binding.text.text.toString() })
        assertEquals(listOf(R.drawable.ic_back_arrow, R.drawable.ic_chevron_right),
            cards.map { shadowOf(it.binding.image.drawable).createdFromResId })
    }
}
