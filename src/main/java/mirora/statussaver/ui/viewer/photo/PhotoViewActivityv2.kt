/*
 * Shows one photo full screen with pinch zoom and carries out the view model's events. onCreate
 * reads the file path and an optional status id from the intent and builds a local Status for that
 * path. When an id is present, it also asks the view model to load the stored status, whose value
 * then replaces the local one in the binding. Back, finish, snackbar and share events flow from
 * the view model and are acknowledged back to it once handled. Which buttons show depends on
 * whether an id was passed.
 */
package mirora.statussaver.ui.viewer.photo

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.mehmetd.admoblibrary.AdmobHelper

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.databinding.ActivityPhotoViewV2Binding
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.ZoomFunctionality
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.fragment.SavedPhotosFragment

/**
 * Opened with a photo path extra and, for statuses, a status id extra.
 */
class PhotoViewActivityv2 : AppCompatActivity() {
    lateinit var binding: ActivityPhotoViewV2Binding

    /**
     * Assigned in onCreate before anything reads it; as lateinit it throws if read earlier.
     */
    lateinit var status: Status


    internal var isSavedPhoto = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view_v2)

        val dataSource = StatusDatabase.getInstance(application).statusDatabaseDAO
        val viewModelFactory = PhotoActivityViewModelFactory(dataSource, application)
        val photoActivityViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(PhotoActivityViewModel::class.java)

        val adView = findViewById<AdView>(R.id.photoView_adView)

        AdmobHelper.loadNewAd(adView, false, StatusSaverApplication.showAds)


        val photoPath = intent.getStringExtra(SavedPhotosFragment.EXTRA_PHOTO_PATH)


        status = Status()
        status.filePath=photoPath
        // The thumbnail path is the photos directory joined with a name derived from the photo's
        // file path.
        status.thumbnail=StatusSaverApplication.PHOTOS_DIR+StatusSaverApplication.generateThumbName(status.filePath)
        status.isVideo=false

        // -1 is the default when no id extra is present and marks a locally saved photo rather
        // than a stored status.
        val statusId = intent.getLongExtra(StatusSaverApplication.EXTRA_STATUS_ID, -1)


        // LiveData delivers only while the activity is at least started. The local status assigned
        // further down is therefore what the layout shows first, until the loaded status arrives
        // and replaces it.
        photoActivityViewModel.status.observe(this, Observer { t ->
            binding.status = t
        })



        if (statusId != -1L) {
            photoActivityViewModel.onLoadStatus(statusId)
        }




        // Each event observer acts only on a true or non-null value and then calls the matching
        // done method on the view model.
        photoActivityViewModel.onBackEvent.observe(this, Observer {
            if (it) {
                photoActivityViewModel.doneOnBack()
                finish()
            }
        })

        photoActivityViewModel.showSnackbarEvent.observe(this, Observer {
            if (it) {
                // snackbarMessage is read at the moment the event fires and is used as a string
                // resource id.
                showSnackbarMessage(photoActivityViewModel.snackbarMessage)
                photoActivityViewModel.doneShowingSnackbar()
            }
        })

        photoActivityViewModel.onShareEvent.observe(this, Observer {
            if (it != null) {
                Utils.shareMedia(it.filePath, this@PhotoViewActivityv2)
                photoActivityViewModel.doneOnShare()
            }
        })

        photoActivityViewModel.finishEvent.observe(this, Observer {
            if(it){
                photoActivityViewModel.doneFinish()
                finish()
            }
        })


        binding.viewModel=photoActivityViewModel

        val deleteButton = binding.deleteButton
        val saveToGalleryButton = binding.saveToGalleryButton


        binding.status = status

        // For a stored status the save button is hidden, and save-to-gallery adds the file at
        // photoPath to the gallery and confirms with a snackbar.
        if (statusId != -1L) {
            val saveButton = binding.saveButton //take from databinding
            saveButton.visibility = View.GONE

            saveToGalleryButton.setOnClickListener { view ->
                Utils.addMediaToGallery(
                    false,
                    0,
                    photoPath,
                    applicationContext
                )
                Snackbar.make(view, getString(R.string.saved_to_gallery), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
            }

        } else {//this is not a status photo,just local saved photos

            deleteButton.visibility = View.GONE
            saveToGalleryButton.visibility = View.GONE
        }


        setPhoto(photoPath)


        // While the interstitial count is zero an interstitial is shown; otherwise
        // increaseMomentForInterstitialShown is called instead.
        if (MainTabbedActivity.showedInterstitialCount == 0)
            MainTabbedActivity.showInterstialAd()
        else MainTabbedActivity.increaseMomentForInterstitialShown()

    }

    /**
     * message is a string resource id; the snackbar is anchored to the save button even when that
     * button has been hidden.
     */
    fun showSnackbarMessage(message: Int) {
        Snackbar.make(binding.saveButton, getString(message), Snackbar.LENGTH_LONG)
            .setAction("Action", null).show()
    }


    /**
     * A null path leaves the image area empty.
     */
    fun setPhoto(photoPath: String?) {
        Log.d("###", "setting big photo for: $photoPath")

        if (photoPath != null) {
            val bmOptions = BitmapFactory.Options()
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels: a
            // 4000x3000 file gives a 2000x1500 bitmap.
            bmOptions.inSampleSize = 2
            val bitmap = BitmapFactory.decodeFile(photoPath, bmOptions)


            // The zoom view is created in code and added to imageLocation, filling it; each call
            // adds one more view.
            val zoomFunctionality = ZoomFunctionality(this)


            zoomFunctionality.setImageBitmap(bitmap)
            zoomFunctionality.setMaxZoom(4.0f)

            // Transition names exist only from Lollipop on, so older versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                zoomFunctionality.transitionName = "profile"
            }

            val layout = findViewById<RelativeLayout>(R.id.imageLocation)
            zoomFunctionality.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layout.addView(zoomFunctionality)
        }
    }


    override fun onDestroy() {
        supportFinishAfterTransition()
        super.onDestroy()
    }
}
