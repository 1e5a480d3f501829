package app.callbacks2

/**
 * The Plus paywall under the name its plan and offer callbacks (TaskRunner, SwitchClickListener2,
 * ClickDispatcher4/5 ...) use: the same screen as PaywallFragment2.
 */
typealias ItemListScreen = PaywallFragment2
