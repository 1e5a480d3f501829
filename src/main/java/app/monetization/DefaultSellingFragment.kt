/*
 * A child selling page with SKU-chosen and dismiss hooks that do nothing by default.
 */
package app.monetization

open class DefaultSellingFragment : ChildSellingFragment() {

    open fun onSkuChosen(sku: String?){}
    open fun onDismiss(){}

}
