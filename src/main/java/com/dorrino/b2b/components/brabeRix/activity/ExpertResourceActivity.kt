package com.dorrino.b2b.components.brabeRix.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.callbacks2.LambdaDispatcher
import app.di.ServiceLocator
import app.listeners.ClickDispatcher
import app.network.api.MiscApi
import app.ui.listeners2.DispatchClickListenerTwo
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.resources.model.ResourceDetailResponse
import com.dorrino.b2b.components.resources.model.ResourceDetailResponseData
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fromHTML
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * An expert resource (article) screen: its cover, title and body. Opened with "slug" and
 * "fetchData" (load the resource by its slug); "share_bundle" carries the opener's analytics for the
 * share event. Sharing (ClickDispatcher kind 23) sends the cover and title as an image with the
 * resource's link; back is DispatchClickListenerTwo kind 2. Opened from the expert care flow
 * ("is_brabe_rix", with "is_therapy" telling therapy from psychiatry) or with a "share_link".
 */
class ExpertResourceActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(ExpertResourceActivity::class.java)

    /** The shared part of the screen (cover and title); null until the screen is built. */
    var shareCardBinding: ExpertResourceShareCardBinding? = null

    /** The resource shown, once loaded. */
    var resourceDetail: ResourceDetailResponseData? = null

    /** The loaded resource, observed by the screen (LambdaDispatcher kind 12). */
    val resourceLiveData = MutableLiveData<ResourceDetailResponse?>()

    /** The link the opener gave to share instead of the loaded resource's; null when none. */
    val shareLink: String?
        get() = intent?.getStringExtra("share_link")

    /** Opened from the expert care (therapy or psychiatry) flow. */
    val isBrabeRix: Boolean
        get() = intent?.getBooleanExtra("is_brabe_rix", false) ?: false

    /** In the expert care flow, whether it is therapy's (else psychiatry's). */
    val isTherapy: Boolean
        get() = intent?.getBooleanExtra("is_therapy", false) ?: false

    /** The article as the opener named it: its id ("article_id") and slug. */
    data class ArticleInfo(val id: String?, val slug: String?)

    fun articleInfo(): ArticleInfo =
        ArticleInfo(intent?.getStringExtra("article_id") ?: resourceDetail?.id, intent?.getStringExtra("slug"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.expert_resource)
        shareCardBinding = ExpertResourceShareCardBinding(findViewById(R.id.expert_resource_card))
        findViewById<View>(R.id.expert_resource_back).setOnClickListener(DispatchClickListenerTwo(this, 2))
        findViewById<View>(R.id.expert_resource_share).setOnClickListener(ClickDispatcher(this, 23))
        val handler = LambdaDispatcher(this, 12)
        resourceLiveData.observe(this, Observer { response ->
            findViewById<View>(R.id.expert_resource_progress).visibility = View.GONE
            handler.invoke(response)
        })
        val slug = intent?.getStringExtra("slug")
        if (intent?.getBooleanExtra("fetchData", false) == true && !slug.isNullOrEmpty()) {
            fetchResource(slug)
        } else {
            findViewById<View>(R.id.expert_resource_progress).visibility = View.GONE
        }
    }

    /** Loads the resource named by [slug] into [resourceLiveData]; a failure shows a toast. */
    fun fetchResource(slug: String) {
        ServiceLocator.getService(MiscApi::class.java)
            .getMiscResource("https://api.wellbeing.example/v1/resources/$slug")
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        resourceLiveData.postValue(Gson().fromJson(body, ResourceDetailResponse::class.java))
                    } else {
                        onFetchFailed(null)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) = onFetchFailed(t)
            })
    }

    private fun onFetchFailed(t: Throwable?) {
        t?.let { LogHelper.e(logTag, it) }
        runOnUiThread {
            findViewById<View>(R.id.expert_resource_progress).visibility = View.GONE
            Toast.makeText(this, getString(R.string.something_wrong_try_again), Toast.LENGTH_SHORT).show()
        }
    }

    /** Shows the resource: its [title], [cover] image (URL) and [body] (HTML). */
    fun showResource(title: String, cover: String, body: String) {
        findViewById<TextView>(R.id.expert_resource_title).text = title
        findViewById<TextView>(R.id.expert_resource_body).text = body.fromHTML()
        if (cover.isNotEmpty()) {
            Glide.with(this).load(cover).into(findViewById<ImageView>(R.id.expert_resource_cover))
        }
    }

    /** Draws [view] as it is laid out now into a bitmap, for sharing. */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
