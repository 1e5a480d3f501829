/*
 * Maps one Firestore document to a CampaignModel and reports it on the main dispatcher: a non-null
 * model goes to the success helper in a one-element list, and a null one goes to the failure
 * helper.
 */
package com.dorrino.b2b.utils

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.components.monetization.models.CampaignModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchSingleCampaignBlock(
    snapshot: DocumentSnapshot,
    onLoad: (Boolean, ArrayList<CampaignModel>?) -> Unit
) {
    val campaignArr = ArrayList<CampaignModel>()
    try {
        val singleCampaign = snapshot.toObject(CampaignModel::class.java)
        if (singleCampaign != null) {
            campaignArr.add(singleCampaign)
            // Switching to Main here means both helpers, and so onLoad, run on the main thread.
            withContext(Dispatchers.Main) {
                fetchSingleCampaignSuccess(onLoad, campaignArr)
            }
        } else {
            withContext(Dispatchers.Main) {
                fetchSingleCampaignFailure(onLoad)
            }
        }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
