package com.dorrino.b2b.components.monetization.models

/**
 * One campaign document as Firestore maps it (through the no-argument constructor).
 */
class CampaignModel
