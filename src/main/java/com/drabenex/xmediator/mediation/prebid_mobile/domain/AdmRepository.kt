package com.drabenex.xmediator.mediation.prebid_mobile.domain

/**
 * Marker interface with no members, so any class can implement it.
 */
interface AdmRepository
