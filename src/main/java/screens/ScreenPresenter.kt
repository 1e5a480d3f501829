package screens

/**
 * What a dynamic activity's screen asks of the activity hosting it: the heading and progress in
 * the shared header, the call-to-action buttons under the screen, the info button, and moving
 * between screens. The host implements it; BaseScreenFragment.presenter holds it while attached.
 * Several screens name the same request differently; those names lead to one member.
 */
interface ScreenPresenter {
    fun setHeading(heading: String?)
    /** The heading the shared header shows now (a screen keeps it to put back later); null for a host without one. */
    val headingText: String? get() = null
    fun setTitle(title: String?) = setHeading(title)

    fun showProgress(show: Boolean = true)
    fun showProgressBar() = showProgress(true)
    fun hideProgress() = showProgress(false)
    /** current of total steps done; a total below 1 leaves the bar empty. */
    fun setProgress(current: Int, total: Int)
    fun resetProgress() = setProgress(0, 0)

    /** The position of the shown screen in the activity's list of screens. */
    fun setPosition(position: Int)
    fun updatePosition(position: Int) = setPosition(position)
    fun bindPosition(position: Int) = setPosition(position)
    fun goToPosition(position: Int)
    fun goToScreen(slug: String)
    fun goToNextScreen(animate: Boolean)
    fun goBack()
    fun popBackStack(count: Int)
    fun closeScreen()
    /** The step shown inside a multi-step screen. */
    fun setIndex(index: Int)
    fun pause()
    fun reset()
    fun release()

    fun setCtaType(ctaType: String?)
    fun setCtaSlug(slug: String?) = setCtaType(slug)
    fun setCta(cta1Text: String?, cta2Text: String? = null, progress: String? = null)
    fun updateCta(cta1Text: String?, cta2Text: String? = null, progressText: String? = null) =
        setCta(cta1Text, cta2Text, progressText)
    fun setCtaText(cta1Text: String?, cta2Text: String? = null) = setCta(cta1Text, cta2Text)
    fun setCtaTexts(cta1Text: String?, cta2Text: String?) = setCta(cta1Text, cta2Text)
    fun applyCta(ctaText: String?) = setCta(ctaText, null)
    fun setCtaData(ctaText: String?) = setCta(ctaText, null)
    fun setCtaButtons(cta1Text: String?, cta2Text: String?) = setCta(cta1Text, cta2Text)
    fun setCtaEnabled(enabled: Boolean)
    fun enableCta(enabled: Boolean) = setCtaEnabled(enabled)
    /** While muted the call-to-action ignores taps (a screen mutes it until its data is ready). */
    var isMuted: Boolean
    fun setLoading(loading: Boolean)
    fun setSaving(saving: Boolean) = setLoading(saving)
    fun setBusy(busy: Boolean) = setLoading(busy)
    fun setProgressVisible(visible: Boolean) = setLoading(visible)

    /** Every part of the shown screen was seen: the CTA may move on. */
    fun onScreensCompleted() = setCtaEnabled(true)

    fun setInfoButton(showInfo: Boolean?)
    fun setShowInfo(show: Boolean?) = setInfoButton(show)
    fun showInfoButton(show: Boolean?) = setInfoButton(show)
    fun setInfoButtonVisible(visible: Boolean?) = setInfoButton(visible)
    fun setShowInfoButton(show: Boolean?) = setInfoButton(show)
    fun showInfo()

    /** Goals the user has set up, as counted by the host; null while unknown. */
    fun getGoalCount(): Int?

    fun showCtaType(ctaType: String?) = setCtaType(ctaType)
    fun bindCta(ctaText: String?) = setCta(ctaText, null)

    /** An inactive screen's call-to-action ignores taps (it is muted) until made active again. */
    fun setActive(active: Boolean) {
        isMuted = !active
    }

    fun setCtas(cta1Text: String?, cta2Text: String?) = setCta(cta1Text, cta2Text)
}
