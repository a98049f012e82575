/*
 * Provides a SQLite database named KoreanTest.db that ships in the app assets and is copied into
 * the app's databases directory on first use. The constructor sets the static dbPath, which is
 * shared by all instances, so it must run before checkDatabase or copyDatabase builds the target
 * path. onCreate adds nothing, because the copied file supplies the content. onUpgrade adds the
 * Testted and Favorite tables if they are absent.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String dbPath = "";
    private static final String dbName = "KoreanTest.db";
    public final Context localCtx;

    // Copies the bundled database from assets when it is not on the device yet
    public void checkDatabase() {
        File dbFile = new File(dbPath + dbName);
        if (!dbFile.exists()) {
            // Opening and closing once makes the helper create the databases directory and an
            // empty file, and the copy then overwrites that file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
                Log.e("DataBaseHelper", "createDatabase database created");
            } catch (IOException e) {
                // The IOException is rethrown as an Error, so ordinary catch (Exception) handlers
                // will not stop it.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public DatabaseHelper(Context ctx) {
        // Version 1 is passed here, so onUpgrade runs only after this number is raised above the
        // version stored on the device.
        super(ctx, dbName, null, 1);
        // For example, this gives <dataDir>/databases/, and the file is then
        // <dataDir>/databases/KoreanTest.db.
        dbPath = ctx.getApplicationInfo().dataDir + "/databases/";
        localCtx = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Testted(ID INTEGER PRIMARY KEY AUTOINCREMENT,QuestionID INT NOT NULL,SelectedAnswer NVARCHAR(2000),CheckResult INT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Favorite(ID INTEGER PRIMARY KEY AUTOINCREMENT,LessonID INT NOT NULL,VocID INT,Word NVARCHAR(500), Mean NVARCHAR(1000))");
    }

    public final void copyDatabase() throws IOException {
        String outPath = dbPath + dbName;
        // Both streams are closed however the copy ends.
        try (InputStream in = localCtx.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(outPath)) {
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read reports end of stream, and writes only the len
            // bytes filled in each chunk.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }
}
