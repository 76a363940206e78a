/*
 * Declares the Room database of Status rows and hands out one shared instance. The first
 * getInstance call builds it from the application context, not the caller's, and later calls
 * return the cached object; @Volatile with the synchronized block stops two threads from building
 * two. A schema version change drops and recreates the table, losing saved rows.
 */
package mirora.statussaver.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Status::class],
    version = 2,
    exportSchema = false)
abstract class StatusDatabase: RoomDatabase() {
    abstract val statusDatabaseDAO: StatusDatabaseDAO

    companion object {
        @Volatile
        private var INSTANCE: StatusDatabase? = null

        fun getInstance(context: Context): StatusDatabase {

            synchronized(this) {
                var instance = INSTANCE

                if(instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        StatusDatabase::class.java,
                        "status_database"
                    ).fallbackToDestructiveMigration().build()

                    INSTANCE = instance
                }

                return instance
            }
        }
    }
}
