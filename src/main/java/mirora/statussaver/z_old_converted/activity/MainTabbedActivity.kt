/*
 * Hosts a three-tab pager of status, photo and video fragments, and wraps it with storage setup,
 * permission prompting, ads and remote configuration. onCreate runs a fixed sequence: preferences,
 * storage paths and folders, toolbar, ads, pager, views, a remote config fetch, first-run
 * instructions, an interstitial attempt and a native exit-ad load. Much state lives in the
 * companion object (preferences, folder paths, pager, fab, exit-ad layout, interstitial and its
 * moment counter), so other classes can reach it statically once onCreate has assigned it. From
 * API 23 up, storage permission is checked on every resume; a grant creates the app folders and
 * reloads all lists, and a denial finishes the activity. Back presses pass through a rate dialog,
 * then an exit-ad panel with a seven-second double-tap window, and completed exits are counted in
 * preferences.
 */
package mirora.statussaver.z_old_converted.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mehmetd.admoblibrary.AdmobHelper
import com.mehmetd.appadslibrary.AppAds

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.ui.photos.PhotosFragment
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.videos.VideosFragment
import mirora.statussaver.z_old_converted.Configuration
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.fragment.SavedPhotosFragment
import mirora.statussaver.z_old_converted.fragment.SavedVideosFragment

import java.io.File

/**
 * Companion members are process-wide and outlive any single instance; each onCreate overwrites
 * them, so they point at the views of the most recently created activity.
 */
@Suppress("NAME_SHADOWING")
class MainTabbedActivity : AppCompatActivity() {

    /**
     * Loaded from KEY_RATE_DIALOG_SHOWN in initPrefs. Cancelling the rate dialog sets this to true
     * in memory only, so a cancel hides the dialog only until the next launch.
     */
    private var rateDialogShown = false
    lateinit var menu: Menu
    /**
     * Holds the current native exit ad. Each successful load in refreshExitNativeAd destroys and
     * replaces it, and onDestroy releases it.
     */
    private var nativeAd: UnifiedNativeAd? = null

    /**
     * These nine fields are assigned only in processFirebaseRemoteConfig, which runs after the
     * asynchronous fetch completes; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var app1_url: String
    internal lateinit var app2_url: String
    internal lateinit var app3_url: String

    internal lateinit var app1_title: String
    internal lateinit var app2_title: String
    internal lateinit var app3_title: String

    internal lateinit var app1_icon: String
    internal lateinit var app2_icon: String
    internal lateinit var app3_icon: String

    internal lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    internal lateinit var closeX: TextView

    companion object {

        private const val MY_PERMISSIONS_REQUEST_STORAGE = 90

        /**
         * Set by initStorage. mkdirs reads videoDIR and photosDIR, so initStorage must run before
         * any mkdirs call.
         */
        lateinit var statusesDIR: String
        lateinit var videoDIR: String
        lateinit var photosDIR: String
        val STATUSES_FRAGMENT = "statuses"
        val SAVED_PHOTOS_FRAGMENT = "saved_photos"
        val SAVED_VIDEOS_FRAGMENT = "saved_videos"
        val SPACING_GRID = -8
        val TAG = "###"
        internal val APP_FOLDER = "StatusSaver"
        val EXTRA_VIDEO_PATH = "video_path"
        /**
         * Number of counted moments before an interstitial is attempted. It starts at 3 and is
         * overwritten from remote config in processFirebaseRemoteConfig.
         */
        var moment_count_for_interstial_ads_threshold = 3

        /**
         * The [ViewPager] that will host the section contents.
         */
        lateinit var mViewPager: ViewPager

        /**
         * Shown by cikisReklamGoster on a back press, and hidden by the closeX control, which also
         * loads a fresh native ad into it.
         */
        internal lateinit var cikisReklamLayout: RelativeLayout

        lateinit var fab: FloatingActionButton

