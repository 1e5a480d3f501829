package com.dorrino.b2b

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Numbers the code uses for resources resolve, through the linked table, to resources of their type. */
@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {
    private val res = ApplicationProvider.getApplicationContext<Context>().resources

    @Test
    fun pinnedIdsKeepTheirValuesAndTypes() {
        assertEquals(0x7f140007, R.string.library_section_item_text)
        assertEquals("Library section item text", res.getString(0x7f140007))
        assertEquals("color", res.getResourceTypeName(2131100693))   // ProfilePinScreen's colorResource
        assertEquals("dimen", res.getResourceTypeName(2131166648))   // ProfilePinScreen's dimensionResource
        assertEquals("layout", res.getResourceTypeName(2131560305))  // SkeletonAdapter's inflated layout
        assertEquals(0x7f0d0771, R.layout.layout_skeleton_adapter)
    }
}
