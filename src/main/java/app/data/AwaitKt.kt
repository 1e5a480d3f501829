/*
 * Gathers separate static helpers. They pack and round Compose geometry, wait for a pointer press,
 * compute one entry of a 4x4 matrix product, place a text cursor, join jobs and await deferreds,
 * and run a runtime permission plus app-op check. They also find a progression's last element,
 * observe LiveData inside Compose, fill a TextStyle with concrete defaults and turn a Firebase
 * AuthCredential into a zzajb. Apart from the locale cache used by resolveDefaults, the helpers
 * keep no state. observeAsState is the only helper that calls another one here. An instance is a
 * Gson ObjectConstructor producing empty deques, and it also builds size-clamped ChunkedReaders.
 */
package app.data

import android.app.AppOpsManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.LocaleList
import android.os.Process

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import app.api.callbacks.DimensionResources
import app.inapp.support.InAppHelper
import app.util2.InternalUtils

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential

import buffer.SegmentBuffer

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzajb
import com.google.common.base.VerifyException

import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.graphics.drawscope.Fill
import com.google.gson.internal.ObjectConstructor

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

import kotlin.Function1

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.input.TransformedText

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.Job
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

import kotlin.NoWhenBranchMatchedException

import livedata.ObserverEffect

import androidx.compose.ui.text.intl.Locale as AppLocale
import androidx.compose.ui.text.intl.LocaleList as AppLocaleList
import locale.PlatformLocales

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.isSecondaryPressed

import androidx.appcompat.widget.AppCompatDrawableManager

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.structuralEqualityPolicy

import streams.ChunkedReader

import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult

import androidx.compose.foundation.text.DefaultCursorThickness

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

class AwaitKt : ObjectConstructor<Any> {

    companion object {
        /**
         * Public mutable flag exposed to Java as a static field; it starts false and no code in
         * this class reads or changes it.
         */
        @JvmField
        var primaryFlag: Boolean = false

        /**
         * Like primaryFlag, a public static field that starts false and is neither read nor
         * written in this class.
         */
        @JvmField
        var secondaryFlag: Boolean = false

        /** Whether the app is in the foreground (its process lifecycle at least started). */
        val isUserOnApp: Boolean
            get() = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState
                .isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)

