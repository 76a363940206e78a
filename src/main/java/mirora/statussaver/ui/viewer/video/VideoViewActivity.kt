/*
 * Plays one status video and reacts to the one-shot LiveData events that VideoActivityViewModel
 * raises. onCreate builds the ViewModel through VideoActivityViewModelFactory and observes its
 * back, snackbar, share, finish and status streams, answering them with snackbars, a share, or
 * finish(). A Status is assembled from the intent's file path. When an EXTRA_STATUS_ID is
 * supplied, the ViewModel also loads the stored record, whose arrival replaces the bound status,
 * and the buttons switch between the saved and unsaved layouts. setVideoView assigns videoView, so
 * it must run before any back handling reads it.
 */
package mirora.statussaver.ui.viewer.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.mehmetd.admoblibrary.AdmobHelper

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.StatusSaverApplication.Companion.EXTRA_PHOTO_PATH
import mirora.statussaver.StatusSaverApplication.Companion.EXTRA_STATUS_ID
import mirora.statussaver.StatusSaverApplication.Companion.VIDEOS_DIR
import mirora.statussaver.StatusSaverApplication.Companion.showAds
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.databinding.ActivityVideoViewBinding
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.Utils.addMediaToGallery
import mirora.statussaver.z_old_converted.Utils.shareMedia
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity.Companion.increaseMomentForInterstitialShown
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity.Companion.showInterstialAd
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity.Companion.videoDIR
import mirora.statussaver.z_old_converted.fragment.SavedVideosFragment

import java.io.File
import java.io.IOException

class VideoViewActivity : AppCompatActivity() {

    internal var mediaController: MediaController? = null
    lateinit var status: Status

    lateinit var binding: ActivityVideoViewBinding

    /**
     * Playback position in milliseconds from VideoView.currentPosition, kept so a tap can resume
     * where the previous tap paused; the completion listener resets it to 0.
     */
    internal var stopPosition = 0

    /**
     * Assigned only in setVideoView; the back-event observer and onBackPressed read it, so both
     * depend on setVideoView having run first.
     */
    internal lateinit var videoView: VideoView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_view)


        val dataSource = StatusDatabase.getInstance(application).statusDatabaseDAO

        val viewModelFactory = VideoActivityViewModelFactory(dataSource, application)

        val viewModel =
                ViewModelProviders.of(
                        this, viewModelFactory).get(VideoActivityViewModel::class.java)
        binding.viewModel = viewModel

        val saveButton = binding.saveButton
        val deleteButton = binding.deleteButton
        val saveToGalleryButton = binding.saveToGalleryButton

        // The null and true checks mean a cleared or false value does nothing; doneOnBack is
        // called before acting so the ViewModel can reset the flag, then any playing video is
        // paused before finishing.
        viewModel.onBackEvent.observe(this, Observer { shouldNavigate ->
            shouldNavigate?.let {
                if (it) {
                    viewModel.doneOnBack()

                    if (videoView.isPlaying)
                        videoView.pause()
                    finish()
                }
            }
        })

        //Admob setup
        AdmobHelper.loadNewAd(this.findViewById<AdView>(R.id.showVideo_adView), false, showAds)

        val path = intent.getStringExtra(EXTRA_PHOTO_PATH)
        // The default of -1 marks a video opened without a stored record. It decides below whether
        // the ViewModel loads a Status and which buttons stay visible.
        val statusId = intent.getLongExtra(EXTRA_STATUS_ID, -1)

        viewModel.showSnackbarEvent.observe(this, Observer { showSnackbarEvent ->
            showSnackbarEvent?.let {
                if (it) {
                    showSnackbarMessage(viewModel.snackbarMessage)
                    viewModel.doneShowingSnackbar()
                }
            }
        })

        viewModel.onShareEvent.observe(this, Observer { onShareStatus ->
            onShareStatus?.let {
                // The event value is a Status, and only its filePath is handed to shareMedia.
                shareMedia(it.filePath, this)
                viewModel.doneOnShare()
            }
        })

        viewModel.finishEvent.observe(this, Observer {
            it?.let {
                if (it) {
                    viewModel.doneFinish()
                    finish()
                }
            }
        })

        binding.viewModel = viewModel


        status = Status()
        status.filePath = path
        // VIDEOS_DIR is prefixed directly to the generated name with no separator added here, so
        // the thumbnail path is exactly that concatenation.
        status.thumbnail = VIDEOS_DIR + StatusSaverApplication.generateThumbName(status.filePath)
        status.isVideo = true


        // Whenever the ViewModel emits a loaded Status, it overwrites the locally built one
        // assigned to binding.status below.
        viewModel.status.observe(this, Observer { loadedStatus ->
            binding.status = loadedStatus
        })




        if (statusId != -1L) {
            viewModel.onLoadStatus(statusId)
        }
        binding.status = status

        setVideoView()
        binding.status = status
        if (statusId != -1L) {
            // With a record id, saving is hidden and the gallery button is live. Without one
            // (statusId == -1), delete and gallery are hidden and only save remains.
            saveButton.visibility = View.GONE
            saveToGalleryButton.setOnClickListener { view ->
                addMediaToGallery(true, videoView.duration, path, applicationContext)
                Snackbar.make(view, getString(R.string.saved_to_gallery), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show()
            }
        } else {
            deleteButton.visibility = View.GONE
            saveToGalleryButton.visibility = View.GONE
        }
        // An interstitial is shown only while showedInterstitialCount is zero; otherwise the
        // counter helper is advanced instead.
        if (MainTabbedActivity.showedInterstitialCount == 0)
            showInterstialAd()
        else
            increaseMomentForInterstitialShown()
    }

    private fun setVideoView() {

        videoView = findViewById(R.id.videoView)

        // The stored file path is parsed as a URI, and playback starts immediately at the end of
        // setup without waiting for a tap.
        val video = Uri.parse(status.filePath)
        videoView.setVideoURI(video)


        videoView.setOnClickListener {
            // A tap while playing records the position, then pauses. A tap while paused seeks back
            // to that position before starting, so after completion (stopPosition 0) the video
            // restarts from the beginning.
            if (videoView.isPlaying) {
                stopPosition = videoView.currentPosition //stopPosition is an int
                videoView.pause()
            } else {

                videoView.seekTo(stopPosition)
                videoView.start()
            }
        }

        videoView.setOnCompletionListener { stopPosition = 0 }
        videoView.start()

    }

    private fun saveToPrivateVideos(videoPath: String?, view: View) {
        val videoFile = File(videoPath!!)
        val outputFileName = Utils.parseFileName(videoPath)
        val targetPath = "$videoDIR/$outputFileName"
        val targetVideo = File(targetPath)

        try {
            MainTabbedActivity.showSnackBarMessage(getString(R.string.copy_success))
            SavedVideosFragment.loadFilesFromStorage_file_by_file()
        } catch (io_except: IOException) {
            MainTabbedActivity.showSnackBarMessage(getString(R.string.copy_failed))
            return
        }

        Snackbar.make(view, getString(R.string.copy_success), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
    }

    /**
     * Takes a string resource id, not text, and anchors the snackbar to the save button's view.
     */
    fun showSnackbarMessage(message: Int) {
        Snackbar.make(
                binding.saveButton,
                getString(message),
                Snackbar.LENGTH_LONG
        ).setAction("Action", null).show()
    }

    override fun onDestroy() {
        supportFinishAfterTransition()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Pauses before the default back handling, matching the pause done for the ViewModel's
        // back event.
        if (videoView.isPlaying)
            videoView.pause()
        super.onBackPressed()
    }


}
