/*
 * Backs the photo viewer screen. It loads one Status by id, copies a status file into the photos
 * directory and stores it, deletes a saved one, and raises share, back and finish events. Each
 * action is a coroutine in uiScope on the main thread that switches to Dispatchers.IO for file and
 * database work. Each event LiveData stays set until the observer calls its matching done method.
 */
package mirora.statussaver.ui.viewer.photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.database.StatusDatabaseDAO
import mirora.statussaver.z_old_converted.Utils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoActivityViewModel(
    val database: StatusDatabaseDAO, application: Application
) : AndroidViewModel(application) {

    /**
     * Parent of every coroutine launched in uiScope, so cancelling it in onCleared stops any
     * unfinished action.
     */
    private var viewModelJob = Job()

    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private var _showSnackbarEvent = MutableLiveData<Boolean>()

    val showSnackbarEvent: LiveData<Boolean>
        get() = _showSnackbarEvent

    fun doneShowingSnackbar() {
        _showSnackbarEvent.value = false
    }

    /**
     * String resource id for the next snackbar; onSave and onDelete overwrite this placeholder
     * before raising showSnackbarEvent.
     */
    var snackbarMessage = R.string.app_name

    private var _onBackEvent = MutableLiveData<Boolean>()

    val onBackEvent: LiveData<Boolean>
        get() = _onBackEvent

    fun doneOnBack() {
        _onBackEvent.value = false
    }

    private var _finishEvent = MutableLiveData<Boolean>()

    val finishEvent: LiveData<Boolean>
        get() = _finishEvent

    fun doneFinish() {
        _finishEvent.value = false
    }

    /**
     * Public and mutable, so code outside this class can push a Status into status directly, as
     * well as through onLoadStatus.
     */
    val _status = MutableLiveData<Status>()

    val status: LiveData<Status>
        get() = _status

    private var _onShareEvent = MutableLiveData<Status>()

    val onShareEvent: LiveData<Status>
        get() = _onShareEvent

    fun doneOnShare(){
        _onShareEvent.value = null
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Returns the same Status object with filePath pointed at the copy, or null when status is
     * null or copying throws IOException. An existing file of the same name is overwritten.
     */
    private suspend fun copyFileToStorage(status: Status?): Status? {
        return status?.let{
            withContext(Dispatchers.IO) {
                val filePath = status.filePath

                val file = File(filePath)
                val fileName = Utils.parseFileName(filePath)
                // Plain string concatenation with no separator added: a parsed name "a.jpg" is
                // appended directly after PHOTOS_DIR.
                val newFileName = StatusSaverApplication.PHOTOS_DIR + fileName
                val newFile = File(newFileName)
                try {
                    file.copyTo(newFile, true)
                    status.filePath = newFile.absolutePath
                } catch (e: IOException) {
                    return@withContext null
                }
                return@withContext status
            }
        }
    }

    fun onSave(status: Status) {
        uiScope.launch {
            // Assume failure until the copy succeeds
            snackbarMessage = R.string.error_storage
            val copiedStatus = copyFileToStorage(status)
            copiedStatus?.let {
                // status is the object copyFileToStorage changed, so the stored row points at the
                // copy rather than at the source file.
                saveToDb(status)
                snackbarMessage = R.string.copy_success
            }
            // Raised on success and failure alike; only the message differs.
            _showSnackbarEvent.value = true
        }
    }

    fun onLoadStatus(statusId: Long) {
        uiScope.launch {
            _status.value = loadAStatus(statusId)
        }
    }

    /**
     * Returns whatever database.get yields for the id, and onLoadStatus puts that value straight
     * into status.
     */
    suspend fun loadAStatus(statusId: Long): Status? {
        return withContext(Dispatchers.IO) {
            database.get(statusId)
        }
    }

    fun onDelete(status: Status) {
        uiScope.launch {
            snackbarMessage = R.string.error_delete
            if (deleteAStatus(status)) {
                snackbarMessage = R.string.delete_success
            }
            _showSnackbarEvent.value = true
            // Raised whether or not the delete worked, so the screen finishes after either
            // snackbar.
            _finishEvent.value = true
        }
    }

    private suspend fun deleteAStatus(status: Status): Boolean {
        return withContext(Dispatchers.IO){
            // The thumbnail is deleted only if the main file was; the row and gallery entry go
            // with the main file, whether or not the thumbnail could be deleted.
            if (File(status.filePath).delete()) {
                File(status.thumbnail).delete()
                database.delete(status.statusId)
                Utils.deleteMediaFromGallery(status.filePath, status.isVideo, getApplication())
                return@withContext true
            }
            return@withContext false
        }
    }

    fun onBack(){
        uiScope.launch {
            _onBackEvent.value = true
        }
    }

    fun onShare(status: Status){
        uiScope.launch {
            _onShareEvent.value = status
        }
    }

    private suspend fun saveToDb(status: Status) {
        return withContext(Dispatchers.IO) {
            // Takes the DAO from StatusDatabase.getInstance, not from the constructor's database.
            val database = StatusDatabase.getInstance(getApplication()).statusDatabaseDAO
            database.insert(status)
        }
    }

    private suspend fun deleteFromDb(status: Status) {
        return withContext(Dispatchers.IO) {
            val database = StatusDatabase.getInstance(getApplication()).statusDatabaseDAO
            database.delete(status)
        }
    }
}
