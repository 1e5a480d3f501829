package onboarding

import android.content.Context
import android.content.Intent
import com.dorrino.b2b.components.zenleMex.activity.ZenleMexA3Activity

/** Intents to the course (domain) selection flow, which reads an optional "preSelectedCourse". */
object DomainSelectionIntents {
    fun create(context: Context): Intent = Intent(context, ZenleMexA3Activity::class.java)
}
