// Stand-in for Adapty's AdaptyLogLevel (not served).
package com.adapty.utils

enum class AdaptyLogLevel { NONE, ERROR, WARN, INFO, VERBOSE }
