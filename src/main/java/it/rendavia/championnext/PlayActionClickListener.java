package it.rendavia.championnext;

import android.view.View;

class PlayActionClickListener implements View.OnClickListener {
    final Play play;

    PlayActionClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        // Counts only while timerActive. Taps at other times are ignored.
        if (play.timerActive){play.checkAnswerTwo();};
    }
}
