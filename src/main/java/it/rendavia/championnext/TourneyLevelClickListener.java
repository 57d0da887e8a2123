/*
 * Handles a tap on a Tourney level. An unlocked level sets the global game mode from its id, loads
 * that level's two phases and opens PlayPoint with them. A locked level only shows a toast. The
 * tapped position indexes Tourney's levelItems, so that list must line up with the adapter's rows.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class TourneyLevelClickListener implements AdapterView.OnItemClickListener {
    final Tourney tourney;

    TourneyLevelClickListener(Tourney tourney) {
        this.tourney = tourney;
    }

    public void onItemClick (AdapterView parent, View view, int position, long id) {
        try
        {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        HashMap<String, String> hashMap = (HashMap<String, String>) tourney.levelItems.get(position);
        // String.valueOf turns a missing lock into "null", which is treated as locked instead of
        // throwing.
        if(String.valueOf(hashMap.get("levelLock")).equals("0"))
        {
            Intent intent = new Intent(tourney, PlayPoint.class);
            // Integer.valueOf throws on a non-numeric "levelId". gameMode is set before
            // loadLevelSet runs, and both phases are read after it.
            AppUtils.gameMode = Integer.valueOf(hashMap.get("levelId"));
            tourney.loadLevelSet();
            intent.putExtra("levelPhase1",tourney.phase1Levels);
            intent.putExtra("levelPhase2",tourney.phase2Levels);
            tourney.startActivity(intent);
            tourney.finish();
        }
        else
        {
            // For levelId 3, the toast reads the level title, "3", the level message and then the
            // blocked text, each joined by a space.
            String levelMessage = String.valueOf(view.getContext().getResources().getString(R.string.play_level_title))+" "+hashMap.get("levelId")+" "+String.valueOf(view.getContext().getResources().getString(R.string.play_level_message))+" ";
            Toast.makeText(view.getContext(), levelMessage + view.getContext().getResources().getString(R.string.tourney_level_block), Toast.LENGTH_LONG).show();
        }
    }
}
