/*
 * Wraps the app's SQLite file with its questions and results tables. Call openToWrite or
 * overwriteDB first: each builds a SoundDatabaseHelper, calls its copyDB or overwriteDatabase, and
 * keeps the connection that every query and update uses. close releases the helper afterwards.
 */
package it.rendavia.championnext;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class QuizDatabase {
    Context context;
    private SoundDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public QuizDatabase(Context c) {
        context = c;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns a cursor over the questions row with this id; the caller must move it to a row and
     * close it.
     */
    public Cursor readQuestion(int id) //READ
    {
        return database.rawQuery("SELECT * FROM questions WHERE (id = " + id + ")", null);
    }

    /**
     * Returns a cursor over every results row; ResultScoreClickListener parses column 0 of each
     * row as its id.
     */
    public Cursor readScore() //READ
    {
        String query = "SELECT * FROM results";
        return database.rawQuery(query, null);
    }

    /**
     * Counts the questions whose difficult value is the given level. Levels 1, 2 and 3 count their
     * own level, and any other value counts level 2, so level 7 returns the same count as level 2.
     */
    public int numQuestionsLevel(int level) {
        Cursor cursor;
        if (level == 1) {
            cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "1" + ")", null);
        } else {
            if (level == 2) {
                cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "2" + ")", null);
            } else {
                if (level == 3) {
                    cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "3" + ")", null);
                } else {
                    cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "2" + ")", null);
                }
            }
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    /**
     * Counts the pool for a difficulty setting across several levels: 1 counts level 1, 2 counts
     * levels 1 and 2, 3 counts levels 2, 3 and 4, and any other value counts levels 1 and 2.
     */
    public int numQuestionsDifficult(int difficulty) {
        Cursor cursor;
        if (difficulty == 1) {
            cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "1" + ")", null);
        } else {
            if (difficulty == 2) {
                cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "1" + " OR " + "difficult LIKE " + "2" + ")", null);
            } else {
                if (difficulty == 3) {
                    cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "2" + " OR " + "difficult LIKE " + "3" + " OR " + "difficult LIKE " + "4" + ")", null);
                } else {
                    cursor = database.rawQuery("SELECT Count(*)" + " FROM " + "questions" + " WHERE (" + "difficult LIKE " + "1" + " OR " + "difficult LIKE " + "2" + ")", null);
                }
            }
        }
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    /**
     * Builds the helper for sound.sql, has it run copyDB, and then opens a writable connection.
     */
    public QuizDatabase openToWrite() throws IOException //CREAZIONE E CONNESSIONE
    {
        dbHelper = new SoundDatabaseHelper(this, context,
                "/data/data/it.rendavia.championnext/sound.sql", null, 1);
        dbHelper.copyDB();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Uses the same helper setup, but calls overwriteDatabase and opens the connection with
     * getReadableDatabase.
     */
    public QuizDatabase overwriteDB() throws IOException //CREAZIONE E CONNESSIONE
    {
        dbHelper = new SoundDatabaseHelper(this, context,
                "/data/data/it.rendavia.championnext/sound.sql", null, 1);
        dbHelper.overwriteDatabase();
        database = dbHelper.getReadableDatabase();
        return this;
    }

    /**
     * Returns true only when insert gives a row id above 0; SQLiteDatabase.insert returns -1 on
     * error.
     */
    public boolean newScore(long id, String name, String score) {
        ContentValues cv = new ContentValues();
        cv.put("player", name);
        cv.put("score", score);

        long ret = database.insert("results", null, cv);

        return ret > 0L;
    }

    /**
     * The null where clause deletes every results row, and the method returns how many rows were
     * removed.
     */
    public int removeScore() {
        return database.delete("results", null, null);
    }

    /**
     * Returns true only if at least one row with a matching id changed, so an unknown id gives
     * false.
     */
    public boolean upgradeScore(long id, String name, String score) {
        ContentValues cv = new ContentValues();
        cv.put("player", name);
        cv.put("score", score);

        int ret = database.update("results", cv, "id=" + id, null);

        return ret > 0;
    }
}
