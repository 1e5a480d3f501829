package app.onboarding

/**
 * Step begins at 1, and the selected domain stays null until one is chosen; the loader is off.
 */
data class SymptomSelectionState(
    val selectedDomain: String? = null,
    val selectedDomainName: String? = null,
    val isDomainContainFactors: Boolean = false,
    val step: Int = 1,
    val isExitDialogVisible: Boolean = false,
    /** True while the screen shows its loader (set through the view model's setLoading). */
    val showLoader: Boolean = false,
)
