package goalsdata

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.goals.firestore.GoalsRepository

/** The dashboard's goals data, read through the goals repository. */
class GoalsDataViewModel(application: Application, val repository: GoalsRepository) : AndroidViewModel(application)
