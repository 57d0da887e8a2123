package it.rendavia.championnext;

import android.view.View;

class PlayInternetRetryListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetRetryListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View view) {
        // Calls onAnswerTwoSelected only while questionActive. Other taps are ignored.
        if (internet.questionActive){internet.onAnswerTwoSelected();}
    }
}
