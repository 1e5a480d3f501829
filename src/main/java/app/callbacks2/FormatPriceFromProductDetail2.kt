package app.callbacks2

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Price texts of the mini checkout. A Long is a Play Billing amount in micros (millionths of the
 * currency unit, as ProductDetails gives it); a Float is already in whole units. Both are shown
 * with the currency's symbol and at most two decimals, e.g. 299000000 micros in INR reads "₹299".
 */
fun Long.FormatPriceFromProductDetail2(currencyCode: String): String =
    formatPriceAmount(this / 1_000_000.0, currencyCode)

fun Float.FormatPriceFromProductDetail2(currencyCode: String): String =
    formatPriceAmount(this.toDouble(), currencyCode)

private fun formatPriceAmount(amount: Double, currencyCode: String): String {
    val format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
    // An unknown code keeps the locale's own currency instead of failing the whole text.
    runCatching { Currency.getInstance(currencyCode) }.getOrNull()?.let { format.currency = it }
    format.minimumFractionDigits = 0
    format.maximumFractionDigits = 2
    return format.format(amount)
}
