package com.dorrino.b2b.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Hosts the screens of an activity template (a day-plan activity opened with a "day_plan" extra,
 * or a goal flow opened with "source" = "goals") as fragments in one container. The screens share
 * their answers through templateData.
 */
open class TemplateActivity : CustomActivity() {

    /** Values the template's screens hand to one another, by key ("data", "list", "sleep_time"...). */
    val templateData: HashMap<String, Any?> = hashMapOf()

    override val screenContainerId: Int
        get() = CONTAINER_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
    }

    /** Shows the fragment in place of the current screen; back returns to the screen before it. */
    override fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, fragment, fragment.javaClass.simpleName)
        if (supportFragmentManager.findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        transaction.commit()
    }

    /** Ends the template opened from the goals screen, which is then shown again. */
    fun returnToGoals() {
        setResult(RESULT_OK)
        finish()
    }

    /** Ends the template flow. */
    fun finishTemplate() {
        finish()
    }

    private companion object {
        /** The screens' container; fixed so fragments are restored into it after recreation. */
        const val CONTAINER_ID = 0x00ff1001
    }
}
