package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the JSON key given in its SerializedName annotation, so renaming a property is
 * safe but changing a key string breaks mapping. Every field is nullable, so a key absent from the
 * response leaves that field null rather than failing the whole package. Price fields are Int
 * while displayPrice is a String, so formatted text comes from the server and is not computed from
 * price or totalPrice here.
 */
data class NSPPackage(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("therapist_id")
    val therapistId: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("livesessions")
    val liveSessions: Int?,

    @SerializedName("paidsessions")
    val paidSessions: Int?,

    @SerializedName("freesessions")
    val freeSessions: Int?,

    @SerializedName("sessionduration")
    val sessionDuration: Int?,

    @SerializedName("sessionvalidity")
    val sessionValidity: Long?,

    @SerializedName("sessionvaliditylabel")
    val sessionValidityLabel: String?,

    @SerializedName("packagetype")
    val packageType: String?,

    @SerializedName("organisation_id")
    val organisationId: Int?,

    @SerializedName("flatprice")
    val flatPrice: Int?,

    @SerializedName("psychiatrist_id")
    val psychiatristId: String?,

    @SerializedName("org_package_for")
    val orgPackageFor: String?,

    @SerializedName("is_active")
    val isActive: Boolean?,

    @SerializedName("currency")
    val currency: String?,

    @SerializedName("price")
    val price: Int?,

    @SerializedName("is_freezed")
    val isFreezed: Boolean?,

    @SerializedName("provider_id")
    val providerId: Int?,

    @SerializedName("is_b2b")
    val isB2b: Boolean?,

    @SerializedName("is_offline")
    val isOffline: Boolean?,

    @SerializedName("offeredpackage_tag_id")
    val offeredPackageTagId: Int?,

    @SerializedName("is_deleted")
    val isDeleted: Boolean?,

    @SerializedName("is_parent")
    val isParent: Boolean?,

    @SerializedName("is_multi_sku")
    val isMultiSku: Boolean?,

    @SerializedName("applicable_for")
    val applicableFor: String?,

    @SerializedName("sku")
    val sku: String?,

    @SerializedName("is_cf")
    val isCf: Boolean?,

    @SerializedName("sub_session_type")
    val subSessionType: String?,

    @SerializedName("is_international")
    val isInternational: Boolean?,

    @SerializedName("is_combination")
    val isCombination: Boolean?,

    @SerializedName("total_price")
    val totalPrice: Int?,

    @SerializedName("display_price")
    val displayPrice: String?,

    @SerializedName("display_title")
    val displayTitle: String?,

    @SerializedName("pwa_heading_text")
    val pwaHeadingText: String?,
)
