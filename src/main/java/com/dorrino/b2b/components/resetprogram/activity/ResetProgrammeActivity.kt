/*
 * Shows a selectable list of reset programmes built from the current user's profile and hands the
 * chosen ones to a loading screen. onCreate walks six fixed indices. For each programme field on
 * FirebaseSingleton.user that is non-null, it inflates a row, gives it a display label and a
 * string id, and wires a click that toggles that id in resetItems. Continue sends resetItems as
 * the "courses" extra to ResetProgrammeLoadingActivity, but only when at least one id is selected.
 */
package com.dorrino.b2b.components.resetprogram.activity

import android.content.Intent
import android.os.Bundle
import compat.CompatBaseActivity as BaseActivity
import app.ui.binding2.ResetProgrammeBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import app.callbacks5.MultiTypeHolder
import theme.ThemeHelper

class ResetProgrammeActivity : BaseActivity() {

    private lateinit var binding: ResetProgrammeBinding

    /**
     * Ids of the rows currently selected. A click removes an id if present and adds it otherwise,
     * so each id appears at most once, in the order the rows were tapped.
     */
    val resetItems: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before inflation, so whatever it sets up is in place
        // before any view is created.
        ThemeHelper.setup(this)
        super.onCreate(savedInstanceState)
        binding = ResetProgrammeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            InsetsUtils.setAndroid15Padding(clResetParent, listOf(InsetType.InsetTop))

            // Only list the programmes for which the user has a value set
            for (i in 0 until 6) {
                // True when the user's field for index i is non-null; if user itself is null,
                // every check is false and no rows are added.
                val itemText = when (i) {
                    0 -> FirebaseSingleton.user?.sleep !=null
                    1 -> FirebaseSingleton.user?.stress !=null
                    2 -> FirebaseSingleton.user?.worry !=null
                    3 -> FirebaseSingleton.user?.depression !=null
                    4 -> FirebaseSingleton.user?.anger !=null
                    5 -> FirebaseSingleton.user?.happiness !=null
                    else -> false
                }

                if (itemText) {
                    val holder = MultiTypeHolder.inflate(layoutInflater,resetItemsContainer, false)
                    holder.textView.apply {
                        // The same index picks both the label and the id below, so they must stay
                        // aligned; for example, i = 2 shows "Beating Anxiety" but records "worry".
                        text = when (i) {
                            0 -> "Sleeping Better"
                            1 -> "Tackling Stress"
                            2 -> "Beating Anxiety"
                            3 -> "Overcoming Depression"
                            4 -> "Managing Anger"
                            5 -> "Living Happier"
                            else -> ""
                        }
                    }
                    val id = when (i) {
                        0 -> "sleep"
                        1 -> "stress"
                        2 -> "worry"
                        3 -> "depression"
                        4 -> "anger"
                        5 -> "happiness"
                        else -> ""
                    }
                    // Tapping the sleep row twice first adds "sleep" with a green background, then
                    // removes it and restores the grey stroke.
                    holder.root.setOnClickListener {
                        if (resetItems.contains(id)) {
                            resetItems.remove(id)
                            holder.root.apply {
                                setBackgroundResource(R.drawable.background_stroke_grey)
                            }
                        } else {
                            resetItems.add(id)
                            holder.root.apply {
                                setBackgroundResource(R.drawable.background_green)
                            }
                        }
                    }
                    resetItemsContainer.addView(holder.root)
                }
            }

            ivBack.setOnClickListener { finish() }
            btnContinue.setOnClickListener {
                // With nothing selected, the tap does nothing and the screen stays open.
                if (resetItems.isNotEmpty()) {
                    val loadingIntent = Intent(
                        this@ResetProgrammeActivity,
                        ResetProgrammeLoadingActivity::class.java
                    )
                    // The loading screen reads this key back with getStringArrayListExtra.
                    loadingIntent.putExtra("courses", resetItems)
                    startActivity(loadingIntent)
                    finish()
                }

            }

        }
    }
}
