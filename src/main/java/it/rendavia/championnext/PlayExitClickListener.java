/*
 * Exit button handler for Play. It plays the click sound if music is on, stops the loading task
 * and the timer, then returns to the Start screen and finishes Play.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayExitClickListener implements View.OnClickListener {
    final Play play;

    PlayExitClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        // Each step has its own try, so a missing sound, task or timer never blocks leaving the
        // screen.
        try {
            if (AppUtils.musicOn==1){play.clickSound.start();}
        }
        catch (Exception ignored){}
        try {play.loadTask.cancel(true);}
        catch (Exception ignored){}
        try {play.timer.cancel();}
        catch (Exception ignored){}
        Intent intent = new Intent(play, Start.class);
        play.startActivity(intent);
        play.finish();
    }
}
