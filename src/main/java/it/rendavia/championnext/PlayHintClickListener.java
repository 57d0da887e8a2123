package it.rendavia.championnext;

import android.view.View;

class PlayHintClickListener implements View.OnClickListener {
    final Play play;

    PlayHintClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        // Ignored unless a question is active, so taps between questions do nothing.
        if (play.questionActive){play.checkAnswerOne();};
    }
}
