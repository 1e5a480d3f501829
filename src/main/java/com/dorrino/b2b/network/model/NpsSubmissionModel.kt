package com.dorrino.b2b.network.model

/**
 * Body NpsApi.submitNps posts.
 */
class NpsSubmissionModel
