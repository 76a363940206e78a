/*
 * Room entity for one row of status_table, linking a saved file path to its thumbnail and a video
 * flag; statusId 0 lets Room generate the key.
 */
package mirora.statussaver.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "status_table")
data class Status(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name="statusId")
    var statusId: Long = 0L,

    @ColumnInfo(name = "thumbnail")
    var thumbnail: String = "",

    @ColumnInfo(name = "isVideo")
    var isVideo: Boolean = false,

    @ColumnInfo(name = "filePath")
    var filePath: String = ""
)
