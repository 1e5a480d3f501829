/*
 * Captures List<CountryData> as a runtime Type, used to register the country deserializer.
 */
package com.dorrino.b2b.repositories

import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.components.login.model.CountryData

class CountryGsonTypeToken : TypeToken<List<CountryData>>()
