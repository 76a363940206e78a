/*
 * Holds a user name with small and large picture URLs, set through the three-argument constructor
 * or assigned afterwards.
 */
package mirora.statussaver.z_old_converted.old

class VideoItem {
    var userName: String? = null
    var smallPicUrl: String? = null
    var bigPicUrl: String? = null

    constructor() {}

    constructor(userName: String, smallPicUrl: String, bigPicUrl: String) {
        this.userName = userName
        this.smallPicUrl = smallPicUrl
        this.bigPicUrl = bigPicUrl
    }
}
