/*
 * Background loop that drives an online round. About every 100 ms it advances the question,
 * refreshes the opponent's progress and sends a game message; if the loop ends without being
 * cancelled, the player loses.
 */
package it.rendavia.championnext;

import android.os.AsyncTask;

class PlayInternetProgressTask extends AsyncTask<Void, Integer, Void> {
    final PlayInternet internet;

    PlayInternetProgressTask(PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // timeoutMs is used as a tick count here: with 600 the loop runs 601 ticks of 100 ms
        // sleep, about a minute.
        int timeoutMs = AppUtils.timeoutMs;
        for(int i=0; i<=timeoutMs;i++)
        {
            try {Thread.sleep(100);
                // hasOpponent becomes true from i equal to 13, after 14 sleeps, about 1.4 seconds
                // in.
                if (i>12 ) {internet.hasOpponent = true;}
            } catch (InterruptedException ignored) {}
            if (isCancelled())break;
            else publishProgress(i);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        internet.nextQuestionNumber();
        internet.refreshOpponentProgress();
        internet.sendGameMessage(false);
    }

    /**
     * AsyncTask skips this method for a cancelled task, so only a run that reaches the end marks
     * the player as having lost.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        internet.playerWon = false;
        internet.playerLost = true;
        internet.finishGame();
    }
}
