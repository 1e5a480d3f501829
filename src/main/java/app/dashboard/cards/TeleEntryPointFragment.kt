package app.dashboard.cards

/**
 * The dashboard's tele entry card under the name its card callbacks use; the variant G fragment
 * is that card (care tools, provider flags, notification count through its view model).
 */
typealias TeleEntryPointFragment = TeleEntryPointVariantGDashboardFragment
