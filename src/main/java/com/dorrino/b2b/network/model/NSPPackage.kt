package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property is bound to the JSON key given in its b_2 annotation, so renaming a property is
 * safe but changing a key string breaks mapping. Every field is nullable, so a key absent from the
 * response leaves that field null rather than failing the whole package. Price fields are Int
 * while displayPrice is a String, so formatted text comes from the server and is not computed from
 * price or totalPrice here.
 */
data class NSPPackage(

    @b_2("id")
    val id: Int?,

    @b_2("therapist_id")
    val therapistId: String?,

    @b_2("title")
    val title: String?,

    @b_2("livesessions")
    val liveSessions: Int?,

    @b_2("paidsessions")
    val paidSessions: Int?,

    @b_2("freesessions")
    val freeSessions: Int?,

    @b_2("sessionduration")
    val sessionDuration: Int?,

    @b_2("sessionvalidity")
    val sessionValidity: Long?,

    @b_2("sessionvaliditylabel")
    val sessionValidityLabel: String?,

    @b_2("packagetype")
    val packageType: String?,

    @b_2("organisation_id")
    val organisationId: Int?,

    @b_2("flatprice")
    val flatPrice: Int?,

    @b_2("psychiatrist_id")
    val psychiatristId: String?,

    @b_2("org_package_for")
    val orgPackageFor: String?,

    @b_2("is_active")
    val isActive: Boolean?,

    @b_2("currency")
    val currency: String?,

    @b_2("price")
    val price: Int?,

    @b_2("is_freezed")
    val isFreezed: Boolean?,

    @b_2("provider_id")
    val providerId: Int?,

    @b_2("is_b2b")
    val isB2b: Boolean?,

    @b_2("is_offline")
    val isOffline: Boolean?,

    @b_2("offeredpackage_tag_id")
    val offeredPackageTagId: Int?,

    @b_2("is_deleted")
    val isDeleted: Boolean?,

    @b_2("is_parent")
    val isParent: Boolean?,

    @b_2("is_multi_sku")
    val isMultiSku: Boolean?,

    @b_2("applicable_for")
    val applicableFor: String?,

    @b_2("sku")
    val sku: String?,

    @b_2("is_cf")
    val isCf: Boolean?,

    @b_2("sub_session_type")
    val subSessionType: String?,

    @b_2("is_international")
    val isInternational: Boolean?,

    @b_2("is_combination")
    val isCombination: Boolean?,

    @b_2("total_price")
    val totalPrice: Int?,

    @b_2("display_price")
    val displayPrice: String?,

    @b_2("display_title")
    val displayTitle: String?,

    @b_2("pwa_heading_text")
    val pwaHeadingText: String?,
)
