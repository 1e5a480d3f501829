/*
 * Fetches payment history through the owner's repository and posts it only when saveResult is set;
 * a null result posts true to errorLiveData.
 */
package app.callbacks3

class CachePurchaseHistoryContinuation(private val owner: MonetizationViewModel, private val saveResult: Boolean) {
    suspend fun cachePurchaseHistory() {
        val history = owner.repository.fetchPaymentHistory()
        if (history != null) {
            if (this.saveResult) owner.purchaseHistoryLiveData().postValue(history)
        } else owner.errorLiveData.postValue(true)
    }
}
