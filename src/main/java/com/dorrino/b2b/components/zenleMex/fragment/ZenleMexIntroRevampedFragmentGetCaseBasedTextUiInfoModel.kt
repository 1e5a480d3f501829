/*
 * Subclasses Gson's TypeToken so SimplifiedDeepLinkResponsePayload is kept as a type readable at
 * runtime.
 */
package com.dorrino.b2b.components.zenleMex.fragment

import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.network.model.SimplifiedDeepLinkResponsePayload

class ZenleMexIntroRevampedFragmentGetCaseBasedTextUiInfoModel: TypeToken<SimplifiedDeepLinkResponsePayload>()
