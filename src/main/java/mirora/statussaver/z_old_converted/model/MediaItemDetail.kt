/*
 * Holds file names, caption and tags for one media entry; both arrays start null while caption
 * starts empty.
 */
package mirora.statussaver.z_old_converted.model

class MediaItemDetail {
    internal var fileNames: Array<String>? = null
    var caption: String = ""
    var tags: Array<String>? = null
}
