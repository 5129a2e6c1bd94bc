/*
 * Creates ConnectivityViewModel with the observer it was given; a request for any other class
 * throws IllegalArgumentException.
 */
package connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConnectivityViewModelFactory(private val connectivityObserver: ConnectivityObserver) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because this branch runs only when T is ConnectivityViewModel
        // or one of its supertypes.
        if (modelClass.isAssignableFrom(ConnectivityViewModel::class.java)) {
            return ConnectivityViewModel(connectivityObserver) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
