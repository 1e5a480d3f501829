/*
 * Builds the Android view for a single in-app widget from its template type, component style and
 * content, sizing it against the device dimensions held in the shared WidgetContext.
 * createWidgetView branches on the type. Buttons and text are built inline, images and GIFs are
 * fetched and scaled, and rating types are handed to RatingWidget. The close button uses a fetched
 * or bundled bitmap, and video is fetched, probed for metadata and wrapped with playback controls.
 * Sticky GIFs and videos sit in a FrameLayout with a control overlay that starts hidden. Every
 * resulting view then receives the same id offset, focus navigation, focusability, click actions
 * and focus listener.
 */
package app.inapp.view2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.inapp.support.InAppHelper
import app.inapp.view.ClickListenerImpl
import app.inapp.view.ViewStyleUtils
import app.session.DisplaySize
import app.session.Orientation
import app.session.TemplateTypes
import app.session.VisibilityState
import app.widget.ViewCreationMeta
import app.widget.WidgetContext
import app.widget.ViewSizeInfo
import app.widget.InAppWidget
import app.widget.NudgeRenderContext
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import inapp.style.ButtonConfig
import inapp.style.ContainerStyle
import inapp.style.ImageConfig
import inapp.style.InAppStyle
import inapp.style.TextConfig
import app.subscription.hold.SwitchClickListener
import androidx.core.content.res.ResourcesCompat
import inapp.filecache.InAppFileManager
import inapp.nudge.display.ImageNudgeContent
import inapp.nudge.display.NudgeBuilder
import inapp.nudge.display.VideoCompletionListener
import inapp.nudge.display.VideoErrorListener
import inapp.nudge.display.VideoNudgeBinding
import inapp.nudge.display.VideoNudgeBuilder
import inapp.nudge.display.VideoPreparedListener
import inapp.nudge.display.buildNudge
import inapp.style.StyleExtractor
import inapp.widget.ButtonWidget
import inapp.widget.CloseButtonWidget
import inapp.widget.ImageWidget
import inapp.widget.RatingWidget
import inapp.widget.TextWidget
import inapp.widget.VideoWidget
import java.io.File
import listeners.BackClickListener
import app.callbacks2.DispatchingClickListener
import listeners.MultiActionClickListener
import app.callbacks2.MultiClickListener
import listeners.NudgeClickListener
import media.MediaUtils
import core.model.DeviceDimensions
import inapp.ActivityUtils
import com.dorrino.b2b.R

/**
 * @prefix WVF - Widget View Factory (normal widgets)
 */
