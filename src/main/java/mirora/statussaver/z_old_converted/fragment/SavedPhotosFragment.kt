/*
 * Builds a two-column grid of the photos saved in MainTabbedActivity.photosDIR, creating missing
 * thumbnails and deleting orphaned thumbnail files during each scan. The list, the progress bars,
 * the instructions text and the deletion flags live in the companion object, so the static loader
 * can update them without a fragment instance. onCreateView sets up swipe-to-refresh and posts a
 * first load, onViewCreated binds the views and creates the list, and each refresh clears the list
 * and rescans the directory. onResume drops the entry recorded as deleted.
 */
package mirora.statussaver.z_old_converted.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdView
import com.mehmetd.admoblibrary.AdmobHelper

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.ui.viewer.photo.PhotoViewActivityv2
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.helper.GridSpacingItemDecoration
import mirora.statussaver.z_old_converted.model.VideoItem

import java.io.File

class SavedPhotosFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var mRecyclerView: RecyclerView
    internal lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var rootView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        // The loader returns early while feedsList is null, so scans only take effect from this
        // point on.
        feedsList = ArrayList()
        setRecyclerView()
        setRecyclerViewAdapter()

        val adView = view.findViewById<AdView>(R.id.downloaded_adView)
        AdmobHelper.loadNewAd(adView, true, StatusSaverApplication.showAds)
        // progressBar was just bound by findViews, so the non-null assertion relies on findViews
        // running first.
        progressBar!!.visibility = View.GONE
        // Scans immediately; the load posted in setSwipeRefresh runs again after layout, so the
        // directory is usually scanned twice on creation.
        loadFilesFromStorage_file_by_file()
    }

    private fun setRecyclerViewAdapter() {}

    private fun setRecyclerView() {
        // Two columns here must match the column count passed to GridSpacingItemDecoration, and
        // the spacing is converted from dp to pixels with the attached activity.
        val mLayoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(MainTabbedActivity.context, 2)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.addItemDecoration(
        GridSpacingItemDecoration(
        2,
            Utils.dpToPx(MainTabbedActivity.SPACING_GRID, activity!!),
        false)
        )
    }

    private fun findViews(view: View) {
        // These views are stored on this fragment's companion, which the loader updates.
        instructionsTextView = view.findViewById(R.id.instructions_text_view)
        mRecyclerView = view.findViewById(R.id.my_recycler_view)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBarInfinite = view.findViewById(R.id.progress_bar_infinite)
    }

    private fun showPhotoViewActivity(photoPath: String, imageView: ImageView) {
        val intent = Intent(activity, PhotoViewActivityv2::class.java)
        // The viewer receives only the file path under EXTRA_PHOTO_PATH.
        intent.putExtra(EXTRA_PHOTO_PATH, photoPath)
        startActivity(intent)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        rootView = inflater.inflate(R.layout.content_main, container, false)
        // onCreateView runs before onViewCreated, so the swipe layout is bound before any other
        // code touches it.
        setSwipeRefresh(rootView)
        return rootView
    }

    private fun setSwipeRefresh(rootView: View) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        mSwipeRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )

        /**
         * Showing Swipe Refresh animation once the view is created
         * As animation won't start before layout, post runnable is used
         */
        mSwipeRefreshLayout.post { loadRecyclerViewData() }
    }

    /**
     * Reloads the saved photos while showing the refresh indicator
     */
    private fun loadRecyclerViewData() {
        // The scan runs synchronously on the calling thread, so the indicator is cleared as soon
        // as the loop returns.
        mSwipeRefreshLayout.isRefreshing = true
        loadFilesFromStorage_file_by_file()
        mSwipeRefreshLayout.isRefreshing = false
    }

    override fun onRefresh() {
        loadRecyclerViewData()
    }

    override fun onResume() {
        super.onResume()
        // When itemDeleted is set, showedItemPositionInRecyclerView must be a valid index into
        // feedsList, or removeAt throws; the position is reset to -1 in every case.
        if (itemDeleted) {
            itemDeleted = false
            feedsList!!.removeAt(showedItemPositionInRecyclerView)
        }
        showedItemPositionInRecyclerView = -1
    }

    companion object {
        /**
         * Shared by every instance and by the static loader; it stays null until a view has been
         * created.
         */
        internal var feedsList: MutableList<VideoItem>? = null
        internal var progressBar: ProgressBar? = null
        internal var progressBarInfinite: ProgressBar? = null
        internal lateinit var instructionsTextView: TextView
        /**
         * Files whose names start with this prefix are never listed as photos; they are only
         * checked for orphan cleanup.
         */
        val PREFIX_THUMB = ".__thumb___"

        /**
         * Looks the type up from the extension only, for example "/dir/a.jpg" gives "jpg" and then
         * "image/jpeg"; file contents are never read.
         */
        fun getMimeType(url: String): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun loadFilesFromStorage_file_by_file() {
            if (feedsList == null) return
            // Each scan rebuilds the list from scratch, so entries for files removed from the
            // directory disappear.
            feedsList!!.clear()
            Log.d("###", "Dir: " + MainTabbedActivity.photosDIR)
            val listFile = File(MainTabbedActivity.photosDIR).listFiles()
            if (listFile != null) {
                for (file in listFile) {
                    var mimeType = getMimeType(file.absolutePath)
                    if (mimeType != null && mimeType.startsWith("image") && !file.name
                            .startsWith(PREFIX_THUMB)
                    ) {
                        val item = VideoItem()
                        item.videoFileName = file.name
                        // Cuts the last four characters and appends ".jpg": "pic.png" becomes
                        // "pic.jpg", while "pic.jpeg" becomes "pic..jpg".
                        item.thumbnailName =
                            item.videoFileName!!.substring(0, item.videoFileName!!.length - 4) + ".jpg"
                        val thumbFile: File = File(MainTabbedActivity.photosDIR + "/" + item.thumbnailName)
                        // For a ".jpg" photo the thumbnail name equals the photo's own name, so
                        // this file exists and no thumbnail is generated.
                        if (!thumbFile.exists()) {
                            val bfo: BitmapFactory.Options = BitmapFactory.Options()
                            // The first decode only fills outWidth and outHeight without
                            // allocating pixels; the second decode loads the full bitmap.
                            bfo.inJustDecodeBounds = true

                            //get the dimensions of the bitmap
                            BitmapFactory.decodeFile(
                            MainTabbedActivity.photosDIR + "/" + item.videoFileName,
                            bfo)

                            //Get the current dimensions
                            val originalHeight = bfo.outHeight
                            // extractThumbnail is asked for the original dimensions, so the
                            // thumbnail has the same size as the photo.
                            val originalWidth = bfo.outWidth

                            //load the bitmap
                            val mBitmap = BitmapFactory.decodeFile(MainTabbedActivity.photosDIR + "/" + item.videoFileName)

                            //Bitmap is the original bitmap
                            val thumbImage: Bitmap? =
                                ThumbnailUtils.extractThumbnail(mBitmap, originalWidth, originalHeight)

                            // A failed thumbnail only shows a toast when a context is available;
                            // the photo is still added to the list.
                            if (thumbImage == null && MainTabbedActivity.context != null) {
                                Toast.makeText(
                                    MainTabbedActivity.context, "an error occured for creating thumbnails",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            thumbImage?.let { Utils.saveThumbnailToPhotosDirecotry(it, item.thumbnailName!!) }
                        }
                        item.isVideo = false
                        // Inserting at index 0 reverses the order returned by listFiles.
                        feedsList!!.add(0, item)
                    } else {
                        // Strips the prefix: ".__thumb___a.mp4" is checked as "a.mp4" in both the
                        // photos and the statuses directory.
                        val photoFile =
                            File(MainTabbedActivity.photosDIR + "/" + file.name.replace(PREFIX_THUMB, ""))
                        val statusFile = File(
                            MainTabbedActivity.statusesDIR + "/" +
                                    file.name.replace(PREFIX_THUMB, "")
                        )
                        // A non-image file without the prefix resolves to itself in photosDIR, so
                        // it exists and is kept.
                        if (!photoFile.exists() && !statusFile.exists()) {
                            file.delete()
                        }
                    }
                }
                // The instructions text shows only when no photo was found.
                if (feedsList!!.size > 0) {
                    instructionsTextView.visibility =
                        View.INVISIBLE
                } else {
                    instructionsTextView.visibility =
                        View.VISIBLE
                }
                // The instructions text and the progress bar are only updated when the directory
                // listing succeeded.
                progressBar?.visibility = View.INVISIBLE
            }
        }

        /**
         * Read and cleared by onResume together with showedItemPositionInRecyclerView; it has no
         * effect unless that position is set.
         */
        var itemDeleted = false
        val EXTRA_PHOTO_PATH = "photo_path"
        var showedItemPositionInRecyclerView = -1
    }
}
