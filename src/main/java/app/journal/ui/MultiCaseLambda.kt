/*
 * Holds three single-argument callbacks chosen by kind, and each one returns Unit. Kind 0 receives
 * a NavGraphBuilder and registers seven journal routes, all built from the same captured entry
 * view model, image result handler, navigation host controller and focus manager. Kind 1 receives
 * a list of gratitude records, turns the first record into adapter items appended to a captured
 * list, and binds them to a RecyclerView. Any other kind receives a picked file Uri and writes its
 * name, path and type into the profile view model's identity upload state.
 */
package app.journal.ui

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GratitudeLetterAdapter
import app.ui.binding.TemplateBinding
import app.ui.listeners2.TemplateFragment7
import androidx.compose.runtime.currentComposer
import app.journal.JournalScreen.JournalThoughtSummaryScreen as BackgroundRoute
import app.journal.JournalScreen.JournalRegularEntryScreen as JournalEditorRoute
import app.journal.JournalScreen.JournalThoughtEntryScreen1 as JournalEntryRoute
import app.journal.JournalScreen.JournalThoughtEntryScreen4 as JournalTextScreen2Route
import app.journal.JournalScreen.JournalThoughtEntryScreen3 as JournalTextScreenRoute
import app.journal.JournalScreen.JournalThoughtEntryScreen2 as JournalThoughtRoute
import app.journal.JournalScreen.JournalQuestionEntryScreen as ScreenRoute
import app.journal.viewmodel.JournalEntryViewModel
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.model.ScreenResult11Model
import com.dorrino.b2b.utils.UtilFunKt

class MultiCaseLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it: NavGraphBuilder = p1 as NavGraphBuilder
                val viewModel: JournalEntryViewModel = captured1 as JournalEntryViewModel
                val state: JournalImageResultHandler = captured2 as JournalImageResultHandler
                val navController: NavHostController = captured3 as NavHostController
                val localFocusManager: FocusManager = captured4 as FocusManager
                // The route types are import aliases of JournalScreen entries, so
                // JournalEntryRoute here means JournalThoughtEntryScreen1. Each screen's content
                // receives the composable scope, the back stack entry, the current composer and 0
                // as flags.
                it.composable<JournalEntryRoute> { backStackEntry ->
                    JournalEntryScreen(viewModel, state, navController, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                it.composable<JournalThoughtRoute> { backStackEntry ->
                    JournalThoughtComposable(viewModel, navController, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                it.composable<JournalTextScreenRoute> { backStackEntry ->
                    JournalTextScreenContent(viewModel, state, navController, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                it.composable<JournalTextScreen2Route> { backStackEntry ->
                    JournalScreenContent2(viewModel, navController, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                // Only the editor route and the question route are built without the navigation
                // controller.
                it.composable<JournalEditorRoute> { backStackEntry ->
                    app.journal.ui.JournalEditorRoute(viewModel, state, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                it.composable<ScreenRoute> { backStackEntry ->
                    ScreenComposable(viewModel, state, localFocusManager).invoke(this, backStackEntry, currentComposer, 0)
                }
                // This route is bound to JournalThoughtSummaryScreen, and its content takes a
                // trailing 0 in addition to the view model and the controller.
                it.composable<BackgroundRoute> { backStackEntry ->
                    RouteContent(viewModel, navController, 0).invoke(this, backStackEntry, currentComposer, 0)
                }
            }
            1 -> {
                // A null or empty list shows the description text and hides the divider view. Only
                // the first element is read, so any further records are ignored.
                val updatedList: List<*>? = p1 as List<*>?
                val binding: TemplateBinding = captured1 as TemplateBinding
                val imagesL: ArrayList<Any> = captured2 as ArrayList<Any>
                val fragment: TemplateFragment7 = captured3 as TemplateFragment7
                val activity: TemplateActivity = captured4 as TemplateActivity
                val rvGratitudePrompts: RecyclerView = binding.recyclerView as RecyclerView
                val tvGratitudePrompts: TextView = binding.descriptionText as TextView
                val progressBar: View = binding.dividerView
                if (updatedList != null && !updatedList.isEmpty()) {
                    val model: ScreenResult11Model = UtilFunKt.gratitudeLetterMapToObject(updatedList[0])
                    // A first record with neither in-app letters nor files is handled the same way
                    // as an empty list.
                    if (model.getGratitude_in_app_letter().isEmpty() && model.getGratitude_files().isEmpty()) {
                        tvGratitudePrompts.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    } else {
                        // Letters are appended before files, so 2 letters and 1 file put letters
                        // at indexes 0 and 1 and the file at index 2 of the new items. Items go
                        // into the captured imagesL, which is never cleared here, so repeated
                        // calls keep the earlier entries.
                        for (imageL in model.getGratitude_in_app_letter()) {
                            val image: GratitudeLetterModel = GratitudeLetterModel()
                            image.setDate(imageL.getDate())
                            image.setLetter(imageL.getLetter())
                            // Letter items are flagged false and carry a date and letter text.
                            // File items below are flagged true and carry a date, a file name and
                            // a download URL.
                            image.setImage(false)
                            imagesL.add(image)
                        }
                        for (imageFile in model.getGratitude_files()) {
                            val image: GratitudeLetterModel = GratitudeLetterModel()
                            image.setDate(imageFile.getDate())
                            image.setFileName(imageFile.getFileName())
                            image.setDownloadUrl(imageFile.getDownloadUrl())
                            image.setImage(true)
                            imagesL.add(image)
                        }
                        // Each non-empty update attaches a new vertical, non-reversed layout
                        // manager built from the fragment's context, and a new adapter that uses
                        // the captured activity.
                        val verticalLayoutManager: LinearLayoutManager = LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL, false)
                        rvGratitudePrompts.setLayoutManager(verticalLayoutManager)
                        val imagesAdapter: GratitudeLetterAdapter = GratitudeLetterAdapter()
                        imagesAdapter.letters = imagesL
                        imagesAdapter.activity = activity
                        rvGratitudePrompts.setAdapter(imagesAdapter)
                        // Once items are bound, the description text is hidden and the divider
                        // view is shown, which is the reverse of the empty case.
                        tvGratitudePrompts.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }
                } else {
                    tvGratitudePrompts.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
            else -> {
                val result: Uri = p1 as Uri
                val viewModel: ProfileRevampParentViewModel = captured1 as ProfileRevampParentViewModel
                val UI_ID: String = captured2 as String
                val ext: String = captured3 as String
                val captured: String = captured4 as String
                // Retries until the state flow accepts the updated value.
                while (true) {
                    val uiState = viewModel.updateIdentityState
                    // Each attempt rereads the current value, so fields that other writers changed
                    // at the same time are kept, and only the five upload fields are replaced.
                    val current: UpdateIdentityScreenState = uiState.value
                    // For example, UI_ID abc and ext pdf give abc_ID_file.pdf. The file URL is the
                    // Uri's string form, and the type is the captured string unchanged.
                    val newFileName = "${UI_ID}_ID_file.$ext"
                    val newFilePath = result.toString()
                    val resultObj = captured
                    // The same copy marks the upload finished and resets progress to 0, so the new
                    // file and the cleared progress appear in a single state change.
                    val updated = current.copy(
                        newIdFileName = newFileName,
                        newIdFileUrl = newFilePath,
                        newIdFileType = resultObj,
                        isUploadInProgress = false,
                        uploadProgress = 0
                    )
                    if (uiState.compareAndSet(current, updated)) break
                }
            }
        }
        return Unit
    }
}
