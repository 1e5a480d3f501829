package compat

import androidx.appcompat.app.AppCompatActivity

/** The AppCompat base of the goals screens (GoalsRevampActivity). */
open class CompatBaseActivity : AppCompatActivity()
