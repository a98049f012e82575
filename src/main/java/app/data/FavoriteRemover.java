/*
 * Deletes every Favorite row whose LessonID and VocID both match, passing both ids as bound
 * arguments.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

public class FavoriteRemover {
    public void deleteFavorite(SQLiteDatabase db, int lessonId, int vocId) {
        db.delete("Favorite", "LessonID=? and VocID=?",
                new String[]{Integer.toString(lessonId), Integer.toString(vocId)});
    }
}
