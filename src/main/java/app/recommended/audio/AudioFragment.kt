package app.recommended.audio

import android.graphics.Bitmap
import base.BaseFragment
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

class AudioFragment : BaseFragment() {
    internal val logTag = "AudioFragment"

    /** The activity's artwork once ThumbnailLoadCoroutine has loaded it. */
    var thumbnailBitmap: Bitmap? = null

    /** The activity being played, passed in the fragment's arguments as "model". */
    fun getRecommendedActivity(): RecommendedActivityModel =
        requireArguments().getSerializable("model") as RecommendedActivityModel
}
