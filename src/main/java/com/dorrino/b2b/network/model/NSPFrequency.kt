/*
 * Lists a fixed set of repeat intervals, from weekly to once in three months.
 */
package com.dorrino.b2b.network.model

/**
 * Each constant pairs a lowercase snake_case slug with a readable label such as Once a week.
 */
enum class NSPFrequency(val slug: String, val label: String) {
    WEEKLY("weekly", "Once a week"),
    TEN_DAYS("ten_days", "Once in 10 days"),
    TWO_WEEKS("two_weeks", "Once in two weeks"),
    MONTHLY("monthly", "Once in a month"),
    TWO_MONTHS("two_months", "Once in 2 months"),
    THREE_MONTHS("three_months", "Once in 3 months"),
}
