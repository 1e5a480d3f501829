package app.callbacks2

/**
 * The mini monetization status screen (SwitchLambda case 0 fills it): the same fragment as
 * BasicMonetizationOnboardingMiniFragment, whose binding, host activity and click cases it uses.
 */
typealias MonetizationStatusFragment = BasicMonetizationOnboardingMiniFragment
