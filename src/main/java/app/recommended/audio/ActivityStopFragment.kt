package app.recommended.audio

import base.BaseFragment

class ActivityStopFragment : BaseFragment() {
}
