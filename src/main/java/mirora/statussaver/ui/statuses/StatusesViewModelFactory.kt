package mirora.statussaver.ui.statuses

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mirora.statussaver.database.StatusDatabaseDAO

/**
 * Builds StatusesViewModel with the given DAO and Application, because the view model needs these
 * constructor arguments.
 */
class StatusesViewModelFactory(
    private val dataSource: StatusDatabaseDAO,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts StatusesViewModel or any supertype of it, so the unchecked cast holds.
        if (modelClass.isAssignableFrom(StatusesViewModel::class.java)) {
            return StatusesViewModel(dataSource, application) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
