/*
 * Exit handler for PlayPoint. It plays the click sound if music is on, cancels the loading task
 * and the countdown timer, then goes back to Start and finishes this screen.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayPointExitListener implements View.OnClickListener {
    final PlayPoint point;

    PlayPointExitListener(PlayPoint point) {
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        try {
            if (AppUtils.musicOn==1){point.clickSound.start();}
        }
        catch (Exception ignored){};
        // Each cancel sits in its own try, so an absent task or timer does not stop the exit.
        try {point.loadTask.cancel(true);} catch (Exception ignored){}
        try {point.countdownTimer.cancel();}catch (Exception ignored){}
        Intent intent = new Intent(point, Start.class);
        point.startActivity(intent);
        point.finish();
    }
}
