/*
 * Mutable holder describing one media post: picture and video URLs and file names, tags,
 * thumbnail, owner name, a timestamp, a video flag and an optional in-memory thumbnail bitmap.
 */
package mirora.statussaver.z_old_converted.model

import android.graphics.Bitmap

class VideoItem {
    var title: String? = null
    var description: String? = null

    var photoURL: String? = null
    var videoURL: String? = null

    var videoFileName: String? = null
    var photoFileName: String? = null

    var tags: Array<String>? = null
    var thumbnailURL: String? = null
    var thumbnailName: String? = null
    var username: String? = null

    var isVideo: Boolean = false

    var time: Long = 0
    var videoThumbnail: Bitmap? = null


    // Tags joined as " #tag1 #tag2 ..."
    val tagsWithSharp: String
        get() {
            var s = ""
            // Throws if tags is null; each tag adds a leading space and '#', so [a, b] gives " #a
            // #b", and an empty array gives "".
            for (tag in tags!!) {
                s = "$s #$tag"
            }
            return s
        }
}
