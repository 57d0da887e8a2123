/*
 * Runs the main menu: onCreate loads default preferences, shows the start layout, appends a banner
 * ad, sets the game type to "normal", wires and animates the eight menu buttons, and picks the
 * sound icon from the "checkMusic" preference. Sign-in results from the game helper lead online: a
 * failure may open a prompt dialog once, while a success registers for invitations, unlocks an
 * achievement and may jump to PlayInternet. An incoming invitation also starts PlayInternet and
 * closes this menu. Pause, resume and destroy are passed on to the ad view, and destroy also frees
 * the click sound and detaches the view tree.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Start extends BaseGameActivity implements OnInvitationReceivedListener{
     
	private Button playButton;
	private Button playTwoButton;
	private Button tourneyButton;
	private Button internetButton;
	private ImageButton helpButton;
	private ImageButton resultButton;
	private ImageButton settingsButton;
	ImageButton soundButton;
    private SharedPreferences prefs;
    MediaPlayer clickSound;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set on the first prompted sign-in failure, so later failures in this activity instance show
     * no further dialog.
     */
    boolean signInPrompted;
    boolean authDialogOpen;
    /**
     * Invitation id from the latest onInvitationReceived; onInvitationRemoved clears it only when
     * the removed id matches.
     */
    private String pendingInvitationId = null;
    private AdView adView;
    
    /**
     * Each listener is built with this activity and attached to its button in onCreate.
     */
    private View.OnClickListener playListener = new StartPlayListener(this);
	
	private View.OnClickListener playTwoListener = new StartPlayTwoListener(this);
			
    private View.OnClickListener resultListener = new StartResultClickListener(this);
				
		private View.OnClickListener helpListener = new StartHelpClickListener(this);
				
			private View.OnClickListener settingsListener = new StartSettingsClickListener(this);
				
			private View.OnClickListener soundListener = new StartSoundToggleListener(this);
			
			private View.OnClickListener tourneyListener = new StartTourneyClickListener(this);
			
			private View.OnClickListener internetListener = new StartInternetClickListener(this);
			
			/**
			 * Puts the id under the "invite" extra for PlayInternet, then finishes this menu
			 * activity.
			 */
			void startInternetGame(String invitationId) {
		        Intent intent = new Intent(this, PlayInternet.class);
		        intent.putExtra("invite", invitationId);
		        startActivity(intent);
		        finish();
		    }
			
			/**
			 * Returns false when the package name starts with "com.google.example." or when either
			 * the app id or the achievement string resource equals "ReplaceMe" in any letter case;
			 * true otherwise.
			 */
			boolean placeholderIdsReplaced() {
			    if (!getPackageName().startsWith("com.google.example.")) {
			        int ids[] = {
			            R.string.app_id,
			            R.string.achievement_collegati_online
			        };
			        
			        for (int i : ids) {
			            if (getString(i).equalsIgnoreCase("ReplaceMe")) {
			                return false;
			            }
			        }
			        return true;
			    }
			    return false;
			}
			
			@Override
			public void onBackPressed() {
			   // Back only finishes the menu, whereas Tourney's back opens Start again.
			   finish();
			} 
			
			@Override
	        public void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	                         //Caricamento preferenze
	    	                prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	                
	                //Caricamento layout grafico
	                setContentView(R.layout.start);
	                
	                //Check aggiornamento
	                AppUtils.checkUpgrade(this);
	                
	              	//Controlla orientamento e sfondo da mostrare
	              	AppUtils.checkBackgroundOrientation(this);
	         	   
	              	// The banner is built in code, appended as the last child of the startScreen
	              	// layout and loaded with a default request.
	              	adView = new AdView(this);
	              	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
	              	adView.setAdSize(AdSize.SMART_BANNER);
	              	LinearLayout mainLayout = (LinearLayout)findViewById(R.id.startScreen);
	              	mainLayout.addView(adView);
	              	
		           AdRequest adRequest = new AdRequest.Builder().build();
		           adView.loadAd(adRequest);
		           
	               this.getGameHelper().setMaxAutoSignInAttempts(0);
			    	     
			    	//Animazioni e bottoni
			    	prefsEditor = prefs.edit();
			    	// Resets the shared game type to "normal" every time the menu is created.
			    	AppUtils.gameType = "normal";
			    	// Each animation object is shared: fromLeft runs on four buttons and fromRight
			    	// on the other four.
			    	Animation fromLeft = AnimationUtils.loadAnimation(this, R.anim.fromleft);
			    	Animation fromRight = AnimationUtils.loadAnimation(this, R.anim.fromright);
			    	playButton = (Button)findViewById(R.id.btnPlay);
			    	playButton.setOnClickListener(playListener);
			    	playButton.startAnimation(fromLeft);
			    	playTwoButton = (Button)findViewById(R.id.btnPlayTwo);
			    	playTwoButton.setOnClickListener(playTwoListener);
			    	playTwoButton.startAnimation(fromRight);
			    	internetButton = (Button)findViewById(R.id.btnPlayInternet);
			    	internetButton.setOnClickListener(internetListener);
			    	internetButton.startAnimation(fromLeft);
			    	tourneyButton = (Button)findViewById(R.id.btnTourney);
			    	tourneyButton.setOnClickListener(tourneyListener);
			    	tourneyButton.startAnimation(fromRight);
			    	helpButton = (ImageButton)findViewById(R.id.btnHelpMain);
			    	helpButton.setOnClickListener(helpListener);
			    	helpButton.startAnimation(fromRight);
			    	resultButton = (ImageButton)findViewById(R.id.imgResult);
			    	resultButton.setOnClickListener(resultListener);
			    	resultButton.startAnimation(fromRight);
			    	settingsButton = (ImageButton)findViewById(R.id.imgSettings);
			    	settingsButton.setOnClickListener(settingsListener);
			    	settingsButton.startAnimation(fromLeft);
			    	soundButton = (ImageButton)findViewById(R.id.btnSoundManage);
			    	soundButton.setOnClickListener(soundListener);
			    	soundButton.startAnimation(fromLeft);
			    	
			    	// Also stored in AppUtils.musicOn; a missing preference counts as 1, and any
			    	// value other than 1 shows the disabled icon.
			    	AppUtils.musicOn = prefs.getInt("checkMusic", 1);
	    	     	if(AppUtils.musicOn==1) {
	    	     		soundButton.setImageResource(R.drawable.sound);
	    	     	} else {
	    	     		soundButton.setImageResource(R.drawable.sound_disabled);
	    	     	}
			    	
			    	// A failure here is swallowed, so clickSound can stay null when the player
			    	// cannot be created.
			    	try {
                        clickSound = MediaPlayer.create(this, R.raw.click);
                    } catch (Exception e) {}
		    	 	       			    	 	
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
	        View view = findViewById(R.id.startScreen);
	        recycleViews(view);
	        System.gc();
	    }
	   
	   /**
	    * Walks the tree depth-first: clears each background drawable's callback so it no longer
	    * points at its view, recurses into every child, then empties each group; children are
	    * visited before removeAllViews so the index loop sees a stable count. Any exception ends
	    * the walk silently.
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
	    public void onInvitationReceived(Invitation invitation) {
	        // The id is kept so onInvitationRemoved can clear it; the inviter's display name goes
	        // to PlayInternet under "inviteFrom".
	        pendingInvitationId = invitation.getInvitationId();
	        Intent intent = new Intent(this, PlayInternet.class);
	        intent.putExtra("invite",pendingInvitationId);
	        intent.putExtra("inviteFrom",invitation.getInviter().getDisplayName());
	        startActivity(intent);
	        finish();
	    }
	 
	    @Override
	    public void onInvitationRemoved(String invitationId) {
	        // The null check comes first because no invitation may be pending.
	        if (pendingInvitationId != null && pendingInvitationId.equals(invitationId)) {
	            pendingInvitationId = null;
	        }
	    }
	    
	    @Override
	    public void onPause() {
	    	// The ad is paused before super.onPause, and resumed only after super.onResume below.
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
	    
	    @Override
	    public void onSignInFailed() {        
	        // Prompts only when a connection is available, the "noSign" preference is not set
	        // (default false) and no prompt has appeared yet in this activity.
	        if(AppUtils.checkConnection(this) && !prefs.getBoolean("noSign", false) && !signInPrompted) {
	               // Set before the dialog opens, so a repeated failure cannot stack a second
	               // dialog.
	               signInPrompted = true;
	               // Type 1 makes window show all three buttons.
	               window(this, prefsEditor, getString(R.string.start_auth), getString(R.string.start_auth_message), getString(R.string.start_auth_button), getString(R.string.start_auth_no), getString(R.string.start_auth_never), 1);
	        }
	    }
	
	    @Override
	    public void onSignInSucceeded() {
	        // Registering once signed in lets onInvitationReceived be called for this activity.
	        Games.Invitations.registerInvitationListener(getApiClient(), this);
	        // The unlock is requested on every successful sign-in, not only the first.
	        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collegati_online));
	        // A non-null id from the game helper sends the player straight into the internet game
	        // with that invitation.
	        if (getInvitationId() != null) {
	            startInternetGame(getInvitationId());
	         }
	    }
	    
	    /**
	     * Builds a cancelable, untitled dialog from the window layout; context only creates the
	     * Dialog, while every button listener gets this activity and the dialog, the first two
	     * also the type, and editor goes only to the third button's NoSignListener.
	     */
	    public void window(final Context context, final SharedPreferences.Editor editor, String title, String info, String button1Text, String button2Text, String button3Text, int type) {
			  
 	   	    	final Dialog dialog = new Dialog(context);
 	   	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	   	    	dialog.setCancelable(true);
 	   	    	dialog.setContentView(R.layout.window);
 	   	    	
 	   	    	TextView txtTitle = (TextView)dialog.findViewById(R.id.windowTxtTitle);
 	   	    	txtTitle.setText(title);
	   	    	
 	   	    	TextView txtMessage = (TextView)dialog.findViewById(R.id.txtWindowMessage);
 	   	    	// Long messages scroll inside the text view and are left-aligned.
 	   	    	txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());  
 	   	    	txtMessage.setGravity(Gravity.LEFT);
 	   	    	txtMessage.setText(info);
	   	    	
	   		 	Button button1 = (Button)dialog.findViewById(R.id.btnWindowOk);
	   	    	button1.setText(button1Text);
	   	    	button1.setOnClickListener(new StartAuthDialogListener(Start.this, type, dialog));
	   	    	
	   	    	Button button2 = (Button)dialog.findViewById(R.id.btnWindowCancel);
	   	    	button2.setText(button2Text);
	   	    	button2.setOnClickListener(new EmailDialogListener(Start.this, dialog, type));
	   	    	
	   		 	Button button3 = (Button)dialog.findViewById(R.id.btnWindowNever);
	   	    	button3.setText(button3Text);
				button3.setOnClickListener(new NoSignListener(Start.this, editor, dialog));
	   	    	
	   	    	// Type 1 shows all three buttons and type 10 hides the third; any other type keeps
	   	    	// the layout's own visibility.
	   	    	if(type==1) {
	   	    		button1.setVisibility(View.VISIBLE); 
	   	    		button2.setVisibility(View.VISIBLE);
	   	    		button3.setVisibility(View.VISIBLE);
	   	    	} else if(type==10) {
	   	    		button1.setVisibility(View.VISIBLE); 
	   	    		button2.setVisibility(View.VISIBLE);
	   	    		button3.setVisibility(View.GONE);
	   	    	}
	   	    	
	   	    	dialog.show();
	   	}
	    
}
