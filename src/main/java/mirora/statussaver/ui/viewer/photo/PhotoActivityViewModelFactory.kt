/*
 * Builds PhotoActivityViewModel instances from the status DAO and application when
 * ViewModelProviders asks for one.
 */
package mirora.statussaver.ui.viewer.photo

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import mirora.statussaver.database.StatusDatabaseDAO

/**
 * This is pretty much boiler plate code for a ViewModel Factory.
 */
class PhotoActivityViewModelFactory(
    private val dataSource: StatusDatabaseDAO,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that PhotoActivityViewModel is assignable to gets one, hence the
        // unchecked cast; every other class throws.
        if (modelClass.isAssignableFrom(PhotoActivityViewModel::class.java)) {
            return PhotoActivityViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
