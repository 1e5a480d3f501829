/*
 * Puts unrelated jobs behind one class through a single untyped delegate whose meaning depends on
 * how the instance was made. That delegate is a root layout from bind, a memoized provider chain
 * from the AppGraph constructor, or any object passed to the one-argument constructor. Each method
 * casts delegate to the type it needs: ContextHolder, ConstraintLayout, decay spec, analytics
 * connector or RuleData. Calling a method whose type does not match the delegate fails at that
 * cast.
 */
package app.scope

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.connector.AnalyticsConnector
import app.di.ProviderUtil
import app.di.base.BaseFactory
import app.di.combined.CombinedFactory
import app.di.graph.AppGraph
import garrelio.presentation.manager.ContextHolder
import app.di.modules.GraphModule
import app.di.result.ResultFactory
import app.di.switching.SwitchingFactory
import app.events.EventSink
import app.factories.ClassFactory
import app.rules.RuleData
import app.rules.dates.DateCalculator
import app.rules.values.ComparableValue
import app.rules.values.DateValue
import app.rules.values.ValueAccessor
import app.ui.animation.AnimationRunner
import app.ui.animation.ViewBinder
import app.ui.contexts.ContextBinding
import app.ui.core.ViewRoot
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date
import kotlin.coroutines.Continuation

class ViewBinding : ViewRoot, androidx.viewbinding.ViewBinding, ViewBinder, EventSink {
    // Holds the root view, the rule, the analytics logger, the context holder,
    // the animator host or the cached provider, depending on how this instance is used.
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * A new ContextBinding is built on each call from the holder's current context.
     */
    override fun get(): Any {
        val context = (delegate as ContextHolder).context as Context
        return ContextBinding(context)
    }

    /**
     * Returns the root view.
     */
    override fun getRoot(): View = delegate as ConstraintLayout

    /**
     * Animate transition.
     */
    override fun transition(
        target: ScrollScope,
        startValue: Float,
        endValue: Float,
        style: (Float) -> Unit,
        listener: Continuation<Any?>
    ): Any? {
        // Call animate.
        val animator =
            AnimationRunner.animate(
                target,
                startValue,
                AnimationState(0.0f, endValue),
                delegate as DecayAnimationSpec<Float>,
                style,
                listener
            )

        // The result of AnimationRunner.animate is returned unchanged. The Float constructor of
        // AnimationState takes its second argument, endValue here, as initial velocity, with 0f as
        // the start value.
        return animator
    }

    /**
     * Forwards the event to the analytics logger.
     */
    override fun logEvent(parameters: Bundle) {
        (delegate as AnalyticsConnector).logEvent("clx", "_ae", parameters)
    }

    // Builds the cached provider chain from the graph and keeps it as the delegate.
    constructor(graph: AppGraph) {
        // Providers are built in dependency order. The base provider feeds the switching one,
        // switching and class providers feed the combined one, and the result factory wraps the
        // combined one. Only that outermost memoized provider is stored in delegate.
        val module = GraphModule(graph)
        val baseProvider = ProviderUtil.memoize(BaseFactory(module))
        val switchingProvider = ProviderUtil.memoize(SwitchingFactory(2, module, baseProvider))
        val classProvider = ProviderUtil.memoize(ClassFactory(module))
        val combinedProvider =
            ProviderUtil.memoize(CombinedFactory(switchingProvider, classProvider, module, 1))
        delegate = ProviderUtil.memoize(ResultFactory(combinedProvider))
    }

    /**
     * Leaves delegate null, so every method fails its cast until delegate is assigned.
     */
    constructor()

