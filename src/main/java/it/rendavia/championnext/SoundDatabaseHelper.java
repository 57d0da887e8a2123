package it.rendavia.championnext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Only copies a prebuilt database file; onCreate and onUpgrade leave the database untouched.
 */
public class SoundDatabaseHelper extends SQLiteOpenHelper
{
	final QuizDatabase manager;
      
	public SoundDatabaseHelper(QuizDatabase manager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
	   super(context, name, factory, version);
	   this.manager = manager;
	}
   
	// Copies the bundled sound database out of the assets when no readable copy exists yet
	public void copyDB() throws IOException
	{
		boolean checkDB = databaseExists();
		if(!checkDB)
		{
	       		// The asset "sound.mp3" is copied byte for byte to sound.sql in the app's data
	       		// directory; both streams are closed even when the copy fails.
	       		try (InputStream myInput = manager.context.getAssets().open("sound.mp3");
	
	       		OutputStream myOutput = new FileOutputStream("/data/data/it.rendavia.championnext/sound.sql")) {
	
	       		byte[] buffer = new byte[1024];
	       		int length;
	       		// read returns -1 at end of stream; the loop also stops on a 0-byte read.
	       		while ((length = myInput.read(buffer))>0){
	       			myOutput.write(buffer, 0, length);
	       		}
	
	       		myOutput.flush();
	       		}
		}
	}
	
	/**
	 * Deletes the existing copy first so databaseExists() fails and copyDB() copies the asset again.
	 */
	public void overwriteDatabase() throws IOException
	{
		File toDelete = new File("/data/data/it.rendavia.championnext/sound.sql");
		     
		if(toDelete.exists())
			toDelete.delete();
		     
		copyDB();
	}
	
	@Override
	
	public void onCreate(SQLiteDatabase db)
	{
		
	}
	
	@Override
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}	
   
	public boolean databaseExists()
	{
   		SQLiteDatabase checkDB = null;
   		File destDIR=new File("/data/data/it.rendavia.championnext/");
   		if(!destDIR.exists()){
   			// mkdir creates only the last directory level.
   			destDIR.mkdir();
   		}
   		try{
   			checkDB = SQLiteDatabase.openDatabase("/data/data/it.rendavia.championnext/sound.sql", null, SQLiteDatabase.OPEN_READONLY);
   		}catch(SQLiteException e){}
   		if(checkDB != null)
   			checkDB.close();
   		// True only when the file opens read-only as a SQLite database; any open failure counts as
   		// missing.
   		return checkDB==null ? false : true;
	}
}
