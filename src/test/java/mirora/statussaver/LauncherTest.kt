package mirora.statussaver

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import mirora.statussaver.ui.statuses.StatusesFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun setUp() = AppHost.prepare()

    @Test
    fun startShowsToolbarTabsHiddenExitPanelAndInstructionsOnce() {
        assertTrue(RuntimeEnvironment.getApplication() is StatusSaverApplication)
        assertTrue(File(StatusSaverApplication.PHOTOS_DIR).isDirectory && File(StatusSaverApplication.VIDEOS_DIR).isDirectory)

        val activity = AppHost.launch().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(toolbar, activity.findViewById<View>(R.id.toolbar))
        assertEquals("Status Saver", activity.supportActionBar!!.title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Statuses", "Saved photos", "Saved videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(3, MainTabbedActivity.mViewPager.adapter!!.count)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.cikisReklamLayout).visibility)

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals("How to use", dialog.titleView.text)
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertFalse(dialog.isShowing)

        AppHost.launch()
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun instructionsOpenWhatsAppWhenInstalled() {
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = whatsApp.packageName })
        packages.addActivityIfNotPresent(whatsApp)
        packages.addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = AppHost.launch().get()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(whatsApp, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun grantedPermissionReloadsTheStatuses() {
        AppHost.prepare(grantStorage = false)
        val activity = AppHost.launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        val list = AppHost.list(AppHost.fragment(activity, StatusesFragment::class.java))
        AppHost.idle { list.adapter!!.itemCount == 0 }

        AppHost.putStatus("a.jpg")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.idle { list.adapter!!.itemCount == 1 }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refusedPermissionSaysSoAndCloses() {
        AppHost.prepare(grantStorage = false)
        val activity = AppHost.launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Storage permission is required", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterAnEarlierRefusalTheExplanationAsksAgainOrCloses() {
        AppHost.prepare(grantStorage = false)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        for (button in listOf(DialogAction.POSITIVE, DialogAction.NEGATIVE)) {
            val activity = AppHost.launch().get()
            val explanation = ShadowDialog.getLatestDialog() as MaterialDialog
            assertEquals("Storage permission", explanation.titleView.text)
            assertNull(shadowOf(activity).lastRequestedPermission)
            explanation.getActionButton(button).performClick()
            if (button == DialogAction.POSITIVE) {
                assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
                assertFalse(activity.isFinishing)
            } else {
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun menuOpensPolicyStoreShareMailAndWhatsApp() {
        val activity = AppHost.launch().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        fun choose(id: Int): Intent? {
            menu.performIdentifierAction(id, 0)
            AppHost.idle()
            return app.nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        }

        assertEquals(Uri.parse(activity.getString(R.string.action_privacy_policy_url)), choose(R.id.action_privacy)!!.data)
        assertEquals("market://details?id=mirora.statussaver", choose(R.id.action_rate)!!.data.toString())
        val share = choose(R.id.action_share)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=mirora.statussaver"))
        val mail = choose(R.id.action_write_to_me)!!
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals(activity.getString(R.string.developer_mail), mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        assertNull(choose(R.id.action_open_whatsapp))
        assertTrue("WhatsApp is not installed" in AppHost.texts(activity))

        // Without the store app, rating falls back to the store's web page.
        app.checkActivities(true)
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mirora.statussaver"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        assertEquals(browser.data, choose(R.id.action_rate)!!.data)
    }

    @Test
    fun backShowsRateDialogWhenDueElseExitPanelThenLeavesOnSecondBack() {
        val first = AppHost.launch().get()
        first.onBackPressed()
        val rate = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Rate Status Saver", rate.titleView.text)
        rate.getActionButton(DialogAction.NEGATIVE).performClick()
        assertTrue(first.isFinishing)

        val second = AppHost.launch().get()
        val panel = second.findViewById<View>(R.id.cikisReklamLayout)
        second.onBackPressed()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast())
        second.findViewById<View>(R.id.closeX).performClick()
        assertEquals(View.INVISIBLE, panel.visibility)
        second.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(2, MainTabbedActivity.prefs!!.getInt(MainTabbedActivity.KEY_APP_EXIT_COUNT, 0))

        val third = AppHost.launch().get()
        third.onBackPressed()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(MainTabbedActivity.prefs!!.getBoolean(MainTabbedActivity.KEY_RATE_DIALOG_SHOWN, false))
        third.onBackPressed()
        assertEquals(View.VISIBLE, third.findViewById<View>(R.id.cikisReklamLayout).visibility)
    }

    @Test
    fun adsAreRequestedAndRemoteDefaultsSetTheInterstitialThreshold() {
        val (activity, list) = AppHost.launchWithStatuses("a.jpg")
        assertEquals(activity.getString(R.string.ADMOB_GIRIS_INTERSTIAL), MainTabbedActivity.mInterstitialAd!!.adUnitId)
        assertFalse(MainTabbedActivity.mInterstitialAd!!.isLoaded)
        assertEquals(3, MainTabbedActivity.moment_count_for_interstial_ads_threshold)
        assertEquals("", activity.app1_url)

        MainTabbedActivity.momentCountForAds = 0
        MainTabbedActivity.showedInterstitialCount = 1
        val counts = (1..3).map {
            AppHost.openStatus(activity, list, "a.jpg")
            MainTabbedActivity.momentCountForAds
        }
        assertEquals(listOf(1, 2, 0), counts)
    }
}