    companion object {
        /**
         * Bind view, failing if the expected child view is missing.
         */
        @JvmStatic
        fun bind(view: View): ViewBinding {
            // The lookup only proves the text view exists; the found view is not kept. A missing
            // view throws with the ID's resource name in the message.
            ViewBindings.findChildViewById<QuicksandTextView>(view, R.id.tvMatchingEventParamKey)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.tvMatchingEventParamKey
                        )
                    )
                )
            // The root becomes the delegate that getRoot returns, and a root that is not a
            // ConstraintLayout fails this cast.
            return ViewBinding(view as ConstraintLayout)
        }
    }

    /**
     * Match date range.
     */
    fun matchesDateRange(fieldValue: Any?): Boolean {
        // Extract rule metadata.
        val rule = this.delegate as RuleData
        // The rule's operator picks the branch below, and upperValue is read only by between.
        val timeMode = rule.timeMode
        val startDate = rule.value
        val endDateOpt = rule.upperValue
        val op =
            rule.operator

        // Create calculator instance.
        val calc =
            DateCalculator(null)
        // Create date value wrapper.
        val dateValue =
            DateValue(fieldValue, timeMode, op, null)


        // Create start date value wrapper.
        val startDateValue =
            DateValue(startDate, timeMode, op, null)


        // Create end date value wrapper.
        val endDateNotNull =
            DateValue(endDateOpt, timeMode, op, null)


        // An operator that matches no branch returns false at the end.
        when (op) {
            "inTheLast" -> {
                // The current time is formatted and rewrapped with the absolute mode, so now
                // ignores the rule's time mode. The field is checked against start, then now.
                val nowDateStr = calc.format(Date())
                val nowDateValue =
                    DateValue(nowDateStr, "absolute", "inTheLast", null)
                val range = DateCalculator.inRange(dateValue, startDateValue, nowDateValue)
                return range
            }

            "inTheNext" -> {
                // For inTheNext the order flips to now, then start, with start flagged atEndOfDay
                // first.
                startDateValue.atEndOfDay = true
                val nowDateStr = calc.format(Date())
                val nowDateValue =
                    DateValue(nowDateStr, "absolute", "inTheNext", null)
                val range = DateCalculator.inRange(dateValue, nowDateValue, startDateValue)
                return range
            }

            "exists" -> {
                // exists ignores the rule's values and checks only that the field's wrapped value
                // is non-null.
                return dateValue.value() != null
            }

            "on" -> {
                // on and today run the same same-day check, and both compare against the rule's
                // start value rather than the current date.
                val sameDay = calc.sameDay(dateValue, startDateValue)
                return sameDay
            }

            "today" -> {
                val sameDay = calc.sameDay(dateValue, startDateValue)
                return sameDay
            }

            "after" -> {
                // after is strict, so a field equal to the start value gives false.
                return dateValue.compareTo(startDateValue) > 0
            }

            "before" -> {
                // before flags start atEndOfDay and negates field >= start, so an equal value
                // gives false.
                startDateValue.atEndOfDay = true

                val date = dateValue
                val end = startDateValue
                val b = date >= end
                return !b
            }

            "between" -> {
                // relative_past passes the upper value, then start, with start flagged atEndOfDay.
                // relative_future flags the upper value and passes start, then upper. Any other
                // mode passes start, then upper, with neither flagged.
                val equal = timeMode == "relative_past"
                if (equal) {
                    startDateValue.atEndOfDay = true
                    val range = DateCalculator.inRange(dateValue, endDateNotNull, startDateValue)
                    return range
                } else {
                    if (timeMode == "relative_future") {
                        endDateNotNull.atEndOfDay = true
                        val range = DateCalculator.inRange(dateValue, startDateValue, endDateNotNull)
                        return range
                    }
                    val range = DateCalculator.inRange(dateValue, startDateValue, endDateNotNull)
                    return range
                }
            }
        }

        return false
    }

    /**
     * Check if value matches rule condition.
     */
    fun matchesCondition(fieldValue: Any?): Boolean {
        // Extract rule metadata.
        val rule = this.delegate as RuleData
        // Time mode and upper value play no part here.
        val value = rule.value
        val op =
            rule.operator

        // Create value wrapper.
        val valueWrapper =
            ComparableValue(fieldValue)
        // Create value wrapper.
        val valueWrapper2 =
            ComparableValue(value)


        // Only exists and is are handled. exists needs a non-null field value, and is needs
        // compareTo to give exactly zero; any other operator returns false.
        when (op) {
            "exists" -> {
                return (valueWrapper as ValueAccessor).value() != null
            }

            "is" -> {
                return valueWrapper.compareTo(valueWrapper2) == 0
            }
        }

        return false
    }
}
