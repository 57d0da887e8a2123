/*
 * Drives Play's time bar with a background loop that advances it about every 100 ms and calls
 * Play's tick on each step; a full run marks the round lost.
 */
package it.rendavia.championnext;

import android.os.AsyncTask;

class PlayProgressTask extends AsyncTask<Void, Integer, Void> {
    final Play play;

    PlayProgressTask(Play play) {
        this.play = play;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Progress runs from 0 to max inclusive: with a maximum of 300 the loop publishes 301
        // steps, about 30 seconds.
        int max = play.timeBar.getMax();
        for(int i=0; i<=max;i++)
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            if (isCancelled()) break;
            else publishProgress(i);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        play.timeBar.setProgress(progress[0]);
        play.tick();
    }

    /**
     * Cancelling the task skips this method, so only a bar that runs to the end without
     * cancellation ends the round as lost.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        play.lost = true;
        play.finishRound();
    }
}
