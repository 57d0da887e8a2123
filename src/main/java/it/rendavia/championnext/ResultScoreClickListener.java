/*
 * Resets saved scores from the Result screen. It creates a fresh QuizDatabase, opens it through
 * openScoreStore, sets player and score to "0" on every results row by id, and closes it. It then
 * gives the list an empty adapter so the empty view shows.
 */
package it.rendavia.championnext;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;

class ResultScoreClickListener implements View.OnClickListener {
    final Result result;

    ResultScoreClickListener(Result result) {
        this.result = result;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                result.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        result.scoreDb = new QuizDatabase(v.getContext());
        result.openScoreStore();

        Cursor cursor = result.scoreDb.readScore();
        cursor.moveToFirst();
        // The loop is bounded by the cursor count, so each row is visited once; column 0 is parsed
        // as the id that upgradeScore matches.
        for (int i = 0; i < cursor.getCount(); i++) {
            result.scoreDb.upgradeScore(Long.valueOf(cursor.getString(0)), "0", "0");
            cursor.moveToNext();
        }
        cursor.close();
        result.scoreDb.close();
        ArrayList entries = new ArrayList<>();
        ResultAdapter adapter = new ResultAdapter(result.activity, entries);
        result.resultList.setEmptyView(result.emptyView);
        result.resultList.setAdapter(adapter);
    }
}
