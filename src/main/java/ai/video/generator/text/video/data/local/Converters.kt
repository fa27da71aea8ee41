package ai.video.generator.text.video.data.local

import androidx.room.TypeConverter
import java.util.Date

/**
 * The database's type converters: a Date is stored as epoch milliseconds.
 */
object Converters {
    @JvmStatic
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
