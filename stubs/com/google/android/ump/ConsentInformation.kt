// Stand-in for Google's User Messaging Platform (not served): the consent state that the app's view model holds.
package com.google.android.ump

interface ConsentInformation
