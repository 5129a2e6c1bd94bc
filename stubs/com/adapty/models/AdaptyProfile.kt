// Stand-in for Adapty's profile model (not served).
package com.adapty.models

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}
