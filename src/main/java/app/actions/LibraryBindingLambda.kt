/*
 * Runs one of four bodies chosen by kind: registering the library's navigation destinations on a
 * NavGraphBuilder, binding result-16 models into a RecyclerView, binding result-6 models in
 * reversed order, or consuming a one-shot event to show a result. The three capture fields are
 * untyped and are cast per branch, so the caller must pass them in the order that branch expects;
 * a wrong type throws ClassCastException only when invoked. After the chosen branch runs, invoke
 * returns Unit.
 */
package app.actions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.Result16ListBinding
import app.ui.binding2.Result6ListBinding
import app.ui.listeners2.BackClickListener2
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryArgsRoute
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryListRoute
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryDetailArgsRoute
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryNavComposable
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentComposable
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryRouteContent
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryTopPicksContent
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.result16MapToObject
import com.dorrino.b2b.utils.result6MapToObject
import kotlin.jvm.internal.Ref
import torlelor.GoalDataFragment
import torlelor.SubHeadingCardAdapter
import course.LibraryRoute.LibraryAllCollections
import course.LibraryRoute.LibraryAllResources
import course.LibraryRoute.LibraryAllShortCourses
import course.LibraryRoute.LibraryAllTopPicks
import course.LibraryRoute.LibraryCollectionDetail
import course.LibraryRoute.LibraryHome
import course.LibraryRoute.LibraryShortCourseDetail

        /**
         * kind 0 expects fragment, nav controller and dismiss callback; kinds 1 and 2 expect a
         * list binding, a Fragment and a TemplateActivity; any other kind expects a
         * BackClickListener2, an ObjectRef holding a string list, and a tag String.
         */
        class LibraryBindingLambda(
        val captureOne: Any,
        val captureTwo: Any,
        val captureThree: Any,
        val kind: Int
        ) : Function1<Any?, Any> {

            /**
             * o is cast per kind as well: a NavGraphBuilder for 0, a nullable model list for 1 and
             * 2, and a SingleUseEvent otherwise.
             */
            override fun invoke(o: Any?): Any {
                when (kind) {
                    0 -> {
                        // The captures are cast inside each content lambda, so a wrong capture
                        // type fails only when that destination is first composed, not when the
                        // graph is built.
                        val navHost = o as NavGraphBuilder

// HOST THE LIST SCREEN
            navHost.composable<LibraryHome> { entry ->
                LibraryListRoute(
                    fragment = captureOne as LibraryParentFragment,
                    onDismiss = captureThree as () -> Unit,
                    navController = captureTwo as NavHostController,
                    backStackEntry = entry
                )
            }

            // ============== ALL SHORT COURSES ==================

            navHost.composable<LibraryAllShortCourses> {
                // This destination and the top-picks one ignore the back stack entry and take
                // onBackPress instead of onDismiss.
                LibraryNavComposable(
                    navController = captureTwo as NavHostController,
                    fragment = captureOne as LibraryParentFragment,
                    onBackPress = captureThree as () -> Unit
                )
            }

            // ============== ALL COLLECTIONS ==============

            navHost.composable<LibraryAllCollections> { entry ->
                LibraryParentComposable(
                    navController = captureTwo as NavHostController,
                    fragment = captureOne as LibraryParentFragment,
                    onDismiss = captureThree as () -> Unit,
                    backStackEntry = entry
                )
            }
            // ==== ALL TOP PICKS ================

            navHost.composable<LibraryAllTopPicks> {
                LibraryTopPicksContent(
                    navController = captureTwo as NavHostController,
                    fragment = captureOne as LibraryParentFragment,
                    onBackPress = captureThree as () -> Unit
                )
            }

            // ===== ALL RESOURCES =================

            navHost.composable<LibraryAllResources> {
                // The resources destination gets neither the nav controller nor the back stack
                // entry.
                LibraryRouteContent(
                    fragment = captureOne as LibraryParentFragment,
                    onDismiss = captureThree as () -> Unit
                )
            }

            // ========== SHORT COURSE DETAIL =========

            navHost.composable<LibraryShortCourseDetail> { entry ->
                LibraryArgsRoute(
                    fragment = captureOne as LibraryParentFragment,
                    onDismiss = captureThree as () -> Unit,
                    entry = entry
                )
            }

            // ========== COLLECTION DETAIL ================

            navHost.composable<LibraryCollectionDetail> { entry ->
                LibraryDetailArgsRoute(
                    fragment = captureOne as LibraryParentFragment,
                    onDismiss = captureThree as () -> Unit,
                    entry = entry,
                    navController = captureTwo as NavHostController
                )
            }
                    }

                    1 -> {
                        // The element type is not checked at runtime. A null list skips the whole
                        // branch, so the views keep whatever visibility they had.
                        val list: List<ScreenResult16Model>? =
                            o as List<ScreenResult16Model>?
                        val binding = captureOne as Result16ListBinding
                        val fragment = captureTwo as Fragment
                        val activity = captureThree as TemplateActivity

                        // A null mapping result also leaves the views untouched. A non-empty
                        // result shows the list container and hides the empty text; an empty one
                        // does the reverse.
                        list?.result16MapToObject()?.let { adapterData ->
                            if (adapterData.isNotEmpty()) {
                                binding.listContainer.visibility = View.VISIBLE
                                binding.emptyText.visibility = View.GONE
                                // A new layout manager and a new adapter are created on every call
                                // instead of updating the existing adapter.
                                binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                                // The adapter gets its data and the activity inside apply, before
                                // it is attached to the RecyclerView.
                                binding.recyclerView.adapter = GoalDataFragment().apply {
                                    data = adapterData
                                    instance = activity
                                }
                            } else {
                                binding.emptyText.visibility = View.VISIBLE
                                binding.listContainer.visibility = View.GONE

                            }
                        }
                    }

                    2 -> {
                        val list: List<ScreenResult6Model>? = o as List<ScreenResult6Model>?
                        val binding = captureOne as Result6ListBinding
                        val fragment = captureTwo as Fragment
                        val activity = captureThree as TemplateActivity
                        list?.result6MapToObject()?.let {
                            if (it.isNotEmpty()) {
                                binding.listContainer.visibility = View.VISIBLE
                                binding.emptyText.visibility = View.GONE
                                // reverse() mutates the mapped list in place, so [a, b, c] is
                                // shown as c, b, a. The list must be mutable, and callers holding
                                // the same list see the new order.
                                it.reverse()
                                binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
                                binding.recyclerView.adapter = SubHeadingCardAdapter().apply {
                                    items = it
                                    this.activity = activity
                                }
                            } else {
                                binding.emptyText.visibility = View.VISIBLE
                                binding.listContainer.visibility = View.GONE

                            }
                        }
                    }

                    else -> {
                        // A null content value skips the branch entirely.
                        val event = o as SingleUseEvent<Pair<Boolean, HashMap<String, Any?>?>>
                        val fragment = captureOne as BackClickListener2
                        val ref = captureTwo as Ref.ObjectRef<ArrayList<String>>
                        val tag = captureThree as String
                        val content = event.getContentIfNotHandled()
                        // All three must hold: content is present, its Boolean flag is true, and
                        // the listener still has shouldShowResult set.
                        if (content != null && content.first && fragment.shouldShowResult
                        ) {
                            // Clearing the flag before showing means later events are ignored
                            // until something sets shouldShowResult back to true.
                            fragment.shouldShowResult = false
                            val data = content.second
                            if (data != null && data.isNotEmpty()) {
                                // Only a non-null, non-empty map replaces the shared list, and
                                // missing or non-String keys become "". For example, {"text1":
                                // "A", "text3": 5} gives ["A", "", "", ""].
                                ref.element = arrayListOf(data["text1"] as? String ?: "",
                                    data["text2"] as? String ?: "",
                                    data["text3"] as? String ?: "",
                                    data["text4"] as? String ?: ""
                                )
                            }
                            // If the map was null or empty, the list already held by ref is shown,
                            // which may come from an earlier event, because the ObjectRef is
                            // shared with the caller.
                            fragment.showResult(tag, ref.element)
                        }
                    }
                }
                return Unit
            }
        }
