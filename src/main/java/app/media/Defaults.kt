/*
 * Defines an empty class built only through its marker-taking constructor.
 */
package app.media

import kotlin.jvm.internal.DefaultConstructorMarker

class Defaults private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()
}
