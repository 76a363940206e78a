/*
 * Builds VideoActivityViewModel from a StatusDatabaseDAO and Application, so that
 * ViewModelProvider can create a ViewModel that needs constructor arguments.
 */
package mirora.statussaver.ui.viewer.video

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import mirora.statussaver.database.StatusDatabaseDAO

class VideoActivityViewModelFactory(
        private val dataSource: StatusDatabaseDAO,
        private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with IllegalArgumentException; the unchecked cast
        // is sound only because of this assignability check.
        if (modelClass.isAssignableFrom(VideoActivityViewModel::class.java)) {
            return VideoActivityViewModel(dataSource, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
