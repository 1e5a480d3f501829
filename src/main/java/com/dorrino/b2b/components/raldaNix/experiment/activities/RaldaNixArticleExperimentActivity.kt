/*
 * Shows one library resource full screen, with a header and body that depend on its post type.
 * onCreate inflates the layout and builds the view model first. It then takes the resource either
 * straight from a serialized "model" extra or, given a "resource_id", fetches it and waits for
 * customResourceFlow to emit. Both paths end in loadResource, which fills the header, body text or
 * web view and buttons. loadResource also stores the inflated header in heading, which updateDots,
 * setupViewPager and the pager classes later search for their views. Creatives get a paged image
 * gallery with dots and a page counter, and shareImage writes a bitmap to app storage and offers
 * it through the system chooser.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.R
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.DebouncedOnClickListener
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widget.ui.CustomViewPager
import com.dorrino.b2b.widgets.QuicksandTextView
import databinding.ActivityLearningHubArticleBinding
import databinding.ArticleHeaderBinding
import databinding.CreativeHeaderBinding
import databinding.ImagePagerItemBinding
import databinding.QuoteHeaderBinding
import databinding.TipHeaderBinding
import databinding.VideoHeaderBinding
import app.callbacks2.CallbackDispatcher3
import app.callbacks2.ClickDispatcher2
import app.callbacks2.ClickDispatcher6
import app.callbacks2.LambdaDispatcher
import app.callbacks2.MultiClickListener2
import app.callbacks2.MultiClickListener3
import app.callbacks2.MultiClickListener4
import app.journal.ui.ActionDispatcher
import app.ui.callbacks2.SingleUseEventHandler
import kotlinx.coroutines.launch
import layouts.TherapistSaysHeaderBinding
import library.viewmodel.LibraryRepository as LibraryResourcesRepository
import library.viewmodel.LibraryResourcesViewModel
import library.viewmodel.LibraryResourcesViewModelFactory
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RaldaNixArticleExperimentActivity : AppCompatActivity() {

    /**
     * Tag passed to LogHelper for the exceptions caught in loadResource, onCreate and destroyItem.
     */
    private val logTag: String = LogHelper.makeLogTag("RaldaNixArticleExperimentActivity")
    /**
     * Nullable so methods that run later can bail out early; onCreate sets it before anything else
     * reads it.
     */
    internal var binding: ActivityLearningHubArticleBinding? = null
    /**
     * The resource on screen; it is replaced by each non-null emission of customResourceFlow, so
     * it can change after onCreate.
     */
    internal var model: RaldaNixModel? = null
    internal var secondViewModel: app.dashboard2.ErrorDialogFactory? = null
    /**
     * Set in setupViewModels; loadResource calls updateResource on it, so setupViewModels must run
     * first.
     */
    internal lateinit var libraryResourcesViewModel: LibraryResourcesViewModel
    /**
     * Root of the header inflated by the current loadResource branch; reading it before any branch
     * has run throws because it is lateinit.
     */
    internal lateinit var heading: ConstraintLayout
    /**
     * Image addresses for the Creatives pager, filled from the "infographic" field and handed by
     * reference to ImagePagerAdapter.
     */
    internal val imageUrls: ArrayList<String> = ArrayList()

    /**
     * Zero-based page shown in the Creatives pager; onPageSelected updates it and setupViewPager
     * reads it for the counter.
     */
    internal var pageIndex = 0
    internal var extras: Bundle? = null
    internal var isEnabled: Boolean? = false
    private val persistence = ApplicationPersistence.getInstance()
    /**
     * Rebuilds the page dots inside the header's "ll" container. It clears the container, then
     * inflates one inactive dot per page without attaching it and adds it. Only then does it mark
     * the dot at position as active. For example, position 2 with size 4 gives four dots with the
     * third active. Any exception, such as a position outside 0 until size or a header with no
     * "ll" view, is caught and only logged.
     */
    fun updateDots(position: Int, size: Int) {
        try {
            val dots = arrayOfNulls<View>(size)
            heading.findViewById<LinearLayout>(R.id.ll).removeAllViews()
            for (i in 0 until size) {
                dots[i] = layoutInflater.inflate(
                    R.layout.layout_article_dot,
                    heading.findViewById<ViewGroup>(R.id.ll),
                    false
                )
                dots[i]!!.background = ContextCompat.getDrawable(this, R.drawable.dot_default)
                heading.findViewById<LinearLayout>(R.id.ll).addView(dots[i])
            }
            // With size 0 the array is empty and there is no dot to mark, so indexing would throw.
            if (size != 0)
                dots[position]!!.background = ContextCompat.getDrawable(this, R.drawable.dot_active)
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }

    /**
     * Builds the screen for model. It returns at once when binding or model is null. Otherwise it
     * inflates the header for model.post_type and routes each field by its data_title. It then
     * wires the web view, the favourite, share and back buttons and the feedback counter. A
     * post_type that matches no branch gets no header but still gets everything after the when.
     * Any exception is logged, and the steps after the failing line are skipped.
     */
    fun loadResource() {
        try {
            val binding = binding ?: return
            val model = model ?: return
            val fields = model.fields
            // Each branch inflates its own header binding, sets the status bar colour and icon
            // tint, and adds the header to headerContainer.
            when (model.post_type) {
                "Tips" -> {
                    InsetsUtils.setStatusBarColor(R.color.color_cream, this, true)
                    val tipBinding = TipHeaderBinding.inflate(layoutInflater)
                    heading = tipBinding.root
                    for (i in fields) {
                        if (i.data_title == "short_desc")
                            (tipBinding.shortDescText as QuicksandTextView).text = i.value as? String ?: ""
                        // Long text goes to the plain TextView here, and the placeholder is hidden
                        // once it arrives.
                        if (i.data_title == "long_desc") {
                            binding.placeholderLayout.visibility = View.GONE
                            binding.descriptionText.text = i.value as? String ?: ""
                        }
                        if (i.data_title == "duration")
                            (tipBinding.durationText as QuicksandTextView).text =
                                getString(
                                    R.string.duration_min_place_holder,
                                    getString(R.string.tip),
                                    i.value
                                )
                    }
                    // This runs after the loop, so a non-empty model.duration always wins over a
                    // "duration" field. With no model duration the field's text is replaced by the
                    // bare type label.
                    if (!model.duration.isNullOrEmpty()) {
                        (tipBinding.durationText as QuicksandTextView).text =
                            getString(R.string.duration_min_place_holder, getString(R.string.tip), model.duration)
                    } else {
                        (tipBinding.durationText as QuicksandTextView).text = getString(R.string.tip)
                    }
                    binding.headerContainer.addView(heading)
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.actionIcon.visibility = View.VISIBLE
                }

                "Articles" -> {
                    val user = FirebaseSingleton.user
                    // Points are only awarded when the user has a non-null article list. The id is
                    // added to that in-memory list first, so reloading the same article while this
                    // list is held does not award the 5 points again.
                    user?.userGamificationModel?.courseArticleList?.let {
                        if (!it.contains(model.id)) {
                            FirebaseSingleton.user?.userGamificationModel?.courseArticleList?.add(model.id)
                            FirebaseSingleton.addUserGamificationPointsToFirebase(
                                GamificationModel(
                                    5,
                                    "reading_article",
                                    FirebaseSingleton.user?.currentCourseName
                                )
                            )
                        }
                    }
                    InsetsUtils.setStatusBarColor(R.color.color_fafafa, this, false)
                    val articleBinding = ArticleHeaderBinding.inflate(layoutInflater)
                    heading = articleBinding.root
                    for (i in fields) {
                        if (i.data_title == "title") {
                            (i.value as? String)?.let {
                                binding.titleText.visibility = View.VISIBLE
                                binding.titleText.text = it
                            }
                        }
                        if (i.data_title == "long_desc") {
                            (i.value as? String)?.let {
                                // Article bodies are HTML, so they are shown in the web view
                                // instead of descriptionText.
                                loadHtmlBody(it)
                            }
                        }
                        if (i.data_title == "cover") {
                            // Glide loads the value as given, whatever its type; an unusable value
                            // fails inside Glide, not here.
                            Glide.with(this).asDrawable().load(i.value).into(articleBinding.coverImage)
                        }
                        if (i.data_title == "duration")
                            articleBinding.durationText.text =
                                getString(
                                    R.string.duration_min_place_holder,
                                    getString(R.string.article),
                                    i.value
                                )
                    }
                    // Same override as in Tips: a non-empty model.duration replaces the field
                    // value, otherwise only the "article" label is shown.
                    if (!model.duration.isNullOrEmpty()) {
                        articleBinding.durationText.text =
                            getString(R.string.duration_min_place_holder, getString(R.string.article), model.duration)
                    } else {
                        articleBinding.durationText.text = getString(R.string.article)
                    }
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    // Articles put white circles behind the back and favourite buttons; the other
                    // types only tint the back icon.
                    binding.backButton.background = ContextCompat.getDrawable(this, R.drawable.bg_circle_white)
                    binding.favouriteButton.background = ContextCompat.getDrawable(this, R.drawable.bg_circle_white)
                    binding.headerContainer.addView(heading)
                }

                "Videos" -> {
                    InsetsUtils.setStatusBarColor(R.color.color_cream, this, true)
                    val videoBinding = VideoHeaderBinding.inflate(layoutInflater)
                    heading = videoBinding.root
                    for (i in fields) {
                        if (i.data_title == "title") {
                            (binding.titleText).text = i.value as? String ?: ""
                            binding.titleText.visibility = View.VISIBLE
                        }
                        if (i.data_title == "description") {
                            binding.placeholderLayout.visibility = View.GONE
                            binding.descriptionText.text = i.value as? String ?: ""
                        }

                        if (i.data_title == "thumbnail") {
                            Glide.with(this).asDrawable().load(i.value).into(videoBinding.thumbnailImage)
                        }
                        // The video button only gets a click handler when the "video" value is a
                        // non-blank string; otherwise tapping it does nothing.
                        if (i.data_title == "video") {
                            val str = i.value as? String
                            if (str != null && str.isNotBlank()) {
                                // The lookup is nullable because the button is searched for by id
                                // inside the header.
                                heading.findViewById<View>(R.id.btnVideoResources)
                                    ?.setOnClickListener(MultiClickListener2(this, i, fields, model, 1))
                            }
                        }
                        if (i.data_title == "duration")
                            videoBinding.durationText.text =
                                getString(
                                    R.string.duration_min_place_holder,
                                    getString(R.string.video),
                                    i.value
                                )
                    }
                    if (!model.duration.isNullOrEmpty()) {
                        videoBinding.durationText.text =
                            getString(R.string.duration_min_place_holder, getString(R.string.video), model.duration)
                    } else {
                        videoBinding.durationText.text = getString(R.string.video)
                    }
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.headerContainer.addView(heading)
                }

                "Quotes" -> {
                    InsetsUtils.setStatusBarColor(R.color.color_cream, this, true)
                    val quoteBinding = QuoteHeaderBinding.inflate(layoutInflater)
                    heading = quoteBinding.root
                    // Quotes have no "duration" field case, so the label comes only from
                    // model.duration.
                    for (i in fields) {
                        if (i.data_title == "short_desc")
                            (quoteBinding.shortDescText as QuicksandTextView).text =
                                i.value as? String ?: ""
                        if (i.data_title == "long_desc") {
                            binding.placeholderLayout.visibility = View.GONE
                            binding.descriptionText.text = i.value as? String ?: ""
                        }
                        if (i.data_title == "author") {
                            (quoteBinding.authorText as QuicksandTextView).text = i.value as? String ?: ""
                        }
                    }
                    if (!model.duration.isNullOrEmpty()) {
                        (quoteBinding.durationText as QuicksandTextView).text =
                            getString(R.string.duration_min_place_holder, getString(R.string.quote), model.duration)
                    } else {
                        (quoteBinding.durationText as QuicksandTextView).text = getString(R.string.quote)
                    }
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.headerContainer.addView(heading)
                    binding.actionIcon.visibility = View.VISIBLE
                }

                "Creatives" -> {
                    InsetsUtils.setStatusBarColor(R.color.color_fafafa, this, false)
                    val creativeBinding = CreativeHeaderBinding.inflate(layoutInflater)
                    heading = creativeBinding.root
                    for (i in fields) {
                        // setupViewPager needs heading, which is assigned just above, so the pager
                        // is built while the loop runs.
                        if (i.data_title == "infographic") {
                            i.value?.let {
                                // A value that is not an ArrayList adds nothing, yet the pager is
                                // still set up, with whatever imageUrls already holds.
                                imageUrls.addAll(i.value as? ArrayList<String> ?: ArrayList())
                            }
                            setupViewPager()
                        }
                        if (i.data_title == "title") {
                            binding.titleText.text = i.value as? String ?: ""
                            binding.titleText.visibility = View.VISIBLE
                        }
                        // Creatives read HTML from the "short" field instead of "long_desc".
                        if (i.data_title == "short")
                            (i.value as? String)?.let { loadHtmlBody(it) }
                        if (i.data_title == "duration") {
                            creativeBinding.durationText.text =
                                    getString(R.string.duration_min_place_holder,
                                        getString(
                                            R.string.creative),
                                        i.value as? String ?: ""
                                    )
                        }
                    }
                    if (!model.duration.isNullOrEmpty()) {
                        creativeBinding.durationText.text =
                            getString(R.string.duration_min_place_holder, getString(R.string.creative), model.duration)
                    } else {
                        creativeBinding.durationText.text = getString(R.string.creative)
                    }
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.headerContainer.addView(heading)
                }

                "Therapist says" -> {
                    InsetsUtils.setStatusBarColor(R.color.color_cream, this, true)
                    val therapistBinding = TherapistSaysHeaderBinding.inflate(layoutInflater)
                    heading = therapistBinding.root
                    for (i in fields) {
                        if (i.data_title == "short_desc")
                            (therapistBinding.shortDescText as QuicksandTextView).text =
                                i.value as? String ?: ""
                        if (i.data_title == "long_desc") {
                            binding.placeholderLayout.visibility = View.GONE
                            binding.descriptionText.text = i.value as? String ?: ""
                        }
                    }
                    // As in Quotes, only model.duration feeds the label here.
                    if (!model.duration.isNullOrEmpty()) {
                        (therapistBinding.durationText as QuicksandTextView).text =
                            getString(R.string.duration_min_place_holder, getString(R.string.therapist_says), model.duration)
                    } else {
                        (therapistBinding.durationText as QuicksandTextView).text = getString(R.string.therapist_says)
                    }
                    binding.backButton.setColorFilter(
                        ContextCompat.getColor(this, R.color.icon_tint_dark),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.headerContainer.addView(heading)
                    binding.actionIcon.visibility = View.VISIBLE
                }
            }
            binding.webView.webChromeClient = object : WebChromeClient() {}
            // http and https links open through ACTION_VIEW in another app and return true, so the
            // web view does not navigate itself. Any other scheme returns false, so the web view
            // loads it in place.
            binding.webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                    return false
                }
            }
            libraryResourcesViewModel.updateResource(model)
            // The favourite, share and back clicks are handled by listener objects that get the
            // model, fields, this activity or binding and a fixed number.
            binding.favouriteButton.setOnClickListener(MultiClickListener3(1, fields, model, this, binding))
            binding.shareButton.setOnClickListener(MultiClickListener4(model, this, fields, 1))
            binding.backButton.setOnClickListener(ClickDispatcher6(this, 4))
            // Bumps a persisted counter each time a resource is shown. It defaults to 0, so the
            // first load stores 1.
            val feedback = persistence.getIntValue("resources_feedback_counter", 0) + 1
            persistence.setIntValue("resources_feedback_counter", feedback)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }

    }

    /**
     * Builds LibraryResourcesViewModel through its factory from a new repository and the
     * application, which ties it to this activity's ViewModelStore. It then attaches LiveData
     * observers through dispatcher objects and starts collecting customResourceFlow for resources
     * fetched by id. Finally it stores the view model in libraryResourcesViewModel. onCreate calls
     * this before reading the extras because both launch paths need the view model.
     */
    fun setupViewModels() {
        val viewModelProviderFactory = LibraryResourcesRepository()
        val factory = LibraryResourcesViewModelFactory(viewModelProviderFactory, application)
        val viewModelProvider = ViewModelProvider(this, factory)
        val viewModel = viewModelProvider.get(LibraryResourcesViewModel::class.java)
        viewModel.accessDates.observe(this, LambdaDispatcher(this, 5)::invoke)
        viewModel.statusLiveData.observe(this, CallbackDispatcher3(this, 4)::invoke)
        viewModel.favouriteEvent.observe(this, SingleUseEventHandler(0, viewModel, this)::invoke)
        viewModel.loading.observe(this, ActionDispatcher(this, 2)::invoke)

        // The collection lasts as long as lifecycleScope. Null emissions are skipped, so the
        // loading layout stays until a real resource arrives. Each non-null emission runs
        // loadResource again.
        lifecycleScope.launch {
            viewModel.customResourceFlow.collect { resource ->
                if (resource != null) {
                    model = resource
                    binding?.loadingLayout?.visibility = View.GONE
                    binding?.contentScroll?.visibility = View.VISIBLE
                    loadResource()
                }
            }
        }
        libraryResourcesViewModel = viewModel

        // The feedback prompt's factory: FeedbackEvent.ShowFeedbackPopup builds its dialog here.
        secondViewModel = ViewModelProvider(this).get(app.dashboard2.ErrorDialogFactory::class.java)
    }

    /**
     * Shows an HTML fragment in the web view in place of descriptionText. It enables JavaScript
     * and DOM storage and blocks images from the network. It wraps the fragment in a page whose
     * CSS embeds the Quicksand font from assets and sets text colour, size, line height and body
     * padding. Loading with the asset base URL resolves relative references inside the fragment
     * against the app's assets.
     */
    fun loadHtmlBody(longDesc: String) {
        val binding = binding ?: return
        binding.descriptionText.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
        binding.descriptionText.visibility = View.GONE
        binding.webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            cacheMode = WebSettings.LOAD_NO_CACHE
            // blockNetworkImage stops images fetched over the network from loading, while
            // loadsImagesAutomatically still lets other image sources load.
            blockNetworkImage = true
            loadsImagesAutomatically = true
            setGeolocationEnabled(false)
            setNeedInitialFocus(false)
            saveFormData = false
        }
        val head = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Quicksand-Medium.ttf\")}body {overflow-wrap: break-word;; font-family: MyFont;font-size: 16;color:#465A62; letter-spacing: 0.22;}p{line-height:1.3em; color: #465A62;}h2{padding: 0; margin: 0;line-height:30px;}h3{padding: 0; margin: 0;line-height:30px;}ul li{line-height:1.3em;}</style></head><body style='padding:20 16 70 16;'>"
        val html = "$head$longDesc</body></html>"
        this.binding?.webView?.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        // When there is no signed-in user the activity closes right after the content has been
        // handed to the web view.
        if (FirebaseSingleton.user == null)
            finish()
    }


    /**
     * Writes the bitmap as a PNG into filesDir/images, creating the folder when missing.
     * createTempFile adds a unique part after the timestamp prefix, so two shares in the same
     * second do not collide. The file is exposed through FileProvider with a read grant, and the
     * text sent with it depends on post_type. Nothing here catches I/O errors, so they reach the
     * caller.
     */
    fun shareImage(bitmapImage: Bitmap) {
        val timeStamp: String =
            SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.ENGLISH).format(Date())
        val imagesFolder = File(this.filesDir, "images")
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs()
        }
        val file = File.createTempFile("share_image_" + timeStamp, ".png", imagesFolder)
        val outputStream = FileOutputStream(file)
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

        outputStream.flush()
        outputStream.close()

        // FileProvider only returns a URI when the file lies under a path configured for this
        // authority.
        val photoURI = FileProvider.getUriForFile(
            this,
            "com.dorrino.b2b.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        // Videos reuse the quotes message, Articles include the model id, and any other or null
        // type falls back to a fixed link.
        val shareMessage = when (model?.post_type) {
            "Quotes" -> getString(R.string.share_quotes_message)
            "Videos" -> getString(R.string.share_quotes_message)
            "Creatives" -> getString(R.string.share_images_message)
            "Articles" -> getString(R.string.share_article_message, model?.id)
            "Therapist says" -> getString(R.string.share_therapist_says_message)
            "Tips" -> getString(R.string.share_tips_message)
            else -> "https://www.mindapp.example"
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.type = "image/jpg"
        startActivity(Intent.createChooser(shareIntent, "Share using"))
    }

    /**
     * Attaches ImagePagerAdapter and a PageChangeListener to the header's vpQuotes pager. It needs
     * heading to be a Creatives header. With more than one image it also draws the dots and the
     * counter. For example, with 3 images and pageIndex 0 the first of three dots is active and
     * the counter is formatted with 1 and 3. With one or no images, neither the dots nor the
     * counter are touched.
     */
    fun setupViewPager() {
        if (binding == null) return
        heading.findViewById<CustomViewPager>(R.id.vpQuotes).adapter =
            ImagePagerAdapter(this, imageUrls)
        // The listener keeps the count of imageUrls at this moment, so later additions do not
        // change its dots or counter.
        heading.findViewById<CustomViewPager>(R.id.vpQuotes)
            .addOnPageChangeListener(
                PageChangeListener(
                    imageUrls.size
                )
            )
        if (imageUrls.size > 1) {
            updateDots(0, imageUrls.size)
            heading.findViewById<QuicksandTextView>(R.id.tvNumber).text =
                getString(R.string._1_d, pageIndex + 1, imageUrls.size)
        }
    }


    /**
     * enableEdgeToEdge runs before super.onCreate, and the inset helpers then pad the web view and
     * move the buttons clear of the system bars. An exception anywhere after setContentView is
     * logged; the steps after the failing one, including the back callback, are then skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val activityBinding = ActivityLearningHubArticleBinding.inflate(layoutInflater)
        binding = activityBinding
        setContentView(activityBinding.root)
        try {
            binding?.let {
                InsetsUtils.setAndroid15Padding(it.webView, insetType = listOf(InsetType.InsetBottom), consumeInsets = false)
                InsetsUtils.setAndroid15Margin(it.backButton, insetType = listOf(InsetType.InsetTop), consumeInsets = false)
                InsetsUtils.setAndroid15Margin(it.shareButton, insetType = listOf(InsetType.InsetBottom), consumeInsets = true)
            }
            setupViewModels()
            extras = intent.extras
            // Without extras nothing is loaded and the loading layout stays visible.
            extras?.let { bundle ->
                if (bundle.containsKey("resource_id")) {
                    bundle.getString("resource_id")?.let {
                        libraryResourcesViewModel.getCustomResourceFirestore(it)
                    }
                } else {
                    // API 33 and later use the typed getSerializable; older versions cast, so a
                    // value of another type becomes a null model and loadResource returns early.
                    model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable(
                            "model",
                            RaldaNixModel::class.java
                        )
                    } else {
                        bundle.getSerializable("model") as? RaldaNixModel
                    }
                    binding?.loadingLayout?.visibility = View.GONE
                    binding?.contentScroll?.visibility = View.VISIBLE
                    loadResource()

                }
            }

            // Back simply finishes the activity. The callback is enabled from the start and bound
            // to this activity's lifecycle.
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
            onBackPressedDispatcher.addCallback(this, callback)

        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }


    /**
     * Keeps the dots, the counter and pageIndex in step with the selected page. imgsSize is fixed
     * when the listener is created, and the scroll callbacks are left empty.
     */
    inner class PageChangeListener(private val imgsSize: Int) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            updateDots(position, imgsSize)
            heading.findViewById<QuicksandTextView>(R.id.tvNumber).text =
                getString(R.string._1_d, position + 1, imgsSize)
            pageIndex = position

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Gives the pager one view per image URL and uses that view itself as the page key, which
     * isViewFromObject compares by identity.
     */
    inner class ImagePagerAdapter(
        private val activityRef: RaldaNixArticleExperimentActivity?,
        private val imgUrls: ArrayList<String>,
    ) : PagerAdapter() {
        /**
         * Pages have no titles; an empty string is returned for each.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        override fun getCount(): Int {
            return imgUrls.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Inflates an item without attaching it, then adds it to the pager container and returns
         * it as the key. The image and its spinner only load when activityRef and the dimension
         * are both available; the spinner is passed to ProgressImageListener. Images get rounded
         * corners of space_200 pixels, and a failed load shows bg_player. Taps go through a
         * debounced wrapper to a ClickDispatcher2 built with this activity and 7.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val binding = ImagePagerItemBinding.inflate(LayoutInflater.from(activityRef))
            val view = binding.rootLayout as ConstraintLayout
            val pxImageSize = activityRef?.resources?.getDimensionPixelSize(R.dimen.space_200)
            val imageView = binding.imageView as AppCompatImageView
            if (pxImageSize != null && activityRef != null) {
                (binding.progressBar as ProgressBar).visibility = View.VISIBLE
                Glide.with(activityRef).load(imgUrls[position])
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(pxImageSize))
                    )
                    .listener(
                        ProgressImageListener(
                            binding
                        )
                    )
                    .error(R.drawable.bg_player).into(imageView)
            }

            imageView.setOnClickListener(
                DebouncedOnClickListener.wrap(ClickDispatcher2(this@RaldaNixArticleExperimentActivity, 7))
            )

            collection.addView(view)
            return view
        }

        /**
         * Removes the page that instantiateItem added; a failure, such as a key that is not a
         * View, is only logged.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            try {
                collection.removeView(view as View)
            } catch (e: java.lang.Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * The isInitialized check avoids touching the lateinit view model when onCreate failed before
     * setupViewModels assigned it. Only the accessDates and statusLiveData observers are removed
     * here.
     */
    override fun onDestroy() {
        if (::libraryResourcesViewModel.isInitialized) {
            libraryResourcesViewModel.accessDates.removeObservers(this)
            libraryResourcesViewModel.statusLiveData.removeObservers(this)
        }
        super.onDestroy()
    }

}
