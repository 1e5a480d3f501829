/*
 * Java-serializable task whose text and flag are both mutable; the flag defaults to false.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class TaskIn2Min(var text: String, var in2Min: Boolean = false) : Serializable {}
