// Stands in for MoEngage's CampaignEvaluationWorker (com.moengage.trigger.evaluator.internal.work,
// not served by the registry): the scheduled work that evaluates a trigger campaign, which here
// has nothing to evaluate and succeeds.
package com.moengage.trigger.evaluator.internal.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class CampaignEvaluationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result = Result.success()
}
