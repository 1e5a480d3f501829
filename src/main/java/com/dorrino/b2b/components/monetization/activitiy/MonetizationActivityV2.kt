package com.dorrino.b2b.components.monetization.activitiy

/** The plans screen as the mini checkout opens it ("from_mini" and "plan" extras): the monetization screen. */
typealias MonetizationActivityV2 = MonetizationActivity
