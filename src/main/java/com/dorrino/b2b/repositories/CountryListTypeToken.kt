/*
 * Captures List<CountryData> as a runtime Type for the fromJson lookup.
 */
package com.dorrino.b2b.repositories

import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.components.login.model.CountryData

class CountryListTypeToken : TypeToken<List<CountryData>>()
