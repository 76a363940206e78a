/*
 * Room DAO for status_table, reached through StatusDatabase.statusDatabaseDAO. Single-row lookups
 * return null when no row matches, while the three list queries return LiveData that emits again
 * whenever the table changes. The lists and getLastStatus sort by statusId descending, so the row
 * with the highest generated id comes first.
 */
package mirora.statussaver.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
@JvmSuppressWildcards
interface StatusDatabaseDAO {
    /**
     * A new status (statusId 0) gets the next id; a row with the same statusId is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(status: Status)

    @Update
    fun update(status: Status)

    @Query("SELECT * from status_table where statusId = :key")
    fun get(key: Long): Status?

    @Query("DELETE from status_table")
    fun clear()

    @Query("SELECT * from status_table ORDER BY statusId DESC LIMIT 1")
    fun getLastStatus(): Status?

    @Query("SELECT * from status_table ORDER BY statusId DESC")
    fun getAllStatuses(): LiveData<List<Status>>

    /**
     * isVideo is stored as 1 or 0, so this query and getAllPhotos split every row between them.
     */
    @Query("SELECT * from status_table where isVideo = 1 ORDER BY statusId DESC")
    fun getAllVideos(): LiveData<List<Status>>

    @Query("SELECT * from status_table where isVideo = 0 ORDER BY statusId DESC")
    fun getAllPhotos(): LiveData<List<Status>>

    /**
     * Deletes by id alone; the overload below matches the entity by its primary key.
     */
    @Query("DELETE from status_table where statusId = :key")
    fun delete(key: Long)

    @Delete
    fun delete(status: Status)

}
