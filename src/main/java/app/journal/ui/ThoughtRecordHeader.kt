package app.journal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.dorrino.b2b.R
import java.util.ArrayList

/**
 * Header row of the thought record list (ThoughtRecordListBuilder's first item): the header text,
 * each sub-header line, then the date the user entered, which calls [selectedItem] when tapped so
 * the date can be edited. Laid out like the header of renderDateSelection.
 */
@Composable
fun GoalFragment(
    headerText: String,
    subHeaderTextList: ArrayList<String>,
    selectedItem: () -> Unit,
    userEnteredDate: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = headerText,
            color = colorResource(id = R.color.warm_grey),
        )
        subHeaderTextList.forEach { item ->
            Text(text = item)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { selectedItem() },
        ) {
            Text(text = userEnteredDate)
        }
    }
}
