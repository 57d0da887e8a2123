/*
 * Exit handler for the online game. It plays the click sound if music is on, cancels the opponent
 * wait task and the question timer, then opens Start and finishes PlayInternet.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayInternetExitListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetExitListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View view) {
        try{if (AppUtils.musicOn==1){internet.clickSound.start();};}
        catch (Exception ignored){}
        // Separate try blocks let the exit go ahead even if either the task or the timer was never
        // created.
        try{internet.opponentWaitTask.cancel(true);}catch (Exception ignored){}
        try {internet.questionTimer.cancel();} catch (Exception ignored){};
        Intent intent = new Intent(internet, Start.class);
        internet.startActivity(intent);
        internet.finish();
    }
}
