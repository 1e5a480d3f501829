/*
 * Builds its views in code: a ViewPager fills a FrameLayout, with the close and share icons laid
 * over its top-start and bottom-end corners. The inner adapter turns each url in images into one
 * page. A page-change listener keeps currentPosition on the visible page. onSaveInstanceState
 * stores that position, and onCreate reads it back before setting the pager's current item, so a
 * recreated screen reopens on the same image.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callbacks2.ClickDispatcher4
import app.callbacks2.SwitchClickListener2
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.model.RaldaNixModel

/**
 * Full-screen pager over the images of a creative (carousel) post, opened from the article screen with
 * the post's "photoUrls" and its "model". The close button finishes it; the share button shares the
 * image on the current page.
 */
class CreativeCarouselPagerActivity : AppCompatActivity() {

    /** The image urls of the post, one page each. */
    val images: ArrayList<String> = ArrayList()

    /** The post the images belong to, for the share analytics. */
    var post: RaldaNixModel? = null

    /** The page on screen. */
    var currentPosition: Int = 0

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("photoUrls") as? ArrayList<String>)?.let { images.addAll(it) }
        post = intent.getSerializableExtra("model") as? RaldaNixModel
        // A fresh start has no saved state, so the pager opens at the first image.
        currentPosition = savedInstanceState?.getInt(KEY_POSITION) ?: 0

        val root = FrameLayout(this)
        val pager = ViewPager(this).apply {
            id = View.generateViewId()
            adapter = ImagesAdapter()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                }
            })
        }
        // Set after the adapter is attached, so the page count is known when the restored position
        // is applied.
        pager.currentItem = currentPosition
        // The icon side is three times space_200, which must be at least 1 px first; for example,
        // a 16 px dimension gives 48 px square icons, and a zero dimension still gives 3 px.
        val size = resources.getDimensionPixelSize(R.dimen.space_200).coerceAtLeast(1) * 3
        val close = AppCompatImageView(this).apply {
            setImageResource(R.drawable.ic_close)
            contentDescription = "close"
            setOnClickListener(ClickDispatcher4(this@CreativeCarouselPagerActivity, 2))
        }
        val share = AppCompatImageView(this).apply {
            setImageResource(R.drawable.ic_share_square)
            contentDescription = "share"
            setOnClickListener(SwitchClickListener2(this@CreativeCarouselPagerActivity, 8))
        }
        // The pager is added first so that the two icons are drawn above it and get touches before
        // it.
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START))
        root.addView(share, FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))
        setContentView(root)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, currentPosition)
    }

    /** One page a image, loaded with Glide. */
    private inner class ImagesAdapter : PagerAdapter() {
        override fun getCount(): Int = images.size

        /**
         * instantiateItem returns the image view itself, so a page's key object and its view are
         * the same instance.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = AppCompatImageView(container.context)
            // The placeholder shows until Glide finishes loading, and also when a url fails to
            // load.
            Glide.with(imageView).load(images[position]).placeholder(R.drawable.bg_player).into(imageView)
            container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The removed view is the key that instantiateItem returned for this page.
            container.removeView(obj as View)
        }
    }

    companion object {
        private const val KEY_POSITION = "current_position"
    }
}
