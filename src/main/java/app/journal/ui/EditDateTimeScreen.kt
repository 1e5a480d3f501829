/*
 * Renders a journal entry editor as a Compose screen with a tappable date chip and bold header and
 * body fields in a scrolling column. Below them sits a bar with an image attach button and either
 * a keyboard-dismiss button or a submit button. Entry text, validity, loading and dialog state all
 * arrive as parameters, and edits and taps go back out through callbacks. The screen keeps only
 * local UI state: keyboard visibility from a global layout listener, field focus, and the body's
 * line count, and keyboard visibility picks which button the bar shows. A second, non-composable
 * overload adapts loosely typed callbacks and forwards everything to the composable.
 */
package app.journal.ui

import android.net.Uri
import android.view.ViewTreeObserver
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.journal.ImageDeletionModel
import kotlinx.coroutines.launch
import components.AppText
import widgets.LoadingIndicator
import typography.appFontFamily

/**
 * Text content is not held here: each field shows the TextFieldValue it is given and sends edits
 * to onHeaderChanged or onBodyChanged, so a keystroke appears only once the caller passes the new
 * value back in a later recomposition.
 */
@Composable fun editDateTimeScreen(
    userEnteredDate: String,
    isDateValid: Boolean,
    headerPrompt: String,
    bodyPrompt: String,
    headerTextValue: TextFieldValue,
    maxLength: Int?,
    bodyTextValue: TextFieldValue,
    isHeaderEnabled: Boolean,
    isBodyEnabled: Boolean,
    isSubmitEnabled: Boolean,
    isLoading: Boolean,
    imageUploadList: SnapshotStateList<*>,
    sizeClass: Int,
    imageDeletionModel: ImageDeletionModel?,
    hasPermission: Boolean,
    onAction: () -> Unit,
    action: SwitchedAction?,
    onHeaderChanged: (TextFieldValue) -> Unit,
    onBodyChanged: (TextFieldValue) -> Unit,
    onDateChanged: () -> Unit,
    onImageUploadRequest: (List<Uri>) -> Unit,
    onImageRemoved: (String) -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    onAttachClick: () -> Unit,
) {
    // Despite its name, only the layout listener below writes this, and it writes whether the IME
    // inset is visible, so true means the soft keyboard is up. It starts false, so the submit
    // button shows until a layout pass reports the keyboard.
    var hasFocusedHeader by remember { mutableStateOf(value = false) }
    val view = LocalView.current
    // The observer is the effect key below, so if the view hands out a different observer
    // instance, the listener is removed from the old one and added to the new one.
    val viewTreeObserver = view.viewTreeObserver
    val context = LocalContext.current
    // Tracks whether the soft keyboard is currently shown
    DisposableEffect(viewTreeObserver) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // getRootWindowInsets can return null, for example before the view is attached, and
            // comparing with true turns that case into false instead of a null check failure.
            hasFocusedHeader = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener on dispose stops it from writing into this composition's state
        // after the screen has left the tree.
        onDispose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both text fields write this from their focus events, so it reflects the most recent focus
    // change from either field and gates the length counter in the bottom bar.
    var showHeader by remember { mutableStateOf(value = false) }
    // GetMultipleContents delivers a List<Uri>, and that list is empty when the user backs out of
    // the picker, so onImageUploadRequest can receive an empty list.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        onImageUploadRequest(it)
    }
    // Adding images is allowed only while sizeClass is below 8; for example 7 proceeds and 8 does
    // nothing. When allowed, it opens the picker filtered to image MIME types if permission is
    // held, and otherwise calls onAction.
    val onAddImage: () -> Unit = {
        if (sizeClass < 8) {
            if (hasPermission) launcher.launch("image/*") else onAction()
        }
    }
    // Submission needs a valid date plus at least one of non-blank header text, non-blank body
    // text, or a non-empty image list. Whitespace counts as empty: a header of a single space, an
    // empty body and no images does nothing.
    val onSubmit: () -> Unit = {
        if (isDateValid && (headerTextValue.text.isNotBlank() || bodyTextValue.text.isNotBlank() || imageUploadList.isNotEmpty())) {
            // The only callback this path invokes is onDateChanged; when the condition fails,
            // nothing is reported to the caller.
            onDateChanged()
        }
    }
    // imePadding shrinks this column by the keyboard height, so the weighted middle column gives
    // up space and the bottom bar stays above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100873))
            .imePadding(),
    ) {
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        // Holds the body's line count from its previous layout, so the auto-scroll below runs only
        // when a new line appears.
        var lineCount by remember { mutableIntStateOf(0) }
        val coroutineScope = rememberCoroutineScope()
        val scrollState = rememberScrollState()
        // weight(1f) gives the scrolling column all the height left after the spacers and the
        // bottom bar. The body field's onTextLayout shares its scrollState.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The date chip is rounded only on its start side, and the same shape is used for
                // clip and border so the border follows the clipped outline. Tapping it calls
                // onSaveClick.
                Row(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = dimensionResource(2131166636),
                                bottomStart = dimensionResource(2131166636),
                            ),
                        )
                        .border(
                            BorderStroke(1.dp, colorResource(2131100688)),
                            RoundedCornerShape(
                                topStart = dimensionResource(2131166636),
                                bottomStart = dimensionResource(2131166636),
                            ),
                        )
                        .clickable { onSaveClick() }
                        .padding(
                            start = dimensionResource(2131166626),
                            top = dimensionResource(2131166620),
                            end = dimensionResource(2131166626),
                            bottom = dimensionResource(2131166620),
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The date is kept to one line and ellipsized, so a long date string cannot
                    // push the edit icon off the chip.
                    AppText(
                        text = userEnteredDate,
                        color = colorResource(2131100693),
                        fontSize = dimensionResource(2131167110).value.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(2131166620)))
                    Image(
                        painter = painterResource(2131231718),
                        contentDescription = "Edit date and time",
                        modifier = Modifier.size(dimensionResource(2131166633)),
                    )
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            // The header is enabled only while isDateValid is true, so an invalid date locks the
            // header. The body field below has no enabled argument and stays editable.
            BasicTextField(
                value = headerTextValue,
                onValueChange = { onHeaderChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(2131166636))
                    .onFocusChanged { showHeader = it.isFocused },
                enabled = isDateValid,
                textStyle = TextStyle(
                    color = colorResource(2131100693),
                    fontSize = dimensionResource(2131167113).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    letterSpacing = 0.5.sp,
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                decorationBox = { innerTextField ->
                    Box {
                        // The prompt shows only when the text is fully empty, not merely blank, so
                        // a single typed space hides it. The Box draws the prompt first and the
                        // real input on top of it.
                        if (headerTextValue.text.isEmpty()) {
                            AppText(
                                text = headerPrompt,
                                color = colorResource(2131100799),
                                fontSize = dimensionResource(2131167113).value.sp,
                            )
                        }
                        innerTextField()
                    }
                },
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100687)),
            )
            // Body field: like the header it writes showHeader on focus change, and it also drives
            // auto-scroll through onTextLayout.
            BasicTextField(
                value = bodyTextValue,
                onValueChange = { onBodyChanged(it) },
                modifier = Modifier
                    .padding(vertical = dimensionResource(2131166636))
                    .fillMaxWidth()
                    .onFocusChanged { showHeader = it.isFocused },
                textStyle = TextStyle(
                    color = colorResource(2131100693),
                    fontSize = dimensionResource(2131167110).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    letterSpacing = 0.5.sp,
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                onTextLayout = { result ->
                    // Keep the newest line in view while typing
                    if (result.lineCount > lineCount) {
                        // Scrolls to the bottom only when the line count grows. For example 3→4
                        // scrolls, but 4→4 or 4→3 does not; after a drop to 3 the stored count
                        // becomes 3, so returning to 4 scrolls again.
                        coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                    }
                    lineCount = result.lineCount
                },
                decorationBox = { innerTextField ->
                    Box {
                        if (bodyTextValue.text.isEmpty()) {
                            AppText(
                                text = bodyPrompt,
                                color = colorResource(2131100799),
                                fontSize = dimensionResource(2131167110).value.sp,
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
        // The bottom padding drops to zero while the keyboard is visible, so the bar sits directly
        // on the keyboard edge, which imePadding already accounts for.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(2131166636),
                    top = dimensionResource(2131166658),
                    end = dimensionResource(2131166636),
                    bottom = if (hasFocusedHeader) 0.dp else dimensionResource(2131166636),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The counter appears only while a field has focus and maxLength is non-null. It
                // prints the given maxLength over a fixed 80, so maxLength 42 shows "42/80"
                // whatever the field text is.
                if (showHeader && maxLength != null) {
                    AppText(
                        text = "$maxLength/80",
                        color = colorResource(2131100799),
                        fontSize = dimensionResource(2131167113).value.sp,
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(2131166626)))
                }
                // At sizeClass 8 or more the icon is drawn at 0.6 alpha but stays clickable. The
                // gate inside onAddImage is what stops the picker.
                Image(
                    painter = painterResource(2131231754),
                    contentDescription = "Add image button",
                    modifier = Modifier
                        .alpha(if (sizeClass >= 8) 0.6f else 1.0f)
                        .size(dimensionResource(2131166648))
                        .clickable {
                            // onAttachClick fires on every tap, before onAddImage, even when the
                            // size gate or missing permission keeps the picker closed.
                            onAttachClick()
                            onAddImage()
                        },
                )
            }
            // While the keyboard is visible, a round done button replaces submit. The keyboard
            // controller is nullable, and when it is null a tap does nothing.
            if (hasFocusedHeader) {
                Image(
                    painter = painterResource(2131232307),
                    contentDescription = "done button",
                    modifier = Modifier
                        .size(dimensionResource(2131166646))
                        .clip(CircleShape)
                        .background(colorResource(2131100678))
                        .clickable { keyboardController?.hide() }
                        .padding(dimensionResource(2131166658)),
                )
            } else {
                // The Box stacks the loading indicator on the centre of the button row. Setting
                // the row's content to alpha 0 while loading keeps the button's size while only
                // the indicator shows. The row stays clickable during loading.
                Box(contentAlignment = Alignment.Center) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(2131166636)))
                            .clickable { onSubmit() }
                            .background(colorResource(2131100678))
                            .padding(
                                horizontal = dimensionResource(2131166648),
                                vertical = dimensionResource(2131166620),
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // isSubmitEnabled only picks the layout, label then arrow or icon then
                        // label, and does not disable the click: both variants run onSubmit
                        // through the row's clickable.
                        if (isSubmitEnabled) {
                            AppText(
                                modifier = Modifier.alpha(if (isLoading) 0.0f else 1.0f),
                                text = stringResource(2132017837),
                                color = colorResource(2131100873),
                                fontSize = dimensionResource(2131167110).value.sp,
                                textAlign = TextAlign.Start,
                            )
                            Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                            Image(
                                painter = painterResource(2131231867),
                                contentDescription = "go next",
                                modifier = Modifier
                                    .size(dimensionResource(2131166626))
                                    .alpha(if (isLoading) 0.0f else 1.0f),
                                colorFilter = ColorFilter.tint(colorResource(2131100873)),
                            )
                        } else {
                            Image(
                                painter = painterResource(2131231836),
                                contentDescription = "save",
                                modifier = Modifier
                                    .width(dimensionResource(2131166626))
                                    .height(dimensionResource(2131166615))
                                    .alpha(if (isLoading) 0.0f else 1.0f),
                                colorFilter = ColorFilter.tint(colorResource(2131100873)),
                            )
                            Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
                            AppText(
                                modifier = Modifier.alpha(if (isLoading) 0.0f else 1.0f),
                                text = stringResource(2132019576),
                                color = colorResource(2131100873),
                                fontSize = dimensionResource(2131167110).value.sp,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                    if (isLoading) {
                        LoadingIndicator(size = dimensionResource(2131165674))
                    }
                }
            }
        }
    }
    // The dialog appears only when a model is present and its showDialog flag is true. Tapping
    // outside, system back and the dialog's own dismiss all call onCloseClick, and confirm calls
    // onBackClick.
    if (imageDeletionModel != null && imageDeletionModel.showDialog) {
        Dialog(
            onDismissRequest = { onCloseClick() },
            properties = DialogProperties(),
        ) {
            ImageDeletionDialog(
                model = imageDeletionModel,
                onDismiss = onCloseClick,
                onConfirm = onBackClick,
            )
        }
    }
}

/**
 * editDateTimeScreen in the compiled form the journal entry routes call it in. The callbacks are
 * the routes' dispatcher objects, whose results the screen ignores. Its JVM name differs from the
 * composable's, whose compiled signature it shares.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("editDateTimeScreenCompiled")
fun editDateTimeScreen(
    userEnteredDate: String,
    isDateValid: Boolean,
    headerPrompt: String,
    bodyPrompt: String,
    headerTextValue: TextFieldValue,
    maxLength: Int?,
    bodyTextValue: TextFieldValue,
    isHeaderEnabled: Boolean,
    isBodyEnabled: Boolean,
    isSubmitEnabled: Boolean,
    isLoading: Boolean,
    imageUploadList: SnapshotStateList<*>,
    sizeClass: Int,
    imageDeletionModel: ImageDeletionModel?,
    hasPermission: Boolean,
    onAction: () -> Any?,
    action: SwitchedAction?,
    onHeaderChanged: Function1<Nothing, Any?>,
    onBodyChanged: Function1<Nothing, Any?>,
    onDateChanged: () -> Any?,
    onImageUploadRequest: Function1<Nothing, Any?>,
    onImageRemoved: Function1<Nothing, Any?>,
    onBackClick: () -> Any?,
    onCloseClick: () -> Any?,
    onSaveClick: () -> Any?,
    onAttachClick: () -> Any?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    changed2: Int
) = callComposable(composer) {
    // Each loosely typed callback is wrapped in a typed lambda that discards its result. The
    // Function1<Nothing, Any?> values are cast unchecked to their real parameter types, so a
    // mismatched callback fails only when it is first invoked. The upload adapter calls
    // onImageUploadRequest once per URI, so an empty picker result calls it zero times.
    editDateTimeScreen(
        userEnteredDate, isDateValid, headerPrompt, bodyPrompt, headerTextValue, maxLength, bodyTextValue,
        isHeaderEnabled, isBodyEnabled, isSubmitEnabled, isLoading, imageUploadList, sizeClass,
        imageDeletionModel, hasPermission, { onAction() }, action,
        { (onHeaderChanged as (TextFieldValue) -> Any?)(it) },
        { (onBodyChanged as (TextFieldValue) -> Any?)(it) },
        { onDateChanged() },
        { uris -> uris.forEach { (onImageUploadRequest as (Uri) -> Any?)(it) } },
        { (onImageRemoved as (String) -> Any?)(it) },
        { onBackClick() }, { onCloseClick() }, { onSaveClick() }, { onAttachClick() }
    )
}
