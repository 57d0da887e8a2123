/*
 * Keeps game settings in static fields shared across screens, along with helper methods the
 * screens call. The listeners in this program write musicOn, gameType, totalTime and
 * timeForQuestions here, so any screen reads the current choice without it being passed along.
 * checkUpgrade compares the installed version with one stored in preferences, and on an upgrade it
 * has QuizDatabase overwrite its database. The other methods release sound players, test for a
 * network, and set a window background, falling back to a smaller decode when memory runs out.
 */
package it.rendavia.championnext;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import java.io.IOException;

public class AppUtils
{

	
	/**
	 * 1 means sounds play; every listener checks for exactly 1, and SoundToggleListener switches
	 * it between 0 and 1.
	 */
	public static int musicOn;
	/**
	 * Both start-screen play listeners set this to "normal" before they open the next screen.
	 */
	public static String gameType;
	public static String supportEmail = "support@mail.example";

	
	public static int gameMode;
	/**
	 * The TotalTime listeners overwrite this with 150, 200 or 250.
	 */
	public static int totalTime = 200;
	public static int roundCount = 5;
	/**
	 * The QuestionTime listeners overwrite this with 8, 13 or 20.
	 */
	public static int timeForQuestions = 13;
	public static int timeLimit = 13;
	public static int timeoutMs = 90000;
	public static int score = 0;
	public static int difficulty = 1;
	
	public static String currencySuffix=".000 €";

	/**
	 * True when the installed versionCode is above the stored one; the database is then
	 * overwritten, and the new version is stored only once that copy succeeds, so a failed copy is
	 * tried again at the next start. On first run the stored value defaults to 0, so any positive
	 * versionCode counts as an upgrade.
	 */
	public static boolean checkUpgrade(Activity activity)
	{
		SharedPreferences prefs = activity.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
		int appVersion = prefs.getInt("version", 0);
		boolean checkUpgrade = false;
		int versionNumber;
		
		try
		{
			// If the package lookup fails, the method returns false and leaves the stored version
			// as it was.
			versionNumber = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		}catch(PackageManager.NameNotFoundException e) { return checkUpgrade; }

		if(versionNumber > appVersion)
		{
			checkUpgrade = true;
			QuizDatabase manager = new QuizDatabase(activity);
			try{
				manager.overwriteDB();
				prefs.edit().putInt("version",versionNumber).commit();
			}catch(SQLException e){}catch(IOException e){}
			// Runs after both a success and a caught failure, so the manager is closed either way.
			manager.close();
		}else{
			// Stores the current versionCode even when it is lower than the stored one, so a later
			// install of a higher version still counts as an upgrade.
			prefs.edit().putInt("version",versionNumber).commit();
		}
		return checkUpgrade;
	}
	
	
	/**
	 * Releases a screen's sound players when it is destroyed. One still playing, such as the
	 * sound that ends a game, is released when it completes.
	 */
	public static void releaseSounds(MediaPlayer... sounds)
	{
		for (MediaPlayer sound : sounds)
		{
			if (sound == null)
				continue;
			if (sound.isPlaying())
				sound.setOnCompletionListener(MediaPlayer::release);
			else
				sound.release();
		}
	}

	/**
	 * Returns true whenever the system reports an active network, without checking its connection
	 * state any further.
	 */
	public static boolean checkConnection(Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null)
			return true;
		else
			return false;
	}

	public static void checkBackground(Activity activity)
	{
		Bitmap background = null;
		try
		{
			background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_game);	
		}catch(OutOfMemoryError e)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The retry decodes at a quarter of the width and height, which is a sixteenth of the
			// pixels; a 1080x1920 image becomes 270x480.
			options.inSampleSize = 4;
			background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_game, options);	
		}	
		if(background!=null)
		{
			BitmapDrawable bg = new BitmapDrawable(background);
			activity.getWindow().setBackgroundDrawable(bg);
		}
	}

	public static void checkBackgroundOrientation(Activity activity)
	{
		Bitmap background = null;
		Configuration configuration = activity.getResources().getConfiguration();
		int ort = configuration.orientation;
		
		try
		{
			// Any orientation other than landscape or square, including an undefined one, picks
			// the portrait image; the retry below makes the same choice.
			if (ort != Configuration.ORIENTATION_LANDSCAPE && ort != Configuration.ORIENTATION_SQUARE) 	
				background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundport);
			else
				background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background);
		}catch(OutOfMemoryError e)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			if (ort != Configuration.ORIENTATION_LANDSCAPE && ort != Configuration.ORIENTATION_SQUARE)
				background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundport, options);
			else
				background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background, options);
		}	
		if(background!=null)
		{
			BitmapDrawable bg = new BitmapDrawable(background);
			activity.getWindow().setBackgroundDrawable(bg);
		}
	}

}