        // Both arguments pack two ints: the high 32 bits and the low 32 bits.
        @JvmStatic
        fun intRectOf(offset: Long, size: Long): IntRect {
            // offset holds left in its high 32 bits and top in its low 32 bits; size holds width
            // and height the same way, and right and bottom are those added to left and top.
            // Example: offset (10 shl 32) or 20 with size (30 shl 32) or 40 gives IntRect(10, 20,
            // 40, 60). toInt keeps the low word's sign, so a low word of 0xFFFFFFFF reads as -1.
            val left = (offset shr 32).toInt()
            val top = (offset and 0xffffffffL).toInt()
            return IntRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun roundRectOf(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): RoundRect {
            // The x and y of the packed cornerRadius are read and packed again through
            // InAppHelper.packFloatPair, and that single radius is then given to all four corners.
            val radius = CornerRadius(InAppHelper.packFloatPair(CornerRadius(cornerRadius).x, CornerRadius(cornerRadius).y))
            return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
        }

        // Waits for an event in which every change has just been pressed and is not consumed.
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitFirstDown(): PointerInputChange {
            // Loops until an event qualifies. awaitPointerEvent suspends between events, so apart
            // from returning, the loop ends only when that call throws, as on cancellation of the
            // calling coroutine.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // An event is inspected only if its buttons have a bit of 0x42 set (the secondary or the
                // stylus secondary button). Otherwise the loop waits for the next event.
                if (event.buttons.isSecondaryPressed) {
                    val changes = event.changes
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        // A change disqualifies the whole event if it was consumed, was already
                        // pressed in the previous event (so it is not a new press), or is not
                        // pressed now; one such change is enough to wait for the next event.
                        if (change.isConsumed || change.previousPressed || !change.pressed) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        // The first change of the qualifying event is returned even when several
                        // pointers went down together.
                        return changes[0]
                    }
                }
            }
        }

        // Dot product of a row of the first 4x4 matrix with a column of the second.
        @JvmStatic
        fun rowTimesColumn(row: Int, column: Int, lhs: FloatArray, rhs: FloatArray): Float {
            // Both arrays are read as row-major 4x4 matrices of at least 16 floats, so lhs[row*4 +
            // k] meets rhs[k*4 + column] and the result is entry (row, column) of lhs times rhs.
            // Example: row 1, column 2 multiplies lhs[4..7] with rhs[2], rhs[6], rhs[10] and
            // rhs[14]. row and column must lie in 0 to 3.
            val offset = row * 4
            val first = lhs[offset] * rhs[column]
            val second = lhs[offset + 1] * rhs[4 + column] + first
            val third = lhs[offset + 2] * rhs[8 + column] + second
            return lhs[offset + 3] * rhs[12 + column] + third
        }

        @JvmStatic
        fun cursorRect(
            density: Density,
            offset: Int,
            transformedText: TransformedText,
            layoutResult: TextLayoutResult?,
            isRtl: Boolean,
            width: Int
        ): Rect {
            val rect = if (layoutResult != null) {
                // The offset refers to the untransformed text, so it is mapped through the offset
                // mapping before the layout is asked for a cursor rect.
                layoutResult.getCursorRect(transformedText.offsetMapping.originalToTransformed(offset))
            } else {
                // Without a layout result the cursor starts from Rect.Zero, giving a zero-height
                // rect from 0 to thickness, or mirrored against width in RTL.
                Rect.Zero
            }
            // Thickness is DefaultCursorThickness converted to whole pixels for this density.
            val thickness = with(density) { DefaultCursorThickness.roundToPx() }
            val left = rect.left
            // Only the left edge of the layout's cursor rect is used, and the width comes from
            // thickness. In RTL the span is mirrored against width: width 100, left 10 and
            // thickness 2 give 88 to 90, while LTR gives 10 to 12.
            val start = if (isRtl) width - left - thickness else left
            val end = if (isRtl) width - left else thickness + left
            return Rect(start, rect.top, end, rect.bottom)
        }

        @JvmStatic
        suspend fun <T> awaitAll(deferreds: List<Deferred<T>>): List<T> {
            // An empty list returns a new empty list without calling the vararg awaitAll.
            if (deferreds.isEmpty()) {
                return emptyList()
            }
            // Results come back in list order; the kotlinx awaitAll fails as soon as any deferred
            // fails.
            return awaitAll(*deferreds.toTypedArray())
        }

        @JvmStatic
        fun checkProvidedValue(value: Any?) {
            // Null is rejected with a NullPointerException; any other value passes with no effect.
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        // Returns 0 when granted, -1 when the permission is denied and -2 when the app op is denied.
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            // The permission is checked for this process's own pid and uid, not for a calling
            // process.
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName: String? = context.packageName
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            // Any answer other than -1 moves on to the app-op check; -1 leaves the result at -1.
            if (checkPermission != -1) {
                // A permission with no app op counts as granted once the runtime check has passed.
                val op = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // When the context has no package name, the first package listed for the uid
                    // is used; a uid with no packages returns -1.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid = Process.myUid()
                    val currentPackageName = context.packageName
                    val mode: Int
                    // Both uids come from Process.myUid, so this branch turns on whether
                    // packageName still equals the context's own package; a package found by uid
                    // goes to noteProxyOpNoThrow instead.
                    if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                        val appOps = context.getSystemService(AppOpsManager::class.java)
                        val callingUid = Binder.getCallingUid()
                        // The op is checked first for the Binder calling uid. Only if that gives 0
                        // is it checked again for this uid with the context's op package name, and
                        // both must give 0. A missing AppOpsManager gives 1, which leads to -2.
                        var opMode = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                        if (opMode == 0) {
                            val opPackageName = context.opPackageName
                            opMode = if (appOps != null) appOps.checkOpNoThrow(op, myUid, opPackageName) else 1
                        }
                        mode = opMode
                    } else {
                        // The !! throws if the AppOpsManager service is missing.
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                    // Any mode other than 0 counts as denied by the app op.
                    if (mode != 0) {
                        return -2
                    }
                }
                // Reached only when the runtime check passed and any app op for the permission
                // gave 0.
                result = 0
            }
            return result
        }

        @JvmStatic
        fun minDimension(bounds: IntArray): Int {
            // bounds is read as left, top, right, bottom: [0, 0, 30, 20] gives min(30, 20) = 20,
            // and an inverted rect gives a negative number.
            return Math.min(bounds[2] - bounds[0], bounds[3] - bounds[1])
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? {
            // Loads through AppCompat's shared AppCompatDrawableManager instance rather than
            // through the Context directly.
            return AppCompatDrawableManager.get().getDrawable(context, resId)
        }

        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // Finds the last value reached from start in steps of step without passing end, using
            // a modulo that is never negative. Example: start 1, end 10, step 4 gives 9 (1, 5, 9).
            // An empty range, such as start at or past end for a positive step, returns end
            // unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    // Kotlin's % keeps the dividend's sign, so -7 % 4 is -3, and adding step turns
                    // it into 1.
                    val endRemainder = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    // difference is how far end lies past the last element: for 1, 10, 4 it is (2
                    // - 1) % 4 = 1, so last = 10 - 1 = 9.
                    val difference = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Here step is at most 0, so this test catches only zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    // The negative case mirrors the positive one using the step's size: start 10,
                    // end 1, step -4 gives (2 - 1) % 4 = 1 and last = 1 + 1 = 2 (10, 6, 2).
                    val stepSize = -step
                    val startMod = start % stepSize
                    val startRemainder = if (startMod < 0) startMod + stepSize else startMod
                    val endMod = end % stepSize
                    val difference = (startRemainder - (if (endMod < 0) endMod + stepSize else endMod)) % stepSize
                    last += if (difference < 0) difference + stepSize else difference
                }
            }
            return last
        }

        // True when all four corners share one circular radius.
        @JvmStatic
        fun hasUniformCorners(roundRect: RoundRect): Boolean {
            // Radii are compared by exact float equality and each must match topLeft.x, so any
            // corner whose x differs from its y fails.
            val topLeft = roundRect.topLeftCornerRadius
            return topLeft.x == topLeft.y &&
                topLeft.x == roundRect.topRightCornerRadius.x &&
                topLeft.x == roundRect.topRightCornerRadius.y &&
                topLeft.x == roundRect.bottomRightCornerRadius.x &&
                topLeft.x == roundRect.bottomRightCornerRadius.y &&
                topLeft.x == roundRect.bottomLeftCornerRadius.x &&
                topLeft.x == roundRect.bottomLeftCornerRadius.y
        }

        @JvmStatic
        suspend fun joinList(jobs: List<Job>) {
            // Jobs are joined one after another in list order, and the call returns once every job
            // has completed. join does not rethrow a job's failure, only the caller's own
            // cancellation.
            val iterator = jobs.iterator()
            while (iterator.hasNext()) {
                val job = iterator.next()
                job.join()
            }
        }

        @JvmStatic
        suspend fun joinArray(jobs: Array<Job>) {
            // Same sequence as joinList, over an array.
            for (job in jobs) {
                job.join()
            }
        }

        @JvmStatic
        fun intStateOf(value: Int): MutableIntState {
            return mutableIntStateOf(value)
        }

        @JvmStatic
        fun observeAsState(liveData: LiveData<*>, composer: Composer): MutableState<Any?> {
            // The LiveData's current value is the fallback initial value, and 8 is passed as
            // changedFlags.
            return observeAsStateWithInitial(liveData, liveData.value, composer, 8)
        }

        // Remembers a state holding the current value and observes updates for the current lifecycle owner.
        @JvmStatic
        fun observeAsStateWithInitial(liveData: LiveData<*>, initial: Any?, composer: Composer, changedFlags: Int): MutableState<Any?> {
            // The owner comes from the nearest LocalLifecycleOwner, so observation follows that
            // owner's lifecycle.
            val owner: LifecycleOwner = composer.consume(LocalLifecycleOwner)
            // Remembered slots must be read in the same order on every composition: the state slot
            // here, then the effect slot below.
            var state = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (state === empty) {
                // The initial value is taken from liveData.d() unless liveData.e is LiveData.k, in
                // which case the initial argument is used. This runs only when the slot is empty,
                // so recomposition keeps the existing state.
                state = DimensionResources.mutableStateOf(
                    if (liveData.isInitialized) liveData.value else initial,
                    structuralEqualityPolicy()
                )
                composer.updateRememberedValue(state)
            }
            val mutableState = state as MutableState<Any?>
            // or, rather than ||, makes both changed calls run every time; each call records its
            // value in a slot, and skipping the second would shift the slots that follow.
            val inputsChanged = composer.changed(liveData) or composer.changed(owner)
            var effect = composer.rememberedValue()
            // A fresh ObserverEffect replaces the stored one when liveData or owner changed, or on
            // first composition.
            if (inputsChanged || effect === empty) {
                effect = ObserverEffect(liveData, owner, mutableState)
                composer.updateRememberedValue(effect)
            }
            callComposable(composer) {
                // DisposableEffect is keyed on liveData and owner, so it is disposed and started
                // again whenever either changes.
                DisposableEffect(liveData, owner, effect as DisposableEffectScope.() -> DisposableEffectResult)
            }
            // The same MutableState instance is returned on every recomposition.
            return mutableState
        }

        @JvmStatic
        fun resolveDefaults(style: TextStyle, direction: LayoutDirection): TextStyle {
            TextStyle.Default
            // Every unspecified or null field is replaced by a concrete value, so the returned
            // style leaves nothing to inherit; the input style itself is not changed.
            val spanStyle = style.spanStyle
            // An unspecified foreground becomes black, and an unspecified font size becomes 14.sp.
            val foreground = spanStyle.textForegroundStyle.takeOrElse { TextForegroundStyle.from(Color.Black) }
            val fontSize = spanStyle.fontSize
            val resolvedFontSize = if (fontSize.isUnspecified) 14.sp else fontSize
            val fontWeight = spanStyle.fontWeight
            val resolvedFontWeight = fontWeight ?: FontWeight.Normal
            val fontStyle = spanStyle.fontStyle
            // A null font style becomes raw value 0 and a null font synthesis raw value 1.
            val resolvedFontStyle = FontStyle(if (fontStyle != null) fontStyle.value else 0)
            val fontSynthesis = spanStyle.fontSynthesis
            val resolvedFontSynthesis = FontSynthesis(if (fontSynthesis != null) fontSynthesis.value else 1)
            val fontFamily = spanStyle.fontFamily
            val resolvedFontFamily = fontFamily ?: FontFamily.Default
            val fontFeatureSettings = spanStyle.fontFeatureSettings
            // Missing feature settings become an empty string, unspecified letter spacing becomes
            // 0.sp and a missing baseline shift a multiplier of 0.
            val resolvedFeatureSettings = fontFeatureSettings ?: ""
            val letterSpacing = spanStyle.letterSpacing
            val resolvedLetterSpacing = if (letterSpacing.isUnspecified) 0.sp else letterSpacing
            val baselineShift = spanStyle.baselineShift
            val resolvedBaselineShift = BaselineShift(if (baselineShift != null) baselineShift.multiplier else 0.0f)
            val geometricTransform = spanStyle.textGeometricTransform
            val resolvedTransform = geometricTransform ?: TextGeometricTransform.None
            // A style without its own locale list takes the platform's default locales, converted
            // into Compose locales and cached.
            var localeList = spanStyle.localeList
            if (localeList == null) {
                AppLocaleList.Empty
                val cache = PlatformLocales.cache
                val platformLocales = LocaleList.getDefault()
                // The cached list is rebuilt only when the platform hands out another LocaleList instance.
                synchronized(cache.lock) {
                    // cache.key and cache.value are read and replaced together under cache.lock,
                    // so a caller never pairs a new key with an old list.
                    localeList = cache.value as AppLocaleList?
                    if (localeList == null || platformLocales !== cache.key) {
                        val size = platformLocales.size()
                        val locales = ArrayList<AppLocale>(size)
                        for (index in 0 until size) {
                            // Locales are wrapped in the platform's order, so the list keeps its
                            // priority order.
                            val locale: Locale = platformLocales.get(index)
                            locales.add(AppLocale(locale))
                        }
                        localeList = AppLocaleList(locales)
                        cache.key = platformLocales
                        cache.value = localeList
                    }
                }
            }
            val background = spanStyle.background
            // Unspecified background becomes transparent; missing decoration, shadow and draw
            // style become None, None and Fill, and the platform span style passes through as is.
            val resolvedBackground = if (background == Color.Unspecified) Color.Transparent else background
            val textDecoration = spanStyle.textDecoration
            val resolvedDecoration = textDecoration ?: TextDecoration.None
            val shadow = spanStyle.shadow
            val resolvedShadow = shadow ?: Shadow.None
            val drawStyle = spanStyle.drawStyle
            val resolvedDrawStyle = drawStyle ?: Fill
            val platformSpanStyle = spanStyle.platformStyle
            val resolvedSpanStyle = SpanStyle(
                foreground,
                resolvedFontSize,
                resolvedFontWeight,
                resolvedFontStyle,
                resolvedFontSynthesis,
                resolvedFontFamily,
                resolvedFeatureSettings,
                resolvedLetterSpacing,
                resolvedBaselineShift,
                resolvedTransform,
                localeList,
                resolvedBackground,
                resolvedDecoration,
                resolvedShadow,
                platformSpanStyle,
                resolvedDrawStyle
            )
            val paragraphStyle = style.paragraphStyle
            // Int.MIN_VALUE marks an unspecified alignment, which becomes raw value 5.
            val alignUnspecified = paragraphStyle.textAlign.value == Int.MIN_VALUE
            // Starts at 5, which is kept when the direction is 3 and the layout is right to left.
            var resolvedDirection = 5
            val resolvedAlign = if (alignUnspecified) 5 else paragraphStyle.textAlign.value
            // Traced: direction 3 gives 4 for ordinal 0 and 5 for ordinal 1; Int.MIN_VALUE gives 1
            // for ordinal 0 and 2 for ordinal 1; any other value is kept as it is.
            val textDirection = paragraphStyle.textDirection.value
            // Content-based and unspecified directions are resolved from the layout direction.
            if (textDirection == 3) {
                val ordinal = direction.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    resolvedDirection = 4
                }
            } else if (textDirection == Int.MIN_VALUE) {
                val ordinal = direction.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    resolvedDirection = 2
                } else {
                    resolvedDirection = 1
                }
            } else {
                resolvedDirection = textDirection
            }
            val lineHeight = paragraphStyle.lineHeight
            val resolvedLineHeight = if (lineHeight.isUnspecified) TextUnit.Unspecified else lineHeight
            val textIndent = paragraphStyle.textIndent
            val resolvedIndent = textIndent ?: TextIndent.None
            val lineBreak = paragraphStyle.lineBreak
            // Unspecified line break becomes Simple, unspecified hyphens None and a missing text
            // motion Static; line height, platform paragraph style and line-height style pass
            // through.
            val resolvedLineBreak = if (lineBreak == LineBreak.Unspecified) LineBreak.Simple else lineBreak
            val hyphens = paragraphStyle.hyphens
            val resolvedHyphens = if (hyphens == Hyphens.Unspecified) Hyphens.None else hyphens
            val textMotion = paragraphStyle.textMotion
            val resolvedMotion = textMotion ?: TextMotion.Static
            val platformParagraphStyle = paragraphStyle.platformStyle
            val lineHeightStyle = paragraphStyle.lineHeightStyle
            val resolvedParagraphStyle = ParagraphStyle(
                TextAlign(resolvedAlign),
                TextDirection(resolvedDirection),
                resolvedLineHeight,
                resolvedIndent,
                platformParagraphStyle,
                lineHeightStyle,
                resolvedLineBreak,
                resolvedHyphens,
                resolvedMotion
            )
            val platformStyle = style.platformStyle
            // A new TextStyle is built from the resolved parts and the original platform style.
            return TextStyle(resolvedSpanStyle, resolvedParagraphStyle, platformStyle)
        }

        @JvmStatic
        fun roundToIntRect(rect: Rect): IntRect {
            // Each edge is rounded on its own with Math.round, which rounds halves up: 1.5 becomes
            // 2 and -1.5 becomes -1, so the width can shift by one.
            return IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
        }

        @JvmStatic
        fun verify(value: Any?, template: String?, expression: Boolean) {
            // The message is formatted only on failure, so a passing check does no string work.
            if (!expression) {
                throw VerifyException(InternalUtils.formatLenient(template, value))
            }
        }

        @JvmStatic
        fun toProviderRequest(credential: AuthCredential?, tenantId: String?): zzajb {
            // A null credential fails here before any type check.
            Preconditions.checkNotNull(credential)
            // Each known credential type maps to a fixed provider id and fixed argument positions:
            // id token first, access token or token second, provider third, secret fifth, server
            // auth code sixth, tenantId seventh, pending token eighth and raw nonce ninth.
            if (credential is GoogleAuthCredential) {
                return zzajb(credential.idToken, credential.accessToken, "google.com", null, null, null, tenantId, null, null)
            }
            if (credential is FacebookAuthCredential) {
                return zzajb(null, credential.accessToken, "facebook.com", null, null, null, tenantId, null, null)
            }
            if (credential is TwitterAuthCredential) {
                return zzajb(null, credential.token, "twitter.com", null, credential.secret, null, tenantId, null, null)
            }
            if (credential is GithubAuthCredential) {
                return zzajb(null, credential.token, "github.com", null, null, null, tenantId, null, null)
            }
            if (credential is PlayGamesAuthCredential) {
                return zzajb(null, null, "playgames.google.com", null, null, credential.serverAuthCode, tenantId, null, null)
            }
            // After the checks above only an OAuthCredential is accepted; any other type throws.
            if (credential !is OAuthCredential) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            // A cached request stored on the credential is returned as is, so tenantId is not
            // applied to it; a newly built request is not stored back on the credential.
            var request = credential.cachedRequest
            if (request == null) {
                request = zzajb(
                    credential.idToken,
                    credential.accessToken,
                    credential.provider,
                    null,
                    credential.secret,
                    null,
                    tenantId,
                    credential.pendingToken,
                    credential.rawNonce
                )
            }
            return request
        }
    }

    fun createReader(size: Int): ChunkedReader {
        // size is clamped to 4096..1048576: 100 becomes 4096, 2,000,000 becomes 1048576 and 65536
        // stays. Each call builds a new SegmentBuffer.
        val clampedSize = Math.min(1048576, Math.max(4096, size))
        return ChunkedReader(SegmentBuffer(), clampedSize)
    }

    override fun construct(): Any {
        // Each call returns a new, empty ArrayDeque, and ArrayDeque rejects null elements with a
        // NullPointerException.
        return ArrayDeque<Any?>()
    }
}
