package app.recommended.audio

import base.BaseFragment

class ActivityStopFragment : BaseFragment() {
    internal val logTag = "ActivityStopFragment"
}
