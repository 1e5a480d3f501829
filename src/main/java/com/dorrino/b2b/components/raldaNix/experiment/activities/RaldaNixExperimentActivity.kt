package com.dorrino.b2b.components.raldaNix.experiment.activities

import androidx.appcompat.app.AppCompatActivity

class RaldaNixExperimentActivity : AppCompatActivity() {
}
