/*
 * Runs the two-player progress bar from a background thread, publishing 0 up to the bar's maximum
 * about every 100 ms. Each value sets the bar and advances both players' counters on the UI
 * thread. A run that is not cancelled sets versusFinished and then calls checkRoundEndOne.
 */
package it.rendavia.championnext;

import android.os.AsyncTask;

class PlayTwoProgressTask extends AsyncTask<Void, Integer, Void> {
    final PlayTwo playTwo;

    PlayTwoProgressTask(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    protected Void doInBackground(Void... params) {
        int max_progress = playTwo.progressBar.getMax();
        int i = 0;
        // The bound is inclusive, so a maximum of 50 gives 51 ticks.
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
        playTwo.progressBar.setProgress(progress[0]);
        playTwo.advanceCounterOne();
        playTwo.advanceCounterTwo();
    }

    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        playTwo.versusFinished = true;
        playTwo.checkRoundEndOne();
    }
}
