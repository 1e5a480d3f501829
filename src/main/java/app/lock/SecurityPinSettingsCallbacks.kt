package app.lock

/** What the security-PIN settings screen reports: back, change the PIN, remove the PIN. */
interface SecurityPinSettingsCallbacks {
    fun onBackClick()
    fun onChangePinClick()
    fun onRemovePinClick()
}
