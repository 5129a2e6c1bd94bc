/*
 * Holds an Android Context that is passed in at construction and kept private.
 */
package com.drabenex.xmediator.mediation.tappx.utils

import android.content.Context

class SharedPreferencesProvider(private val context: Context)