class WidgetViewFactory(
    val viewContext: WidgetContext,
) {
    /**
     * Builds and returns the configured view for one widget; the result reaches the caller only as
     * the return value, while viewCallback is only handed to the button and text helper objects.
     * parentOrientation steers layout gravity, and containerDimension is subtracted from resolved
     * sizes. campaignView hosts the image and video nudges, and inAppView goes to rating widgets,
     * click actions and focus handling. It throws ImageNotFoundException when an image or GIF
     * cannot be obtained and VideoNotFoundException when no video URI is fetched.
     * CouldNotCreateViewException covers a missing container display size or unreadable video
     * metadata, and UnsupportedOperationException a missing image library.
     */
    @Suppress("CyclomaticComplexMethod")
    @Throws(
        ImageNotFoundException::class,
        CouldNotCreateViewException::class,
        VideoNotFoundException::class,
    )
    fun createWidgetView(
        widget: InAppWidget,
        parentOrientation: Orientation,
        campaignView: RelativeLayout,
        containerDimension: DeviceDimensions,
        inAppView: RelativeLayout,
        viewCallback: (View) -> Unit,
    ): View {
        val sdkInstance = viewContext.sdkInstance
        sdkInstance.logger.log {
            "WVF createWidgetView(): widget: $widget density=${viewContext.density}"
        }
        sdkInstance.logger.log { "WVF createWidgetView(): builtInMeta: $containerDimension" }

        val widgetType = widget.type
        val component = widget.component
        // Density converts dp values for borders and the close button's fixed sizes.
        val density = viewContext.density
        // viewMeta carries the device dimensions that resolveSize and calculateContentSize size
        // every widget against.
        val viewDimensions = viewContext.viewMeta
        val context = viewContext.context
        val payload = viewContext.campaign
        val style = component.style
        // Content is read as a nullable String for every type: it is the label for text and
        // buttons, and a source passed to the file manager for images, GIFs, the close button and
        // video.
        val content = component.content as String?

        val widgetView =
            when (widgetType) {
                TemplateTypes.BUTTON -> {
                    val buttonWidget = ButtonWidget(viewContext, viewCallback)
                    sdkInstance.logger.log { "ButtonWidget: Log: WidgetBinding: $widget" }

                    // All-caps is turned off so the label is shown exactly as given.
                    val buttonView =
                        Button(context).apply {
                            text = content
                            isAllCaps = false
                            // The style must be a ButtonConfig on this path; any other style class
                            // fails with a ClassCastException.
                            val jsConfig = style as ButtonConfig
                            sdkInstance.logger.log { "ButtonWidget: Widget style: ${jsConfig.javaClass.name}" }

                            val textStyle = jsConfig.font
                            textSize = textStyle.size
                            setTextColor(ViewStyleUtils.getTextColor(sdkInstance, jsConfig))
                            val resources = context.resources
                            val packageName = context.packageName
                            // The font is looked up by name among the app's font resources;
                            // getIdentifier returns 0 when there is no match, and then the default
                            // typeface stays in place.
                            val resource = resources.getIdentifier(textStyle.name, "font", packageName)
                            if (resource > 0) {
                                typeface = ResourcesCompat.getFont(context, resource)
                            }

                            val deviceDimens = viewDimensions.deviceDimensions
                            // resolveSize gives the base width and height; the min-height and
                            // container adjustments below change this object in place.
                            val viewDimens = InAppHelper.resolveSize(deviceDimens, style)
                            sdkInstance.logger.log { "ButtonWidget: DeviceDimensions: $viewDimens" }

                            val padding = InAppHelper.resolvePadding(jsConfig.padding, deviceDimens)
                            sdkInstance.logger.log { "ButtonWidget: Padding: $padding dp" }
                            setPadding(padding.left, padding.top, padding.right, padding.bottom)
                            // Measured after text, font and padding are set, so the natural height
                            // includes them; it is only used for the minimum-height comparison
                            // below.
                            val buttonNaturalDimens = ActivityUtils.measureView(this)
                            sdkInstance.logger.log { "ButtonWidget: Button natural-size = $buttonNaturalDimens" }

                            // Converts the minimum height from dp to pixels, e.g. minHeight 48 at
                            // density 2.0 gives 96 px. If the measured natural height is 80 px,
                            // the height becomes 96. A natural height of 100 px leaves the
                            // resolved height from resolveSize unchanged.
                            val viewMinHeightPx = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                jsConfig.minHeight.toFloat(),
                                context.resources.displayMetrics
                            ).toInt()
                            sdkInstance.logger.log { "ButtonWidget: Minimum height = $viewMinHeightPx" }
                            if (viewMinHeightPx > buttonNaturalDimens.height) {
                                viewDimens.height = viewMinHeightPx
                            }

                            // Only non-intrusive campaigns deduct the container width here, e.g. a
                            // resolved width of 600 px with a 40 px container gives 560 px.
                            if (payload.templateType == "NON_INTRUSIVE") {
                                viewDimens.width -= containerDimension.width
                            }
                            sdkInstance.logger.log { "ButtonWidget: Final button-view dimensions: $viewDimens" }

                            // When the primary container declares a display size, the button spans
                            // its parent's width and only the resolved height is kept; otherwise
                            // both resolved dimensions are fixed.
                            val buttonParams = if (StyleExtractor.getPrimaryContainerStyle(payload).displaySize != null) {
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    viewDimens.height,
                                )
                            } else {
                                LinearLayout.LayoutParams(
                                    viewDimens.width,
                                    viewDimens.height,
                                )
                            }
                            // Gravity and margins are set on LinearLayout params, which only take
                            // effect under a LinearLayout parent.
                            ViewStyleUtils.setLayoutGravity(buttonParams, parentOrientation, jsConfig)
                            val margin = InAppHelper.resolveMargin(deviceDimens, jsConfig.margin)
                            buttonParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
                            layoutParams = buttonParams

                            sdkInstance.logger.log { "ButtonWidget: Creating state drawable" }
                            // A StateListDrawable shows the first entry whose state set matches,
                            // and an empty state set matches every state. The focused entry must
                            // therefore be added before the default one; reversing the order would
                            // show the default background even while focused.
                            val drawable = StateListDrawable()
                            var hasFocusState = false
                            // The focused look comes from focusedState alone; a missing color
                            // leaves that GradientDrawable unfilled. hasFocusState records that
                            // the entry exists.
                            jsConfig.focusedState?.let {
                                val focusState = intArrayOf(android.R.attr.state_focused)
                                val fillColor = it.background?.color
                                val gd = GradientDrawable()
                                fillColor?.let { color -> gd.setColor(ViewStyleUtils.getColor(color)) }
                                it.border?.let { borderStyle ->
                                    ViewStyleUtils.applyBorder(borderStyle, gd, density)
                                }
                                drawable.addState(focusState, gd)
                                hasFocusState = true
                            }

                            // The default entry is added only when a background is configured.
                            // With neither background nor focused state, the button gets an empty
                            // StateListDrawable.
                            jsConfig.background?.let {
                                val enableState = intArrayOf()
                                val gd = GradientDrawable()
                                it.color
                                    ?.let { fillColor -> gd.setColor(ViewStyleUtils.getColor(fillColor)) }
                                jsConfig.border?.let { borderStyle ->
                                    ViewStyleUtils.applyBorder(borderStyle, gd, density)
                                }
                                drawable.addState(enableState, gd)
                            }
                            sdkInstance.logger.log { "ButtonWidget: State drawable created" }

                            ViewStyleUtils.setBackground(this, drawable)

                            val textGravity = ViewStyleUtils.getGravity(jsConfig.textAlignment)
                            gravity = if (textGravity != null) textGravity or Gravity.CENTER else Gravity.CENTER

                            // The button helper receives this view only when a focused style
                            // exists; without one, no button-specific click action is attached
                            // here.
                            if (hasFocusState) {
                                buttonWidget.clickAction(this)
                            }
                        }
                    buttonView
                }

                // TEXT and FEEDBACK_TEXT share one construction path and differ only in how a
                // missing text alignment is handled.
                TemplateTypes.TEXT, TemplateTypes.FEEDBACK_TEXT -> {
                    val textWidget = TextWidget(viewContext, viewCallback)
                    sdkInstance.logger.log { "TextWidget: Log: WidgetBinding: $widget" }

                    val textView =
                        TextView(context).apply {
                            text = content
                            isAllCaps = false
                            // The style must be a TextConfig for both text types, or the cast
                            // throws.
                            val jsConfig = style as TextConfig
                            val textStyle = jsConfig.font
                            textSize = textStyle.size
                            setTextColor(ViewStyleUtils.getTextColor(sdkInstance, jsConfig))
                            val resources = context.resources
                            val packageName = context.packageName
                            val resource = resources.getIdentifier(textStyle.name, "font", packageName)
                            if (resource > 0) {
                                typeface = ResourcesCompat.getFont(context, resource)
                            }

                            val deviceDimensions = viewDimensions.deviceDimensions
                            val viewSize = InAppHelper.resolveSize(deviceDimensions, style)
                            // Text always has the container width deducted, unlike the button,
                            // which deducts it only for non-intrusive campaigns.
                            viewSize.width -= containerDimension.width
                            sdkInstance.logger.log { "TextWidget: Dimensions: $viewSize" }
                            sdkInstance.logger.log { "TextWidget: ContainerDimens: $containerDimension" }

                            // Height is forced to WRAP_CONTENT, so the text's line count decides
                            // the height whatever resolveSize produced.
                            viewSize.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            val padding = InAppHelper.resolvePadding(jsConfig.padding, deviceDimensions)
                            sdkInstance.logger.log { "TextWidget: Padding: $padding dp" }
                            setPadding(padding.left, padding.top, padding.right, padding.bottom)
                            sdkInstance.logger.log {
                                "TextWidget: View most suited dimensions: $viewSize"
                            }

                            val textViewParams = LinearLayout.LayoutParams(viewSize.width, viewSize.height)
                            ViewStyleUtils.setLayoutGravity(textViewParams, parentOrientation, jsConfig)
                            val margins = InAppHelper.resolveMargin(deviceDimensions, jsConfig.margin)
                            textViewParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
                            layoutParams = textViewParams

                            // A GradientDrawable is always installed, even with no color or
                            // border, so the TextView's default background is replaced in every
                            // case.
                            val backgroundDrawable = GradientDrawable()
                            jsConfig.background?.color?.let {
                                backgroundDrawable.setColor(ViewStyleUtils.getColor(it))
                            }
                            jsConfig.border?.let { borderStyle ->
                                ViewStyleUtils.applyBorder(borderStyle, backgroundDrawable, density)
                            }
                            ViewStyleUtils.setBackground(this, backgroundDrawable)

                            // With no alignment, non-intrusive TEXT keeps the TextView's default
                            // gravity. Every other combination, including non-intrusive
                            // FEEDBACK_TEXT, is centred.
                            val textGravity = ViewStyleUtils.getGravity(jsConfig.textAlignment)
                            if (textGravity != null) {
                                gravity = textGravity or Gravity.CENTER
                            } else if (payload.templateType != "NON_INTRUSIVE" ||
                                widgetType == TemplateTypes.FEEDBACK_TEXT
                            ) {
                                gravity = Gravity.CENTER
                            }
                            // HIDDEN maps to INVISIBLE rather than GONE, so the text still takes
                            // up its laid-out space.
                            visibility = if (jsConfig.visibility == VisibilityState.HIDDEN) View.INVISIBLE else View.VISIBLE
                            // A maxLines of -1 leaves the line count unlimited; any other value
                            // caps the lines and ends the last visible line with an ellipsis.
                            val maxLinesCount = jsConfig.maxLines
                            if (maxLinesCount != -1) {
                                maxLines = maxLinesCount
                                ellipsize = TextUtils.TruncateAt.END
                            }
                            // As with buttons, the text helper receives the view only when a
                            // focused style exists.
                            if (jsConfig.focusedState != null) {
                                textWidget.clickAction(this)
                            }
                        }
                    sdkInstance.logger.log { "TextWidget: TextView: Created for $widget" }
                    textView
                }

                // Handles static images and GIFs; only GIFs in a container with a display size
                // become a sticky nudge wrapped in extra layouts.
                TemplateTypes.IMAGE -> {
                    val imageWidget = ImageWidget(viewContext, campaignView)
                    sdkInstance.logger.log { "ImageWidget: Log: WidgetBinding: $widget" }
                    // Images and GIFs are rendered through Glide-based helpers, so the branch
                    // stops before any download when the library is absent.
                    if (!ActivityUtils.isGlideAvailable()) {
                        sdkInstance.logger.log(1) { "ImageWidget: Glide library not found" }
                        throw UnsupportedOperationException(
                            "Library support not found: Image and GIF require Glide library.",
                        )
                    }

                    val isGif = content != null && MediaUtils.isGif(content)
                    val ctaStyle = StyleExtractor.getPrimaryContainerStyle(payload)
                    val displaySize = ctaStyle.displaySize
                    // isStickyCta holds only for GIF content whose primary container declares a
                    // display size; static images never take the wrapped-nudge path.
                    val isStickyCta = isGif && displaySize != null
                    val jsConfig = style as ImageConfig
                    sdkInstance.logger.log { "ImageWidget: Creating image view" }

                    val deviceDimensions = viewDimensions.deviceDimensions
                    val viewSize: DeviceDimensions

                    // Sticky GIFs are sized from the container style: the full content size for
                    // FULLSCREEN, the resolved container size otherwise. Non-sticky images are
                    // sized from their own ImageConfig.
                    if (isStickyCta) {
                        if (displaySize == DisplaySize.FULLSCREEN) {
                            viewSize = InAppHelper.calculateContentSize(viewDimensions, ctaStyle)
                            sdkInstance.logger.log {
                                "ImageWidget: FULL_SCREEN: ImageSize: $viewSize"
                            }
                        } else {
                            viewSize = InAppHelper.resolveSize(deviceDimensions, ctaStyle)
                        }
                    } else {
                        viewSize = InAppHelper.resolveSize(deviceDimensions, jsConfig)
                    }
                    sdkInstance.logger.log { "ImageWidget: IMAGE Size: $viewSize" }

                    // Available size once the container's own dimensions are deducted
                    val imageSize =
                        DeviceDimensions(
                            viewSize.width - containerDimension.width,
                            viewSize.height - containerDimension.height,
                        )

                    // The GIF file is kept only on the GIF path and is passed to the image nudge;
                    // static images and null content leave it null.
                    val gifVideoImageFile: File?
                    val gifVideoImageView = ImageView(context)
                    val campaignId = payload.campaignId
                    if (isGif) {
                        sdkInstance.logger.log { "ImageWidget: Image type: isGif" }
                        if (content != null) {
                            val imageFile =
                                InAppFileManager(context, sdkInstance).getGifFromUrl(
                                    content,
                                    campaignId,
                                )
                            // A file that is missing on disk after the fetch is treated the same
                            // as a failed download.
                            if (imageFile == null || !imageFile.exists()) {
                                throw ImageNotFoundException("Gif Download failure")
                            }
                            gifVideoImageFile = imageFile

                            sdkInstance.logger.log { "ImageWidget: Gif style: $jsConfig" }
                            // GIF height follows the configured aspect ratio, not the file's
                            // pixels, and is computed in Double then truncated. For example,
                            // imageHeight 300 and imageWidth 400 at a width of 800 px give 600 px.
                            imageSize.height =
                                (jsConfig.imageHeight * imageSize.width.toDouble() / jsConfig.imageWidth).toInt()
                            sdkInstance.logger.log {
                                "ImageWidget: deduced ImageSize: $imageSize"
                            }

                            // Sticky GIFs get FrameLayout params and FIT_XY to fill exactly the
                            // computed box inside their wrapper. Inline GIFs get LinearLayout
                            // params and FIT_CENTER, which scales the image to fit while keeping
                            // its proportions.
                            if (isStickyCta) {
                                gifVideoImageView.layoutParams =
                                    FrameLayout.LayoutParams(imageSize.width, imageSize.height)
                                        .apply {
                                            gravity = Gravity.CENTER
                                        }
                                gifVideoImageView.scaleType = ImageView.ScaleType.FIT_XY
                            } else {
                                gifVideoImageView.layoutParams =
                                    LinearLayout.LayoutParams(
                                        imageSize.width,
                                        imageSize.height,
                                    )
                                gifVideoImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            }
                            ActivityUtils.loadGif(
                                viewContext.sdkInstance,
                                context,
                                gifVideoImageView,
                                imageFile,
                                jsConfig.border,
                                viewContext.density,
                            )
                            sdkInstance.logger.log { "ImageWidget: View creation successful" }
                        } else {
                            gifVideoImageFile = null
                        }
                    } else {
                        sdkInstance.logger.log { "ImageWidget: isFetching bitmap" }
                        if (content != null) {
                            // The Elvis throw turns a null bitmap into ImageNotFoundException, so
                            // a failed download never reaches the size arithmetic.
                            val imageBitmap =
                                InAppFileManager(
                                    context,
                                    sdkInstance,
                                ).getImageFromUrl(
                                    context,
                                    content,
                                    campaignId,
                                ) ?: throw ImageNotFoundException("Image download failure")
                            val imageResolution =
                                DeviceDimensions(
                                    imageBitmap.width,
                                    imageBitmap.height,
                                )
                            sdkInstance.logger.log { "ImageWidget: Ratio: $imageResolution" }
                            // Height follows the bitmap's aspect ratio in integer arithmetic,
                            // multiplying before dividing. For example, a 1080 x 720 bitmap at a
                            // width of 540 px gives 720 * 540 / 1080 = 360 px.
                            imageSize.height = imageResolution.height * imageSize.width / imageResolution.width
                            sdkInstance.logger.log {
                                "ImageWidget: deduced ImageSize: $imageSize"
                            }

                            gifVideoImageView.layoutParams =
                                LinearLayout.LayoutParams(
                                    imageSize.width,
                                    imageSize.height,
                                )
                            // The bitmap loaded into the view is the one scaled to imageSize, not
                            // the downloaded original.
                            val scaledBitmap = ViewStyleUtils.scaleBitmap(imageBitmap, imageSize)
                            ActivityUtils.loadBitmap(
                                viewContext.density,
                                viewContext.sdkInstance,
                                jsConfig.border,
                                context,
                                gifVideoImageView,
                                scaledBitmap,
                                false,
                            )
                            sdkInstance.logger.log { "ImageWidget: View creation successful" }
                        }
                        gifVideoImageFile = null
                    }

                    // The new FrameLayout params copy only the width and height chosen above.
                    // Gravity set in the GIF branch is dropped and decided again below, and these
                    // params then replace the view's earlier ones.
                    val imageParams =
                        FrameLayout.LayoutParams(
                            gifVideoImageView.layoutParams.width,
                            gifVideoImageView.layoutParams.height,
                        )
                    // Sticky GIFs are always centred. Otherwise the configured alignment applies;
                    // with none, a vertical parent centres the image horizontally and a horizontal
                    // parent leaves gravity unset.
                    if (isStickyCta) {
                        imageParams.gravity = Gravity.CENTER
                    } else {
                        val gravity = ViewStyleUtils.getGravity(jsConfig.alignment)
                        if (gravity == null) {
                            if (Orientation.VERTICAL == parentOrientation) {
                                imageParams.gravity = Gravity.CENTER_HORIZONTAL
                            }
                        } else {
                            imageParams.gravity = gravity
                        }
                    }
                    // Margins and padding are resolved against the device dimensions, after the
                    // image box size is fixed.
                    val margin = InAppHelper.resolveMargin(deviceDimensions, jsConfig.margin)
                    sdkInstance.logger.log { "ImageWidget: Margins: $margin" }
                    imageParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)

                    gifVideoImageView.layoutParams = imageParams

                    val padding = InAppHelper.resolvePadding(jsConfig.padding, deviceDimensions)
                    sdkInstance.logger.log { "ImageWidget: Padding: $padding" }
                    gifVideoImageView.setPadding(padding.left, padding.top, padding.right, padding.bottom)

                    // On the sticky path, the image goes into outerLayout with a hidden control
                    // wrapper over it. ImageNudgeContent receives the view, file and style that
                    // drive the nudge.
                    if (isStickyCta) {
                        sdkInstance.logger.log { "ImageWidget: View wrapped in another layout" }
                        val imageNudgeContent: NudgeBuilder =
                            ImageNudgeContent(
                                NudgeRenderContext(viewContext.context, viewContext.sdkInstance, viewContext.viewMeta),
                                gifVideoImageView,
                                gifVideoImageFile,
                                jsConfig,
                            )
                        sdkInstance.logger.log { "ImageNudge: initialising..." }
                        val outerLayout = FrameLayout(context)
                        outerLayout.addView(gifVideoImageView)

                        // isStickyCta already required a non-null display size from this same
                        // lookup; the Elvis throw covers a null result.
                        imageNudgeContent.currentDisplaySize =
                            StyleExtractor.getPrimaryContainerStyle(payload).displaySize
                                ?: throw CouldNotCreateViewException(
                                    "'displaySize' is not defined for primary container.",
                                )

                        // The content size is read from the final image params, so it matches the
                        // box computed in the GIF branch.
                        val nudgeContentSize =
                            DeviceDimensions(
                                gifVideoImageView.layoutParams.width,
                                gifVideoImageView.layoutParams.height,
                            )

                        val currentDisplaySize = imageNudgeContent.currentDisplaySize
                        sdkInstance.logger.log {
                            "ImageNudge: Building nudge-content"
                        }
                        // The wrapper is filled by buildNudge and added to outerLayout after the
                        // image, so the FrameLayout draws it above the image.
                        val nudgeContentWrapper = FrameLayout(context)

                        imageNudgeContent.buildNudge(
                            campaignView,
                            outerLayout,
                            nudgeContentSize,
                            currentDisplaySize,
                            nudgeContentWrapper,
                            gifVideoImageView,
                        )
                        // The wrapper covers the whole outer layout, anchored to the bottom, and
                        // starts GONE so the image is seen alone at first.
                        val cutoutParams =
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            ).apply {
                                gravity = Gravity.BOTTOM
                            }
                        nudgeContentWrapper.layoutParams = cutoutParams
                        nudgeContentWrapper.visibility = View.GONE
                        sdkInstance.logger.log {
                            "ImageNudge: nudge-content wrapper created"
                        }
                        outerLayout.addView(nudgeContentWrapper)
                        // This click listener receives the nudge content and wrapper; it is
                        // replaced further down in this method when the widget has click actions.
                        outerLayout.setOnClickListener(
                            NudgeClickListener(
                                4,
                                imageNudgeContent,
                                nudgeContentWrapper,
                            ),
                        )
                        imageNudgeContent.updateControls(
                            nudgeContentWrapper,
                            true,
                        )

                        // Under a LinearLayout parent, the wrapped GIF fills both dimensions with
                        // a weight of 0.9.
                        val outerParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            ).apply {
                                weight = 0.9f
                            }
                        outerLayout.layoutParams = outerParams
                        sdkInstance.logger.log { "ImageNudge: initialised" }
                        outerLayout
                    } else {
                        sdkInstance.logger.log { "ImageWidget: Image view creation completed: $widget" }
                        gifVideoImageView
                    }
                }

                // Rating types are built entirely by RatingWidget, which receives inAppView; only
                // the shared id, focus and action setup below is applied on top.
                TemplateTypes.RATING -> {
                    val ratingWidget =
                        RatingWidget(
                            viewContext,
                            TemplateTypes.RATING,
                            inAppView,
                        )
                    ratingWidget.createView(widget, parentOrientation, containerDimension)
                }

                TemplateTypes.CUSTOM_RATING -> {
                    val ratingWidget =
                        RatingWidget(
                            viewContext,
                            TemplateTypes.CUSTOM_RATING,
                            inAppView,
                        )
                    ratingWidget.createView(widget, parentOrientation, containerDimension)
                }

                // The close button shows the campaign's image when one can be fetched, otherwise
                // the bundled default drawable.
                TemplateTypes.CLOSE_BUTTON -> {
                    val closeWidget = CloseButtonWidget(viewContext)
                    sdkInstance.logger.log { "CloseButtonWidget: Log: WidgetBinding: $widget" }

                    var bitmap: Bitmap? = null
                    val imagePath = content
                    if (imagePath != null) {
                        bitmap =
                            InAppFileManager(context, sdkInstance).getImageFromUrl(
                                context,
                                imagePath,
                                payload.campaignId,
                            )
                    }
                    // An absent or failed download falls back to the bundled resource.
                    // BitmapFactory returns null when that resource cannot be decoded, and then
                    // the view gets no image.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.mengage_default_close)
                    }
                    // Sizes are dp values multiplied by density and truncated. At density 3.0 the
                    // view is 126 px square, the bitmap 72 px and each padding 18 px, leaving 90
                    // px inside the padding for the 72 px image.
                    val viewSize = (42 * density).toInt()
                    val contentSize = (24 * density).toInt()
                    val imageView = ImageView(context)
                    val reSizedImageBitmap =
                        if (bitmap != null) {
                            sdkInstance.logger.log { "CloseButtonWidget: Bitmap downloaded...." }
                            Bitmap.createScaledBitmap(bitmap, contentSize, contentSize, true)
                        } else {
                            null
                        }
                    imageView.setImageBitmap(reSizedImageBitmap)

                    val params =
                        RelativeLayout.LayoutParams(
                            viewSize,
                            viewSize,
                        )
                    val padding = (6 * density).toInt()
                    imageView.setPadding(padding, padding, padding, padding)
                    imageView.layoutParams = params
                    imageView.isClickable = true
                    sdkInstance.logger.log { "CloseButtonWidget: View creation successful: $widget" }
                    imageView
                }

                // Fetches a remote video and reads its size and audio flag. The player is then
                // sized for the display mode and wrapped with control buttons and listeners.
                TemplateTypes.VIDEO -> {
                    val videoWidget = VideoWidget(viewContext, campaignView)
                    sdkInstance.logger.log { "VideoWidget: GWC: creating video view" }

                    val nudgeContent = VideoNudgeBuilder(viewContext, widget)
                    sdkInstance.logger.log { "VideoNudge: initialising..." }
                    // The container style is reused for sizing and for the prepared listener; the
                    // primary container must declare a display size, or no view is created.
                    val containerStyle = StyleExtractor.getPrimaryContainerStyle(payload)
                    nudgeContent.currentDisplaySize =
                        StyleExtractor.getPrimaryContainerStyle(payload).displaySize
                            ?: throw CouldNotCreateViewException(
                                "'displaySize' is not defined for primary container.",
                            )

                    val outerLayout = FrameLayout(context)

                    val videoUrl = component.content as String?
                    val videoUrlAvailable = videoUrl.orEmpty()
                    val campaignId = payload.campaignId
                    val fileManager = nudgeContent.fileManager
                    val fileManagerSdkInstance = fileManager.sdkInstance
                    fileManagerSdkInstance.logger.log {
                        "InAppFileManager: fetching video for campaign: $campaignId"
                    }

                    // Only remote videos are fetched, any other source resolves to no uri
                    val fetchedVideoUrl =
                        try {
                            // Empty or non-HTTP sources short-circuit to null, and any throw from
                            // getVideo is logged and also becomes null. Every fetch failure
                            // therefore ends as the single VideoNotFoundException below.
                            if (videoUrlAvailable.startsWith("https://") ||
                                videoUrlAvailable.startsWith("http://")
                            ) {
                                fileManager.getVideo(videoUrlAvailable, campaignId)
                            } else {
                                null
                            }
                        } catch (t: Throwable) {
                            fileManagerSdkInstance.logger.log(1, t) { "InAppFileManager: unable to fetch video" }
                            null
                        }
                    if (fetchedVideoUrl == null) {
                        throw VideoNotFoundException("Error while fetching video from url: ${component.content}")
                    }

                    // The error listener is attached before the URI is assigned to the player.
                    nudgeContent.videoView.setOnErrorListener(VideoErrorListener(nudgeContent, campaignView))

                    sdkInstance.logger.log { "VideoNudge: Showing video uri: $fetchedVideoUrl" }
                    nudgeContent.videoView.setVideoURI(fetchedVideoUrl)
                    sdkInstance.logger.log { "VideoNudge: Video uri set: $fetchedVideoUrl" }

                    // A missing width or height, or an unparsable number, is caught by the generic
                    // handler and rethrown as CouldNotCreateViewException with one message. The
                    // retriever is released in finally on every path.
                    val retriever = MediaMetadataRetriever()
                    val hasAudio: Boolean
                    val actualVideoResolution: DeviceDimensions
                    val metaData: ViewSizeInfo
                    try {
                        retriever.setDataSource(context, fetchedVideoUrl)
                        val width =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                ?: throw CouldNotCreateViewException("unable to parse video width")
                        val height =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                ?: throw CouldNotCreateViewException("unable to parse video height")
                        val audioFlag = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                        // Audio counts as present only when the metadata reads "yes" in any letter
                        // case; a null value counts as no audio.
                        hasAudio = audioFlag?.equals("yes", ignoreCase = true) ?: false
                        actualVideoResolution = DeviceDimensions(width.toInt(), height.toInt())
                        metaData = ViewSizeInfo(actualVideoResolution, hasAudio)
                        sdkInstance.logger.log {
                            "VideoNudge: Extracted metadata: $metaData"
                        }
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(1, e) {
                            "VideoNudge: unable to fetch video dimensions"
                        }
                        throw CouldNotCreateViewException("unable to fetch video dimensions")
                    } finally {
                        retriever.release()
                    }

                    // Starts from the container's resolved size; the display-mode branch below may
                    // replace its width and height.
                    val displaySize = InAppHelper.resolveSize(viewDimensions.deviceDimensions, containerStyle)

                    sdkInstance.logger.log {
                        "VideoNudge: DefaultDisplaySize: $displaySize"
                    }
                    sdkInstance.logger.log {
                        "VideoNudge: Video metadata: $metaData"
                    }
                    // FULLSCREEN takes the full content width and RESIZED keeps the resolved
                    // width; both derive height from the video's aspect ratio in integer math. A
                    // 1920 x 1080 video at 1000 px wide gives 1080 * 1000 / 1920 = 562 px. Other
                    // display sizes keep the resolved size.
                    when (nudgeContent.currentDisplaySize) {
                        DisplaySize.FULLSCREEN -> {
                            val maxDisplaySize = InAppHelper.calculateContentSize(viewDimensions, containerStyle)
                            sdkInstance.logger.log {
                                "VideoNudge: MaxDisplaySize: $maxDisplaySize"
                            }
                            displaySize.width = maxDisplaySize.width
                            displaySize.height = actualVideoResolution.height * displaySize.width / actualVideoResolution.width
                        }

                        DisplaySize.RESIZED -> {
                            sdkInstance.logger.log { "VideoNudge: DisplaySize: RESIZED" }
                            displaySize.height = actualVideoResolution.height * displaySize.width / actualVideoResolution.width
                        }

                        else -> {}
                    }

                    sdkInstance.logger.log {
                        "VideoNudge: After Assigning Resolution: $displaySize"
                    }
                    // The container width is deducted after the height was derived, so the height
                    // still follows the undeducted width. For example, 1000 x 562 with a 40 px
                    // container becomes 960 x 562.
                    displaySize.width -= containerDimension.width

                    val videoLayoutParam =
                        FrameLayout
                            .LayoutParams(
                                displaySize.width,
                                displaySize.height,
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                    nudgeContent.videoView.layoutParams = videoLayoutParam
                    outerLayout.addView(nudgeContent.videoView)

                    val currentDisplaySize = nudgeContent.currentDisplaySize
                    sdkInstance.logger.log {
                        "VideoNudge: ResizeButtonWrapper: DisplaySize: ${nudgeContent.currentDisplaySize.name}"
                    }

                    // Back and pause/play buttons are created centred and hidden. They are then
                    // handed, with the player, to VideoNudgeBinding as its playback listener.
                    val nudgeContentWrapper = FrameLayout(context)
                    val backButton = nudgeContent.createControlButton(Gravity.CENTER, R.drawable.control_back_background)
                    backButton.setOnClickListener(BackClickListener(nudgeContent, 9))
                    backButton.visibility = View.GONE
                    nudgeContentWrapper.addView(backButton)

                    val pausePlayButton =
                        nudgeContent.createControlButton(Gravity.CENTER, R.drawable.control_pause_background)
                    pausePlayButton.setOnClickListener(SwitchClickListener(nudgeContent, 5))
                    pausePlayButton.visibility = View.GONE
                    nudgeContentWrapper.addView(pausePlayButton)
                    nudgeContent.videoView.setVideoPlaybackListener(
                        VideoNudgeBinding(nudgeContent, backButton, pausePlayButton, 0),
                    )

                    // Full-screen enter and exit buttons are only added for videos with an audio
                    // track. Both sit in the bottom-start corner, and each button's listener
                    // receives both buttons.
                    if (hasAudio) {
                        val exitFullScreen =
                            nudgeContent.createControlButton(
                                Gravity.BOTTOM or Gravity.START,
                                R.drawable.control_exit_fullscreen_background,
                            )
                        val enterFullScreen =
                            nudgeContent.createControlButton(
                                Gravity.BOTTOM or Gravity.START,
                                R.drawable.control_full_screen_background,
                            )

                        exitFullScreen.setOnClickListener(
                            DispatchingClickListener(
                                nudgeContent,
                                exitFullScreen,
                                enterFullScreen,
                                1,
                            ),
                        )
                        enterFullScreen.setOnClickListener(
                            MultiActionClickListener(
                                nudgeContent,
                                exitFullScreen,
                                enterFullScreen,
                                2,
                            ),
                        )

                        nudgeContentWrapper.addView(exitFullScreen)
                        nudgeContentWrapper.addView(enterFullScreen)
                        nudgeContent.updateControlButtons(true, exitFullScreen, enterFullScreen)
                    }
                    // buildNudge receives the video's own resolution as the content size, not the
                    // computed display size.
                    nudgeContent.buildNudge(
                        campaignView,
                        outerLayout,
                        actualVideoResolution,
                        currentDisplaySize,
                        nudgeContentWrapper,
                        nudgeContent.videoView,
                    )

                    val frameLayoutParams =
                        FrameLayout
                            .LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                    // The wrapper covers the whole outer layout, centred, and starts GONE.
                    nudgeContentWrapper.layoutParams = frameLayoutParams
                    nudgeContentWrapper.visibility = View.GONE

                    sdkInstance.logger.log {
                        "VideoNudge: adding swipe listener to video view..."
                    }
                    // The prepared listener gets the display size after the container deduction,
                    // together with the container style and dimensions.
                    nudgeContent.videoView.setOnPreparedListener(
                        VideoPreparedListener(
                            nudgeContent,
                            nudgeContentWrapper,
                            containerStyle,
                            displaySize,
                            containerDimension,
                        ),
                    )

                    // As with the image nudge, this click listener is replaced further down when
                    // the widget has click actions.
                    outerLayout.setOnClickListener(MultiClickListener(3, nudgeContent, nudgeContentWrapper))
                    nudgeContent.videoView.setOnCompletionListener(
                        VideoCompletionListener(nudgeContent, nudgeContentWrapper),
                    )
                    // Added last, so the FrameLayout draws the control wrapper above the video.
                    outerLayout.addView(nudgeContentWrapper)

                    // Width fills the parent and height wraps the video, with weight 0.9 and
                    // centred gravity under a LinearLayout parent.
                    val outerParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            weight = 0.9f
                            gravity = Gravity.CENTER
                        }
                    outerLayout.layoutParams = outerParams
                    sdkInstance.logger.log { "VideoNudge: initialised" }
                    outerLayout
                }
            }
        // This shared setup applies to every type's view, including the outer layouts of sticky
        // GIFs and videos.
        widgetView.run {
            // View ids are widget ids shifted by 30000, and navigation targets are shifted the
            // same way so they point at views created here. For example, widget 5 gets id 30005
            // and a neighbour id of 7 becomes 30007.
            id = (widget.id + 30000)
            isClickable = true

            val navigationIds = widget.navigationIds
            sdkInstance.logger.log { "WVF setNavigation(): $navigationIds" }
            // Without navigation ids, no next-focus ids are set and the platform's default focus
            // search applies.
            if (navigationIds == null) {
                sdkInstance.logger.log { "WVF setNavigation(): no navigation ids" }
            } else {
                nextFocusUpId = navigationIds.up + 30000
                nextFocusRightId = navigationIds.right + 30000
                nextFocusDownId = navigationIds.down + 30000
                nextFocusLeftId = navigationIds.left + 30000
                sdkInstance.logger.log { "WVF setNavigation(): navigation ids set" }
            }

            // Focusability in both touch and non-touch modes comes from the style alone, and it
            // decides below whether a focus listener is attached.
            val focusableState = style.focusable
            isFocusable = focusableState
            isFocusableInTouchMode = focusableState
        }

        sdkInstance.logger.log { "${widget.id}: ${widget.type} : Widget: Click-Actions: ${widget.actions}" }
        val clickActions = widget.actions
        val campaignPayload = viewContext.campaign

        sdkInstance.logger.log { "WVF addAction(): adding click actions" }
        // When actions exist, ClickListenerImpl replaces any click listener the view already had,
        // including those set on the nudge outer layouts.
        if (clickActions == null) {
            sdkInstance.logger.log { "WVF addAction(): no click actions" }
        } else {
            widgetView.setOnClickListener(
                ClickListenerImpl(
                    sdkInstance,
                    clickActions,
                    inAppView,
                    campaignPayload,
                    0,
                ),
            )
        }

        // Only focusable views get a FocusListener, which is given this factory, inAppView and the
        // widget.
        if (widgetView.isFocusable) {
            sdkInstance.logger.log { "WVF: adding focus change listener" }
            widgetView.setOnFocusChangeListener(
                FocusListener(this, inAppView, widget),
            )
        }
        return widgetView
    }

}
