package mirora.statussaver.z_old_converted

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.webkit.MimeTypeMap

import com.google.firebase.analytics.FirebaseAnalytics

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Helper class that contains utils which can be used by the whole app
 */
object Utils {
    /**
     * Checks if external storage is available for read and write
     *
     * @return boolean
     */
    val isExternalStorageWritable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            // A read-only mount counts as readable, but not as writable.
            return Environment.MEDIA_MOUNTED == state
        }

    /**
     * Checks if external storage is available to at least read
     *
     * @return boolean
     */
    val isExternalStorageReadable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
        }

    /**
     * Parse file name from given url
     * @param url to be parsed
     * @return filename
     */
    fun parseFileName(url: String): String {
        Log.d("###", "url for parsing: $url")
        // Trailing empty pieces are dropped, so "a/b/c.mp4/" still yields "c.mp4". An empty or
        // all-slash url leaves no pieces, and the index below throws.
        var pieces = url.split("/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

        val basename = pieces[pieces.size - 1]
        var filenameParsed = basename
        if (basename.contains("?")) {
            // Everything from the first "?" on is removed: "c.mp4?size=2" gives "c.mp4".
            filenameParsed = basename.split("\\?".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]
        }
        Log.d("###", "     filenameParsed: " + filenameParsed)
        return filenameParsed
    }

    /**
     * Parse user name from given url
     * @param url to be parsed
     * @return username
     */
    fun parseUserName(url: String): String {
        // The query is cut off before splitting on slashes, so a trailing slash is dropped:
        // "a/name/?x=1" gives "name".
        val arr1 = url.split("\\?".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val basename = arr1[0]

        val arr2 = basename.split("/".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

        val lastItem = arr2[arr2.size - 1]
        return lastItem
    }

    /**
     * Extracts Media object as string from whole page code
     *
     * @param response
     * @return json string Media object
     */
    private fun parseSharedDataObject(response: String): String? {
        var mediaObject: String? = null
        // The lazy group stops before the first "};", so the returned text lacks the object's
        // closing brace. "." does not match line breaks, so the object must sit on one line.
        val pattern = Pattern.compile("window._sharedData = (.*?)\\}\\;")
        val matcher = pattern.matcher(response)
        if (matcher.find()) {
            mediaObject = matcher.group(1)
        }

        return mediaObject
    }

    /**
     * Parse userID from profile html page
     *
     * @param html code to be parsed
     */
    fun parseUserID(html: String): String? {
        var userID: String? = null
        // Takes the first "id":"..." pair in document order; the value ends at the next double
        // quote.
        val pattern = Pattern.compile("\"id\":\"(.*?)\"")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            userID = matcher.group(1)
        }
        return userID

    }

    /**
     * Parse URL of full sized profile photo from profile page html
     * @param html
     * @return URL in String format
     */
    fun parseBigProfilePhoto(html: String): String? {
        var bigProfilePhotoURL: String? = null
        // Captures everything after "pictureLink: " up to the first "<br>" on the same line.
        val pattern = Pattern.compile("pictureLink: (.*?)<br>")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            bigProfilePhotoURL = matcher.group(1)
        }
        return bigProfilePhotoURL

    }

    /**
     * Opens specified URL in user's browser
     *
     * @param url
     */
    fun openURL(url: String, context: Context) {
        val openURL = Intent(android.content.Intent.ACTION_VIEW)
        openURL.data = Uri.parse(url)
        // Needed when the context is not an Activity; without it startActivity throws. A missing
        // browser is not caught here.
        openURL.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(openURL)
    }

    /**
     * Opens target app's page in the Google Play app, or
     * on the Google Play website if the Play app is missing
     *
     * @param appPackageName of target application
     */
    fun openApp(appPackageName: String) {
        try {
            // The market scheme is handled only by the Play app. When it is absent,
            // ActivityNotFoundException sends the user to the web page instead.
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (anfe: android.content.ActivityNotFoundException) {
            // This fallback is not caught, so a device with no browser throws here.
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    }

    /**
     * Try to rate this app in GooglePlay, if is installed
     */
    fun rate() {
        val appPackageName = StatusSaverApplication.context.packageName
        try {
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (anfe: android.content.ActivityNotFoundException) {
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    }

    /**
     * Share app with friends
     */
    fun share() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        val shareBody = StatusSaverApplication.context.resources.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + StatusSaverApplication.context.packageName
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        intent.type = "text/plain"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        StatusSaverApplication.context.startActivity(intent)
    }

    /**
     * Open email form with predefined mail address
     */
    fun writeMe() {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(StatusSaverApplication.context.getString(R.string.developer_mail)))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, StatusSaverApplication.context.getString(R.string.mail_subject))
        emailIntent.putExtra(Intent.EXTRA_TEXT, StatusSaverApplication.context.getString(R.string.mail_initial_body))
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            // The chooser is a new Intent and needs its own NEW_TASK flag, since it is started
            // from the application context. A missing mail app is ignored silently.
            StatusSaverApplication.context.startActivity(Intent.createChooser(emailIntent,
                    StatusSaverApplication.context.getString(R.string.chooser_title)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (ex: android.content.ActivityNotFoundException) {

        }

    }

    /**
     * Open the developer's page in Google Play
     */
    fun openMyApps() {
        val devName = StatusSaverApplication.context.getString(R.string.developer_name)
        try {
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://developer?id=" + devName))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (anfe: android.content.ActivityNotFoundException) {
            StatusSaverApplication.context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + devName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    }

    /**
     * Is internet connection for download available?
     * if not shows error message
     *
     * @param context
     * @return true or false
     */
    fun isNetworkConnectedIFNowShowMessage(context: Context): Boolean {
        var connected = false
        try {
            val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Any non-null active network counts as connected.
            connected = conn.activeNetworkInfo != null
            if (!connected) {
                val msg = context.getString(R.string.error_message_no_connection)
                MainTabbedActivity.showSnackBarMessage(msg)
            }
        } catch (ex: Exception) {
            val msg = context.getString(R.string.error_message_no_connection)
            MainTabbedActivity.showSnackBarMessage(msg)
        }

        return connected
    }

    /**
     * Get URL of video thumbnail from html
     *
     * @param html of page
     * @return thumb URL
     */
    fun parseThumbnailURL(html: String): String? {
        var thumbnailURL: String? = null
        // Matches either a property= or a name= attribute, as long as content follows right after
        // it in double quotes.
        val pattern = Pattern.compile("\"og:image\" content=\"(.*?)\"")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            thumbnailURL = matcher.group(1)
        }
        return thumbnailURL

    }

    /**
     * Get URL of Video resource from page html
     *
     * @param html
     * @return path to video, or null if not found
     */
    fun parseVideoURL(html: String): String? {
        var videoURL: String? = null
        // The attributes must appear as property then content, both in double quotes; otherwise
        // the result is null.
        val pattern = Pattern.compile("property=\"og:video\" content=\"(.*?)\"")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            videoURL = matcher.group(1)
        }
        return videoURL
    }

    /**
     * With provided regexp find first match and return it in String
     *
     * @param text
     * @param regexp
     * @return String or null if not found
     */
    fun parseWithRegexpReturnFirstOne(text: String, regexp: String): String? {
        var result: String? = null
        val pattern = Pattern.compile(regexp)
        val matcher = pattern.matcher(text)
        if (matcher.find()) {
            // The regexp must contain at least one capturing group, or group(1) throws.
            result = matcher.group(1)
        }
        return result
    }

    /**
     * With provided regexp collect the first group of every match
     */
    fun parseWithRegexpReturnAllMatches(text: String, regexp: String): Array<String> {
        val pattern = Pattern.compile(regexp)
        val matcher = pattern.matcher(text)
        val found = ArrayList<String>()
        while (matcher.find()) {
            // Every regexp passed here must have a capturing group; no match gives an empty array.
            found.add(matcher.group(1))
        }

        val results = found.toTypedArray()
        return results
    }

    /**
     * Get title of post from page html
     *
     * @param html
     * @return title in string or null if not found
     */
    fun parseTitle(html: String): String? {
        val regexp = "property=\"og:title\" content=\"(.*?)\""
        val title = parseWithRegexpReturnFirstOne(html, regexp)
        return title
    }

    /**
     * Get Description from page html
     *
     * @param html
     * @return description in string format or null if not found
     */
    fun parseDescription(html: String): String? {
        val regexp = "property=\"og:description\" content=\"(.*?)\""
        val description = parseWithRegexpReturnFirstOne(html, regexp)
        return description
    }

    /**
     * Parse all tags from page html
     *
     * @param html
     * @return array of tags in string format
     */
    fun parseTags(html: String): Array<String> {
        val regexp = "property=\"video:tag\" content=\"(.*?)\""
        val results = parseWithRegexpReturnAllMatches(html, regexp)
        return results
    }

    /**
     * Parse all hashtags from page html
     *
     * @param html
     * @return array of hashtags in string format
     */
    fun parseHashTags(html: String): Array<String> {
        val regexp = "property=\"instapp:hashtags\" content=\"(.*?)\""
        val results = parseWithRegexpReturnAllMatches(html, regexp)
        return results
    }

    /**
     * Saves downloaded thumbnail to defined location
     * with 100 quality
     *
     * @param videoThumbnail thumbnail
     * @param thumbnailName name of thumbnail file
     */
    fun saveThumbnailToVideosDirecotry(videoThumbnail: Bitmap, thumbnailName: String) {
        var out: FileOutputStream? = null
        try {
            // The name is joined to the directory with "/", so it must be a bare file name. An
            // existing file with that name is overwritten.
            out = FileOutputStream(MainTabbedActivity.videoDIR + "/" + thumbnailName)
            // PNG is lossless, so the quality value is ignored.
            videoThumbnail.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Saves downloaded thumbnail to defined location
     * with 40 quality
     *
     * @param thumbnail thumbnail
     * @param thumbnailName name of thumbnail file
     */
    fun saveThumbnailToPhotosDirecotry(thumbnail: Bitmap, thumbnailName: String) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(MainTabbedActivity.photosDIR + "/" + thumbnailName)
            // JPEG at quality 40 gives a small, lossy file.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 40, out)
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Convert DP size to Pixel size
     *
     * @param dp
     * @param context
     * @return converted int
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val r = context.resources
        // Scales by screen density and rounds: 16 dp at density 1.5 gives 24 px, at density 2.0
        // gives 32 px.
        val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), r.displayMetrics))
        return px
    }

    /**
     * Gets mime type for url
     *
     * @param url for check
     * @return mime type of url
     */
    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            // Unknown extensions give null.
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Media added to gallery is discoverable by other app
     *
     * @param isVideo to set mime type and tell gallery it is image or video
     * @param duration of multimedia source
     * @param filePath of source file
     * @param context context of activity
     */
    fun addMediaToGallery(isVideo: Boolean, duration: Int,
                          filePath: String, context: Context) {
        val file = File(filePath)
        var mime: String? = null
        // If the file does not exist, the row is still inserted, with a null mime type.
        if (file.exists()) {
            val path = file.absolutePath
            mime = Utils.getMimeType(path)
        }

        val values = ContentValues()
        // The Video column names are also used for the image row. DATE_TAKEN records the insert
        // time, not when the media was captured.
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Video.Media.MIME_TYPE, mime)
        // deleteMediaFromGallery matches on this exact path string, so both must use the same
        // form.
        values.put(MediaStore.Video.Media.DATA, filePath)
        if (isVideo) {
            // Duration is stored only for videos; for images it is not used.
            values.put(MediaStore.Video.Media.DURATION, duration)
                context.contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

    }

    /**
     * Removes from gallery video or image defined
     * by file path
     *
     * @param filePath of source
     * @param isVideo
     * @param context
     */
    fun deleteMediaFromGallery(filePath: String, isVideo: Boolean, context: Context) {
        if (isVideo) {
            context.contentResolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", arrayOf(filePath))
        } else {
            context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", arrayOf(filePath))
        }
    }

    /**
     * Share message with URI of multimedia file
     *
     * @param path of multimedia file
     * @param context of activity
     */
    fun shareMedia(path: String, context: Context) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        // May be null when the extension is unknown.
        sendIntent.type = getMimeType(path)
        // EXTRA_STREAM and ClipData carry the same file: URI.
        val uri = Uri.fromFile(File(path))
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.clipData = ClipData.newRawUri(null, uri)
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_via)))
    }

    fun eventsToFirebase(mFirebaseAnalytics: FirebaseAnalytics, whichApp: String, packageID: String) {
        val bundle = Bundle()
        bundle.putString("packageID", packageID)
        // whichApp becomes the event name, so it must be a valid Firebase event name.
        mFirebaseAnalytics.logEvent(whichApp, bundle)
    }
}
