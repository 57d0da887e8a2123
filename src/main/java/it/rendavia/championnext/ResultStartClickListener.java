/*
 * Returns from Result to Start. It plays the click sound when music is on, ignoring any exception
 * from it, then starts Start and finishes Result.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class ResultStartClickListener implements View.OnClickListener {
    final Result result;

    ResultStartClickListener(Result result) {
        this.result = result;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                result.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        Intent go = new Intent(result, Start.class);
        result.startActivity(go);
        result.finish();

    }
}
