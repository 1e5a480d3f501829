package app.recommended.audio

import base.BaseFragment

class RecommendedActivityDetailFragment : BaseFragment() {
    internal val logTag = "RecommendedActivityDetailFragment"
}