        /**
         * While this is false, initStorage points statusesDIR at the dot-prefixed hidden Statuses
         * folder.
         */
        val isAVD = false
        /**
         * Read from the first_run preference in initPrefs. initInstructionDialog writes false to
         * preferences but leaves this field true, so interstitials stay suppressed until initPrefs
         * runs again in a later onCreate.
         */
        internal var isFirstOpen = true
        /**
         * Null until initPrefs runs. Every caller dereferences it with !!, so each needs onCreate
         * to have passed initPrefs first.
         */
        var prefs: SharedPreferences? = null
        val KEY_RATE_DIALOG_SHOWN = "key_rate_dialog_shown"
        val KEY_APP_EXIT_COUNT = "key_app_exit_count"

        /**
         * Holds the application context, refreshed in onCreate and onPostResume; storing the
         * application context rather than the activity keeps this static field from pinning an
         * activity instance.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Created and given its first load request in initAds. It stays null before that, and
         * showInterstialAd checks for this.
         */
        var mInterstitialAd: InterstitialAd? = null

        // for interstitial ads
        var momentCountForAds: Int = 0
        /**
         * Counts the interstitials shown in this process.
         */
        var showedInterstitialCount = 0

        /**
         * Plays a 250 ms move from the view's place down by its own height, e.g. 0 to 300 px for a
         * 300 px tall panel. Because fillAfter is false, the view is drawn back at its layout
         * position when the animation ends, and visibility is left to the caller.
         */
        fun slideDown(view: View) {
            val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                0f,                 // fromYDelta
                view.height.toFloat() // toYDelta
            )
            animate.duration = 250
            animate.fillAfter = false
            view.startAnimation(animate)
        }

        /**
         * Makes the view visible first, then moves it from one height below its place up into
         * position over 250 ms, so it appears to rise from the bottom edge.
         */
        fun slideUp(view: View) {
            view.visibility = View.VISIBLE
            val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                view.height.toFloat(), // fromYDelta
                0f                  // toYDelta
            )
            animate.duration = 250
            animate.fillAfter = false
            view.startAnimation(animate)
        }

        /**
         * Removes the preference entry keyed by the given file name. apply writes in the
         * background, and prefs must already be set by initPrefs.
         */
        fun deleteMediaItemInfoFromPrefs(videoFileName: String) {
            prefs!!.edit().remove(videoFileName).apply()
        }

        /**
         * Shows the ad only when ads are enabled app-wide, this is not a first open, and the ad
         * exists and has finished loading. Otherwise it returns silently; a not-yet-loaded ad is
         * skipped, not queued.
         */
        fun showInterstialAd() {
            if (!StatusSaverApplication.showAds)
                return
            if (!isFirstOpen && mInterstitialAd != null) {
                if (mInterstitialAd!!.isLoaded) {
                    showedInterstitialCount++
                    mInterstitialAd!!.show()
                }
            }
        }

        /**
         * Request code passed to requestPermissions and matched again in
         * onRequestPermissionsResult.
         */
        val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 200

        /**
         * Anchors the snackbar on the shared fab, so it needs onCreate to have assigned fab.
         */
        fun showSnackBarMessage(message: String) {
            Snackbar.make(fab, message, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }

        fun checkForInterstialAdShow() {
            // With the default threshold of 3, the third counted moment shows the ad and resets the
            // count to 0. Remote config can lower the threshold below a running count, which then
            // fires at the next moment.
            if (momentCountForAds >= moment_count_for_interstial_ads_threshold) {
                momentCountForAds = 0
                showInterstialAd()
            }
        }


        /**
         * Counts one moment and checks the threshold at once. With threshold 3, the first and
         * second calls only count; the third resets the counter to 0 and attempts an ad.
         */
        fun increaseMomentForInterstitialShown() {
            momentCountForAds++
            checkForInterstialAdShow()
        }


    }

    /**
     * Set by the first back press that is not taken by the rate dialog, and cleared by a Handler
     * after 7000 ms. A second press while it is true leaves the activity.
     */
    private var doubleBackToExitPressedOnce: Boolean = false

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Loaded in initPrefs and never reassigned, so it keeps the launch-time value; exit paths
     * write appExitCount + 1 straight to preferences.
     */
    private var appExitCount: Int = 0

    internal lateinit var toolbar: Toolbar


    /**
     * Releases the native ad before the activity is torn down.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Permission is re-checked on every resume because the user can revoke storage access while
     * the activity is in the background. Below API 23, permissions are granted at install, so the
     * check is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions()
        }
    }

    /**
     * Has three outcomes. If access is already granted, the folders are created. If the system
     * wants a rationale, control goes to showPermissionDialog. Otherwise the system request is
     * made directly, and the answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDialog()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            mkdirs()
        }
    }

    /**
     * Reloads statuses through the view model of every attached StatusesFragment, then asks both
     * saved-media fragment classes to reload their files from storage.
     */
    private fun refresh_all_files() {

        supportFragmentManager.fragments.filterIsInstance<StatusesFragment>()
            .forEach { it.viewModel.getAllStatusesFromWhatsApp() }
        SavedVideosFragment.loadFilesFromStorage_file_by_file()
        SavedPhotosFragment.loadFilesFromStorage_file_by_file()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty result array falls into the denial branch, so an interrupted request also
            // finishes the activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted: create the folders and reload all lists
                mkdirs()
                // The reload runs after mkdirs so the lists see the app folders.
                refresh_all_files()

            } else {

                // permission denied: the app can't work without storage access
                val message = getString(R.string.permission_required)
                toastGoster(message)
                finish()
            }
            return
        }
    }

    /**
     * True until the explanation dialog has been shown once on this instance; after that,
     * showPermissionDialog skips the dialog and requests the permission straight away.
     */
    internal var showPermissionDialog = true

    /**
     * The first call shows the explanation and clears the flag. Its positive button runs
     * checkPermissions again; if a rationale is still wanted, that call comes back here and now
     * requests the permission directly instead of reopening the dialog. The negative button
     * finishes the activity.
     */
    private fun showPermissionDialog() {
        if (!showPermissionDialog) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
            return
        }

        showPermissionDialog = false
        val builder = MaterialDialog.Builder(this)
            .title(R.string.permissions_md_title)
            .content(R.string.permissions_md_content)
            .iconRes(R.mipmap.ic_launcher)
            .cancelable(true)
            .positiveText(R.string.permissions_md_btn_positive)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    checkPermissions()
                }
            })
            .negativeText(R.string.permissions_md_btn_negative)
            .onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    finish()
                }
            })

        val materialDialog = builder.build()
        // The window animation style is set before show so that it already applies when the dialog
        // appears.
        val window = materialDialog.window!!
        window.attributes.windowAnimations = R.style.Animations_MaterialDialogs_Normal
        materialDialog.show()
    }


    /**
     * Paths are built by plain concatenation under external storage. For example, a root of
     * /storage/emulated/0 gives /storage/emulated/0/StatusSaver/videos/, with a trailing slash,
     * while statusesDIR has none.
     */
    fun initStorage() {
        videoDIR = Environment.getExternalStorageDirectory().path + "/" + APP_FOLDER + "/videos/"
        photosDIR = Environment.getExternalStorageDirectory().path + "/" + APP_FOLDER + "/photos/"

        if (isAVD) {
            statusesDIR = Environment.getExternalStorageDirectory().path + "/WhatsApp/Media/Statuses"
        } else {
            statusesDIR = Environment.getExternalStorageDirectory().path + "/WhatsApp/Media/.Statuses"
        }
        // Without storage permission this call may create nothing, which is why the resume check
        // and the granted permission result call mkdirs again.
        mkdirs()
    }

    /**
     * Order matters here. setTheme precedes super.onCreate so the theme applies to the layout.
     * Prefs load before initInstructionDialog reads them, the toolbar exists before the remote
     * config callback passes it on, findViews precedes setXCloseOnclick's use of closeX, and
     * initAds precedes showInterstialAd.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        context = applicationContext
        setContentView(R.layout.activity_main_tabbed)
        initPrefs()
        initStorage()
        setToolbar()
        initAds()
        setViewPager()
        findViews()
        setXCloseOnclick()
        firebaseRemoteConfig()
        initInstructionDialog()
        showInterstialAd()
        refreshExitNativeAd()
        // fab was already assigned in findViews; this lookup returns the same view again.
        fab = findViewById(R.id.fab)

    }

    private fun setXCloseOnclick() {
        closeX.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                cikisReklamGizle()
            }
        })
    }

    /**
     * Hides the exit panel, plays the slide-down and starts loading a new native ad, so the next
     * exit shows a fresh one.
     */
    private fun cikisReklamGizle() {
        cikisReklamLayout.visibility = View.INVISIBLE
        slideDown(cikisReklamLayout)
        refreshExitNativeAd()
    }

    /**
     * Every asset view is registered on the ad view before setNativeAd, since the SDK tracks
     * clicks and impressions on the views registered at that moment. A missing optional asset
     * leaves an INVISIBLE slot that keeps its layout space, except the icon, which turns GONE and
     * collapses.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)

        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // The headline is guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).setText(nativeAd.headline)

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).setText(nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        val vc = nativeAd.videoController

        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    /**
     * Requests one native ad for the exit panel, with video starting muted. On success it destroys
     * the previous ad, inflates a fresh ad_unified view, fills it and replaces whatever
     * fl_adplaceholder held; onAdFailedToLoad does nothing, so a failed load leaves the previous
     * ad in place.
     */
    private fun refreshExitNativeAd() {

        val builder = AdLoader.Builder(this, getString(R.string.CIKIS_NATIVE))
        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (this@MainTabbedActivity.nativeAd != null) {
                    nativeAd!!.destroy()

                }
                nativeAd = unifiedNativeAd
                val frameLayout = findViewById<FrameLayout>(R.id.fl_adplaceholder)
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
                // Old children are removed first, so the placeholder never holds more than one ad
                // view.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        })

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * Shows the instructions only on a first run, and records first_run as false at once, so the
     * run counts even if the app closes before the dialog is answered.
     */
    private fun initInstructionDialog() {
        // check if this is the first run of this app
        if (isFirstOpen) {
            prefs!!.edit().putBoolean("first_run", false).apply()
            showInstructionsDialog()
        }

    }

    private fun findViews() {
        fab = findViewById(R.id.fab)
        cikisReklamLayout = findViewById(R.id.cikisReklamLayout)
        closeX = findViewById(R.id.closeX)
    }

    /**
     * The preferences file is named after the package. On a fresh install all three reads fall
     * back to their defaults: first run true, dialog not shown, zero exits.
     */
    private fun initPrefs() {
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // check if this is the first run of this app
        isFirstOpen = prefs!!.getBoolean("first_run", true)

        // check if we already shown the review dialog to the user
        rateDialogShown = prefs!!.getBoolean(KEY_RATE_DIALOG_SHOWN, false)

        // check how many time the user have exited the app
        appExitCount = prefs!!.getInt(KEY_APP_EXIT_COUNT, 0)
    }

    private fun setViewPager() {
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container)
        // With three pages, a limit of 4 keeps every page and its fragment alive, so swiping never
        // recreates the lists.
        mViewPager.offscreenPageLimit = 4
        mViewPager.adapter = mSectionsPagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.tabs)

        // The two listeners keep tabs and pager in step both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(mViewPager))
    }

    /**
     * Runs before showInterstialAd in onCreate, so mInterstitialAd already exists when that first
     * show attempt checks it.
     */
    private fun initAds() {
        MobileAds.initialize(this, getString(R.string.ADMOB_APPID))

        mInterstitialAd = AdmobHelper.initInterstitial(
            this@MainTabbedActivity,
            getString(R.string.ADMOB_GIRIS_INTERSTIAL),
            StatusSaverApplication.showAds
        )

        AdmobHelper.loadNewAd(mInterstitialAd, StatusSaverApplication.showAds)
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_main_tabbed, container, false)
        }

        companion object {

            private var ARG_SECTION_NUMBER = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                // The section number is stored in the arguments bundle, which the framework
                // restores when it recreates the fragment.
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Position 0 is statuses, 1 is photos and 2 is videos. FragmentPagerAdapter calls this
         * only when no fragment for that position is attached yet, so each call returns a new
         * instance.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 1) {
                return PhotosFragment()
            } else if (position == 2) {
                return VideosFragment()
            } else if (position == 0) {
                return StatusesFragment()
            }
            // getItem is called to instantiate the fragment for the given page.
            // Any other position gets a PlaceholderFragment.
            return PlaceholderFragment.newInstance(position + 1)
        }

        override fun getCount(): Int {
            // Show 3 total pages.
            return 3
        }
    }

    /**
     * Creates the app root with mkdir, since its parent, the external storage root, already
     * exists. The videos and photos folders use mkdirs, which also creates any missing parents.
     * Existing folders are left untouched.
     */
    private fun mkdirs() {
        try {
            var dir = Environment.getExternalStorageDirectory().path + "/" + APP_FOLDER
            var folder = File(dir)
            if (!folder.exists()) {

                folder.mkdir()
            }

            dir = videoDIR
            folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            dir = photosDIR
            folder = File(dir)
            if (!folder.exists()) {
                folder.mkdirs()
            }


        } catch (e: Exception) {
        }
    }

    /**
     * Taking a MenuItem matches the signature an XML menu onClick attribute requires; the call
     * just delegates to the no-argument version.
     */
    fun openWhatsApp(menuItem: MenuItem) {
        openWhatsApp()
    }

    fun openWhatsApp() {
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry, which leads to the snackbar instead.
        val store = packageManager.getLaunchIntentForPackage("com.whatsapp")
        if (store != null) {
            startActivity(store)
        } else {
            val message = getString(R.string.no_whatsapp)
            showSnackBarMessage(message)
        }
    }

    /**
     * Works in three stages. If the rate dialog was never accepted and appExitCount is a multiple
     * of Configuration.RATE_DIALOG_FREQUENCY, the press only opens that dialog; on a fresh install
     * the count is 0, so the very first back press does this. Otherwise the first press slides up
     * the exit panel, arms the flag and shows a toast. A second press within 7 seconds stores
     * appExitCount + 1 and leaves. For example, with count 0 and the dialog cancelled, the next
     * press shows the panel and the one after writes 1 and exits.
     */
    override fun onBackPressed() {
        // show the rate dialog every Configuration.RATE_DIALOG_FREQUENCY time
        if (!rateDialogShown && appExitCount % Configuration.RATE_DIALOG_FREQUENCY == 0) {
            showMaterialRateDialog()
            Log.d(TAG, "show rate dialog!!!")
            return
        }

        if (doubleBackToExitPressedOnce) {
            // commit writes synchronously, so the new count is stored before the activity goes
            // away.
            prefs!!.edit().putInt(KEY_APP_EXIT_COUNT, appExitCount + 1).commit()
            super.onBackPressed()
            return
        }

        cikisReklamGoster()
        this.doubleBackToExitPressedOnce = true

        Toast.makeText(this, getString(R.string.tap_again_to_exit), Toast.LENGTH_SHORT).show()

        // Handler() binds to the looper of the current main thread, so the reset runs on the UI
        // thread 7000 ms later.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 7000)
    }

    /**
     * Acts only while the panel is INVISIBLE, so pressing back again while it is already up does
     * not replay the slide.
     */
    private fun cikisReklamGoster() {
        if (cikisReklamLayout.visibility == View.INVISIBLE) {
            cikisReklamLayout.visibility = View.VISIBLE
            slideUp(cikisReklamLayout)

        }

    }

    /**
     * The positive button persists KEY_RATE_DIALOG_SHOWN, so the dialog never returns. The
     * negative button counts the exit and finishes. Cancelling sets only the in-memory flag, so
     * the dialog can return on a later launch when the exit count lines up again.
     */
    private fun showMaterialRateDialog() {
        val builder = MaterialDialog.Builder(this)
            .title(R.string.rate_md_title)
            .content(R.string.rate_md_content)
            .iconRes(R.mipmap.ic_launcher)
            .cancelable(true)
            .cancelListener { rateDialogShown = true }
            .positiveColor(ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)!!)
            .negativeColor(ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)!!)
            .positiveText(R.string.rate_md_btn_positive)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    rateDialogShown = true
                    prefs!!.edit().putBoolean(KEY_RATE_DIALOG_SHOWN, true).commit()
                    Utils.rate()
                    dialog.dismiss()
                }
            })
            .negativeText(R.string.rate_md_btn_negative)
            .onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    rateDialogShown = true
                    dialog.dismiss()
                    prefs!!.edit().putInt(KEY_APP_EXIT_COUNT, appExitCount + 1).commit()
                    finish()
                }
            })

        val materialDialog = builder.build()
        val window = materialDialog.window!!
        window.attributes.windowAnimations = R.style.Animations_MaterialDialogs_Normal
        materialDialog.show()
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button; the negative one launches
     * the external app before dismissing.
     */
    internal fun showInstructionsDialog() {

        val builder = MaterialDialog.Builder(this)
            .title(R.string.instructions_title)
            .content(R.string.instructions_text)
            .iconRes(R.mipmap.ic_launcher)
            .positiveColor(ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)!!)
            .negativeColor(ContextCompat.getColorStateList(applicationContext, R.color.colorPrimary)!!)
            .cancelable(false)
            .positiveText(R.string.okay)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                }
            })
            .negativeText(R.string.open_whatsapp)
            .onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    openWhatsApp()
                    dialog.dismiss()
                }
            })

        val materialDialog = builder.build()
        val window = materialDialog.window!!
        window.attributes.windowAnimations = R.style.Animations_MaterialDialogs_Normal
        materialDialog.show()
    }

    /**
     * A cache expiration of 0 asks for a network fetch on every start. The completion listener is
     * tied to this activity's lifecycle. Both outcomes process the config, so after a failure
     * getString still serves the XML defaults or any values activated earlier.
     */
    private fun firebaseRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)

        val cacheExpiration = 0L

        mFirebaseRemoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // activateFetched must run before the reads; otherwise getString keeps
                    // returning the values that were active before this fetch.
                    mFirebaseRemoteConfig.activateFetched()
                    processFirebaseRemoteConfig()
                } else {
                    processFirebaseRemoteConfig()
                }

            }
    }

    /**
     * Parses the interstitial threshold from a string value, reads the nine app url, title and
     * icon strings, then passes the toolbar to AppAds.init. If remote config replaces the default
     * 3 with, say, 5, five counted moments are needed per ad.
     */
    private fun processFirebaseRemoteConfig() {

        moment_count_for_interstial_ads_threshold =
            mFirebaseRemoteConfig.getString("moment_count_for_interstial").toInt()

        app1_url = mFirebaseRemoteConfig.getString("app1_url")
        app1_title = mFirebaseRemoteConfig.getString("app1_title")
        app1_icon = mFirebaseRemoteConfig.getString("app1_icon")

        app2_icon = mFirebaseRemoteConfig.getString("app2_icon")
        app3_icon = mFirebaseRemoteConfig.getString("app3_icon")

        app2_url = mFirebaseRemoteConfig.getString("app2_url")
        app2_title = mFirebaseRemoteConfig.getString("app2_title")

        app3_url = mFirebaseRemoteConfig.getString("app3_url")
        app3_title = mFirebaseRemoteConfig.getString("app3_title")

        showHideMenuApps()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main_tabbed, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Keeps the latest menu so other code can reach it; menu is lateinit and stays unset until
        // the framework first prepares the menu.
        this.menu = menu

        return super.onPrepareOptionsMenu(menu)
    }

    private fun showHideMenuApps() {

        AppAds.init(
            this,
            AppAds.sampleJSONData,
            toolbar,
            R.layout.my_ads_toolbar
        )


    }

    /**
     * Each handled item returns true to consume the click; any other item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_privacy) {
            Utils.openURL(getString(R.string.action_privacy_policy_url), this)
            return true
        }

        if (id == R.id.action_rate) {
            Utils.rate()
            return true
        }

        if (id == R.id.action_share) {
            Utils.share()
            return true
        }

        if (id == R.id.action_write_to_me) {
            Utils.writeMe()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Points the shared context at this activity's application context again after each
        // resume.
        context = applicationContext
    }


    fun toastGoster(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun setToolbar() {
        // Must run before processFirebaseRemoteConfig, which passes toolbar to AppAds.init.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

}
