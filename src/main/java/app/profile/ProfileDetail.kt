package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity

/**
 * The profile's detail entries in the compiled form their content lambda calls
 * (ComposeContentLambda, kinds other than 0 and 1): family information runs [onFamilyInfo];
 * lifestyle habits runs [onLifestyle] with the default mode, as the profile's click actions
 * (UiClickAction.OnFamilyInfo, OnLifestyle(mode)) carry them.
 */
fun ProfileDetail(onFamilyInfo: () -> Unit, onLifestyle: (Int) -> Unit, composer: Composer, changed: Int) {
    callComposable(composer) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.profile_detail_family_info),
                modifier = Modifier.fillMaxWidth().clickable { onFamilyInfo() }.padding(16.dp)
            )
            Text(
                text = stringResource(R.string.profile_detail_lifestyle),
                modifier = Modifier.fillMaxWidth().clickable { onLifestyle(ProfileRevampActivity.DEFAULT) }.padding(16.dp)
            )
        }
    }
}
