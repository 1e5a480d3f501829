package app.recommended.audio

import base.BaseFragment

class AudioFragment : BaseFragment() {
    internal val logTag = "AudioFragment"
}
