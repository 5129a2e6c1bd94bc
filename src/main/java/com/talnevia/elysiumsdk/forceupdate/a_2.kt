package com.talnevia.elysiumsdk.forceupdate

/** The click fragments and the premium screen name the shared click listener under this name. */
typealias a_2 = ClickActionDispatcher
