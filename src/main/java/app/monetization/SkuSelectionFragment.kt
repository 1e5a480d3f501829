/*
 * A child selling page adding an onSkuSelected hook that does nothing by default.
 */
package app.monetization

open class SkuSelectionFragment: ChildSellingFragment(){
    open fun onSkuSelected(sku: String) { }
}
