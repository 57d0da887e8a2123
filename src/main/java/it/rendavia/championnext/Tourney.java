/*
 * Shows a grid of levelCount level entries, each a map of label, id, lock flag and saved score
 * handed to TourneyItemAdapter, and scrolls to the last unlocked one. A level unlocks when the
 * stored check value of the level before it exceeds 18; the first level is always unlocked.
 * loadLevelSet separately draws, for the group in AppUtils.gameMode, 6 and then 22 distinct levels
 * from a shuffled range of 37 and saves each list in preferences. The rest manages the banner ad,
 * the click sound, a view-tree teardown on destroy and a configurable dialog.
 */
package it.rendavia.championnext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class Tourney extends Activity {
	
	/**
	 * Number of grid entries.
	 */
	int levelCount = 300;
	MediaPlayer clickSound;	
	private GridView levelGrid;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private AdView adView;
	/**
	 * Indices into levelNumbers already drawn for phase 1; phase 2 draws avoid them as well.
	 */
	private ArrayList usedPhase1;
	String phase1Levels;
	private ArrayList usedPhase2;
	String phase2Levels;
	private ArrayList levelNumbers;
	/**
	 * Zero-based position of the last unlocked level, set during buildLevels and used to scroll
	 * the grid.
	 */
	private int selectedLevel;
	/**
	 * Group g covers levels 37*(g-1)+1 to 37*g, e.g. group 2 is 38 to 74.
	 */
	private int levelsPerGroup = 37;
	ArrayList levelItems;
	
	private AdapterView.OnItemClickListener levelClickListener = new TourneyLevelClickListener(this);
			
	private View.OnClickListener pauseListener = new TourneyStartClickListener(this);
				
   private View.OnClickListener resetListener = new TourneyRebootClickListener(this);
	
			
			
			/**
			 * New lists on each call reset the used-index sets. Phase 1 must be drawn before phase
			 * 2, whose draws exclude phase 1's indices; six plus twenty-two picks still leave free
			 * indices among the 37 for the retry loops.
			 */
			final void loadLevelSet() {
				levelNumbers = new ArrayList(4000);
				usedPhase1 = new ArrayList(4000);
				usedPhase2 = new ArrayList(4000);
				
				int actualGroup = AppUtils.gameMode;
				int levelNumber = (levelsPerGroup * (actualGroup-1))+1;
				while(levelNumber<=(levelsPerGroup  * actualGroup)) {
					levelNumbers.add(levelNumber);
					levelNumber++;
				}
				Collections.shuffle(levelNumbers);
				phase1Levels = pickRandomLevels("levelPhase1" + String.valueOf(actualGroup));
				phase2Levels= pickUniqueLevels("level" + String.valueOf(actualGroup));
			}
			
			/**
			 * Draws six distinct indices into the shuffled levelNumbers and joins the level
			 * numbers found there with commas, e.g. "41,57,39,70,45,62", saving the string under
			 * phasePrefs before returning it.
			 */
			private String pickRandomLevels(String phasePrefs) {
				String finalLevel = "";
		   		int maxLimit = levelNumbers.size()-1;
		   		Random rand = new Random(); 
		   		int randomNumber = 0;
		   		for(int i=0;i<=5;i++) {
				   // The first draw gives 1 to maxLimit and a redraw 0 to maxLimit, so index 0 can
				   // only come from a redraw.
				   randomNumber = rand.nextInt(maxLimit) + 1;
				   while(usedPhase1.contains(randomNumber)) {
					   randomNumber = rand.nextInt(maxLimit+1);
				   }
				   usedPhase1.add(randomNumber);
				   if(finalLevel.equals("")) {
					   finalLevel = String.valueOf(levelNumbers.get(randomNumber));
				   } else {
					   finalLevel = finalLevel + "," + String.valueOf(levelNumbers.get(randomNumber));
				   }
	   		    }
		   		prefsEditor.putString(phasePrefs, finalLevel);
	   			prefsEditor.commit();
		   		return finalLevel;
			}
			
			/**
			 * Same scheme with 22 picks, rejecting any index used by phase 1 or taken earlier in
			 * this phase; saved under "level" plus the group.
			 */
			private String pickUniqueLevels(String phasePrefs) {
				String finalLevel = "";
		   		int maxLimit = levelNumbers.size()-1;
		   		Random rand = new Random(); 
		   		int randomNumber = 0;
		   		for(int i=0;i<=21;i++) {
				   randomNumber = rand.nextInt(maxLimit) + 1;
				   while(usedPhase1.contains(randomNumber) || usedPhase2.contains(randomNumber)) {
					   randomNumber = rand.nextInt(maxLimit+1);
				   }
				   usedPhase2.add(randomNumber);
				   if(finalLevel.equals("")) {
					   finalLevel = String.valueOf(levelNumbers.get(randomNumber));
				   } else {
					   finalLevel = finalLevel + "," + String.valueOf(levelNumbers.get(randomNumber));
				   }
	   		    }
		   		prefsEditor.putString(phasePrefs, finalLevel);
	   			prefsEditor.commit();
		   		return finalLevel;
			}
			
			/**
			 * levelScore is the previous level's reached value; above 18 marks this entry unlocked
			 * ("0") and moves selectedLevel here, otherwise "1". Returns this level's stored check
			 * value, which must parse as an integer, for the next call; a missing score shows "0"
			 * plus the currency suffix.
			 */
			private int addLevelItem(int levelScore, String level, String levelId, String prefLevel, String prefLevelScore, int selectedPos) {
				int levelReached = 0;
		        HashMap<String, String> map = new HashMap<String, String>();
		        map.put("Level", level);
		        map.put("levelId", levelId);
		        
	        	//Controllo se il livello può essere sbloccato o no
		        if(levelScore>18) {
		        	map.put("levelLock", "0");
		        	selectedLevel = selectedPos;
		        } else {
		        	map.put("levelLock", "1");
		        }
		        
	        	//Controllo il livello raggiunto
		        levelReached = Integer.valueOf(prefs.getString(prefLevel, "0"));
		        
		       //Punteggio salvato del livello
		        map.put("levelScore", String.valueOf(prefs.getString(prefLevelScore, "0" + AppUtils.currencySuffix)));
		        
		        levelItems.add(map);
				return levelReached;
			}
			
			/**
			 * Starts at 100 so level 1 is always unlocked, then chains each level's stored value
			 * into the next: level1Check "19" unlocks level 2, "18" locks it. Locks do not carry
			 * forward, since each level looks only at its own predecessor's value.
			 */
			private void buildLevels() {
				int levelReached = 100;
				selectedLevel = 0;
				int i = 1;
				while(i<=levelCount) {	
				   	levelReached = addLevelItem(levelReached, getResources().getString(R.string.play_level) + " " + String.valueOf(i), String.valueOf(i), "level" + String.valueOf(i) + "Check", "level" + String.valueOf(i) + "Score", (i-1));
					i++;
				}
			}
	
	@Override
	public void onBackPressed() {
		// Back returns to Start explicitly rather than only closing this screen.
		Intent returnToStart = new Intent(Tourney.this, Start.class);
		startActivity(returnToStart);
		finish();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
    	setContentView(R.layout.tourney);
    	
    	//Controlla sfondo da mostrare
    	AppUtils.checkBackgroundOrientation(this);
	  
    	//Suoni
	    AppUtils.musicOn = prefs.getInt("checkMusic", 1);
	    try {
	    	// clickSound stays null when music is off or creation throws.
	    	if(AppUtils.musicOn==1) {
	    		clickSound = MediaPlayer.create(this, R.raw.click);
	    	}
        } catch (Exception e) {}
		       
	    // The banner is built in code, appended to tourneyLayout and loaded with a default
	    // request.
	    adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
	    adView.setAdSize(AdSize.SMART_BANNER);
	    LinearLayout mainLayout = (LinearLayout)findViewById(R.id.tourneyLayout);
	    mainLayout.addView(adView);
	      	
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
    	
    	//Grid view contenente elenco livelli
		levelGrid = (GridView)findViewById(R.id.listviewTourney);
    	// Empty placeholders until loadLevelSet replaces the lists with new ones.
    	usedPhase1 = new ArrayList(5000);
    	usedPhase2 = new ArrayList(5000);
    	levelNumbers = new ArrayList(5000);
		phase1Levels = "";
    	phase2Levels = "";
		
    	//Bottoni
    	ImageButton pause = (ImageButton)findViewById(R.id.imgPause);
    	pause.setOnClickListener(pauseListener);
    	ImageButton reset = (ImageButton)findViewById(R.id.imgTourneyReset);
    	reset.setOnClickListener(resetListener);
    	
    	//Costruisco lista dei livelli
        levelItems = new ArrayList();
        
        // levelItems must exist before buildLevels fills it; the adapter then shows that same
        // list.
        buildLevels();
        
        TourneyItemAdapter levelItemAdapter = new TourneyItemAdapter(this, levelItems);
        levelGrid.setAdapter(levelItemAdapter);
        levelGrid.setOnItemClickListener(levelClickListener);
        // Scrolls to the last unlocked level found by buildLevels.
        levelGrid.setSelection(selectedLevel);
	}
	
	@Override 
    protected void onDestroy() {
		// Ad and click sound are released before super.onDestroy, and the view tree is detached
		// after it.
		if(adView!=null) {
			adView.destroy();
	   }
	   AppUtils.releaseSounds(clickSound);
	   super.onDestroy();
	   View view = findViewById(R.id.tourneyLayout);
	   recycleViews(view);
	   System.gc();
   }
	
	/**
	 * Same teardown as in Start: clears background callbacks, recurses into children, empties each
	 * group, and swallows any exception.
	 */
	private void recycleViews(View view) {
		   try {
			   if(view.getBackground() != null) {
				   view.getBackground().setCallback(null);
			   }
			   if (view instanceof ViewGroup) {
				   for (int i=0;i<((ViewGroup) view).getChildCount();i++) recycleViews(((ViewGroup) view).getChildAt(i));
				   ((ViewGroup) view).removeAllViews();
			   }
		   } catch(Exception ex) {}
    }
	
	@Override
    public void onPause() {
    	if(adView!=null) {
    		adView.pause();
    	}
        super.onPause();
    }
	
   @Override
    public void onResume() {
        super.onResume();
        if(adView!=null) {
    		adView.resume();
    	}
    }
   
   /**
    * Builds a cancelable untitled dialog that context only creates; the first button always gets
    * TourneyRebootConfirmListener with the type and the dialog.
    */
   public void window(Context context, String title, String info, String button1Text, String button2Text, String button3Text, int type) {
		  
	   	    	final Dialog dialog = new Dialog(context);
	   	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	    	dialog.setCancelable(true);
	   	    	dialog.setContentView(R.layout.window);
	   	    	
	   	    	TextView txtTitle = (TextView)dialog.findViewById(R.id.windowTxtTitle);
	   	    	txtTitle.setText(title);
	   	    	
	   	    	TextView txtMessage = (TextView)dialog.findViewById(R.id.txtWindowMessage);
	   	    	txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());  
		    	txtMessage.setText(info);
		    	
      		 	Button button1 = (Button)dialog.findViewById(R.id.btnWindowOk);
		    	button1.setText(button1Text);
   	    		button1.setOnClickListener(new TourneyRebootConfirmListener(Tourney.this, type, dialog));
		    	
		    	Button button2 = (Button)dialog.findViewById(R.id.btnWindowCancel);
		    	button2.setText(button2Text);
		    	button2.setOnClickListener(new TourneyDismissClickListener(Tourney.this, dialog));
		    	
		    	// Types 3 and 6 hide the second button, and any other type shows it.
		    	if(type==3 || type==6) {
		    	    button2.setVisibility(View.GONE); 
		    	} else {
		    		button2.setVisibility(View.VISIBLE); 
		    	}
		    	
		    	// Only type 1 shows the third button with its text and a
		    	// TourneyDontShowClickListener; for other types button3Text is ignored.
		    	if(type==1) {
		    		Button button3 = (Button)dialog.findViewById(R.id.btnWindowNever);
		    		button3.setVisibility(View.VISIBLE);
		    	 	button3.setText(button3Text);
		    	 	button3.setOnClickListener(new TourneyDontShowClickListener(Tourney.this, type, dialog));
		    	} else {
		    		Button button3 = (Button)dialog.findViewById(R.id.btnWindowNever);
		    		button3.setVisibility(View.GONE);
		    	}
		    	
		    	dialog.show();
   }
	
	
}
