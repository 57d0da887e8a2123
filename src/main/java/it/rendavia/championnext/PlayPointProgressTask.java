/*
 * Animates a PlayPoint round's progress bar from a background thread, publishing 0 up to the bar's
 * maximum about every 100 ms. Each value updates the bar and score text on the UI thread, and a
 * run that is not cancelled marks the round finished and moves on.
 */
package it.rendavia.championnext;

import android.os.AsyncTask;

class PlayPointProgressTask extends AsyncTask<Void, Integer, Void> {
    final PlayPoint playPoint;

    PlayPointProgressTask(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }

    protected Void doInBackground(Void... params) {
        int max_progress = playPoint.progressBar.getMax();
        int i = 0;
        // The bound is inclusive, so a maximum of 100 gives 101 ticks, roughly 10.1 seconds.
        while (i <= max_progress) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            if (isCancelled()) {
                break;
            }
            publishProgress(i);
            i++;
        }
        return null;
    }

    protected void onProgressUpdate(Integer... progress) {
        playPoint.progressBar.setProgress(progress[0]);
        playPoint.updateScoreText();
    }

    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        playPoint.finished = true;
        playPoint.nextQuestionOrFinish();
    }
}
