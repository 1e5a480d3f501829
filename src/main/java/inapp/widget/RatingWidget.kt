/*
 * Builds the rating bar view for an in-app widget. createView picks a star bar or a custom icon
 * bar from viewType and reads count, step and look from the widget's style. It sizes the bar in
 * pixels from the resolved campaign dimensions, then applies gravity, margins and an optional
 * border before returning the view. Only the custom bar gets a RatingChangeListener, which later
 * acts on the chosen rating through inAppView.
 */
package inapp.widget

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.inapp.support.InAppHelper
import app.inapp.view.ViewStyleUtils
import app.session.ParentOrientation
import app.session.RatingIconType
import app.session.TemplateTypes
import app.tasks5.NavRoutes
import app.widget.InAppWidget
import app.widget.WidgetContext
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import ratings.RatingsPayload
import core.model.DeviceDimensions
import styles.CustomRatingConfig
import styles.RatingConfig
import styles.StarRatingConfig

internal class RatingWidget(widgetContext: WidgetContext,
                            private val viewType: TemplateTypes,
                            val inAppView: RelativeLayout
) : NavRoutes(widgetContext) {
    val tag = "InApp_8.7.1_RatingWidget"

    /**
     * Needs the component style to be a StarRatingConfig when viewType is RATING and a
     * CustomRatingConfig otherwise; a mismatch throws ClassCastException, which this method does
     * not catch.
     */
    fun createView(
        widget: InAppWidget,
        parentOrientation: ParentOrientation,
        deviceDimensions: DeviceDimensions
    ): View {
        val sdkInstance = widgetContext.sdkInstance
        sdkInstance.logger.log {
            "$tag create() : Will create rating widget: $widget, viewType: $viewType"
        }
        val payload = widget.component
        val context = widgetContext.context
        val density = widgetContext.density
        val viewMeta = widgetContext.viewMeta
        val ratingView: BaseRatingBar
        val config: RatingConfig
        val campaignDimensions: DeviceDimensions
        // Any viewType other than RATING takes the custom branch.
        if (viewType == TemplateTypes.RATING) {
            val view = MoERatingBar(
                context
            )
            ratingView = view
            val rating = payload.style as StarRatingConfig
            config = rating
            ratingView.numStars = config.numStars
            // With halfStep set, the bar can stop at halves, such as 3.5 of 5; otherwise it takes
            // only whole values.
            if (rating.halfStep) ratingView.stepSize = 0.5f else ratingView.stepSize = 1f
            view.setColor(ViewStyleUtils.getColor(rating.color))
            // Height is size times density, truncated to Int: size 40 at density 2.75 gives 110
            // px. Width comes from resolveSize against the viewMeta device dimensions.
            campaignDimensions = DeviceDimensions(
                width = InAppHelper.resolveSize(viewMeta.deviceDimensions, config).width,
                height = (config.size * density).toInt()
            )
        } else {
            val view = MoECustomRatingBar(
                context, RatingIconType.STAR
            )
            ratingView = view
            val rating = payload.style as CustomRatingConfig
            ratingView.numStars = rating.numStars
            ratingView.stepSize = 1f
            // Icons come from the content, which must be a RatingsPayload; RatingChangeListener
            // reads the same icons to map a rating to a name.
            view.setRatingIcons((payload.content as RatingsPayload).icons)
            campaignDimensions = DeviceDimensions(
                width = InAppHelper.resolveSize(viewMeta.deviceDimensions, rating).width,
                height = (rating.size * density).toInt()
            )
            sdkInstance.logger.log { "$tag create() : Setting on rating bar change listener" }
            // The listener keeps this widget for its tag, context and inAppView, and keeps the
            // InAppWidget for its actions.
            ratingView.onRatingBarChangeListener =
                RatingChangeListener(this, widget)
            sdkInstance.logger.log { "$tag generateRatingBar() : Added custom rating bar" }
            config = rating
        }
        // Set on both bar kinds, so the bar takes input instead of only showing a value.
        ratingView.setIsIndicator(false)

        // non-intrusive campaigns leave out the given width
        if (widgetContext.campaign.templateType == "NON_INTRUSIVE") {
            // For example, a resolved width of 900 px minus a passed width of 120 leaves 780 px.
            // The passed dimensions are used nowhere else.
            campaignDimensions.width -= deviceDimensions.width
        }
        sdkInstance.logger.log { "$tag create() : Campaign dimensions: $campaignDimensions" }

        val widgetParams = LinearLayout.LayoutParams(
            campaignDimensions.width,
            campaignDimensions.height
        )
        // Gravity depends on the parent's orientation and on the style config.
        ViewStyleUtils.setLayoutGravity(widgetParams, parentOrientation, config)
        // Margins are resolved against the viewMeta device dimensions, not the passed ones.
        val margin = InAppHelper.resolveMargin(viewMeta.deviceDimensions, config.margin)
        widgetParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)

        ratingView.layoutParams = widgetParams
        // A new GradientDrawable becomes the background even when there is no border; it only gets
        // a border drawn when config.border is set.
        val drawable = GradientDrawable()
        val border = config.border
        if (border != null) {
            ViewStyleUtils.applyBorder(border, drawable, density)
        }
        ViewStyleUtils.setBackground(ratingView, drawable)

        sdkInstance.logger.log {
            "$tag create() : widget: $widget creation completed"
        }
        return ratingView
    }
}
