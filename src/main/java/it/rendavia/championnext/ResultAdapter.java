/*
 * Feeds a results list in which each row shows its rank, the player, and the score taken from one
 * map with the keys player and score. getView reuses a passed-in row when there is one, resets its
 * icons and visibility, and then sets the cup and the outcome icon from the score text. Every row
 * is animated from bottom to top each time it is bound.
 */
package it.rendavia.championnext;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultAdapter extends BaseAdapter 
{

	private Activity activity;
	private ArrayList<HashMap<String,String>> items;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater=null;

    public ResultAdapter(Activity a, ArrayList<HashMap<String,String>> d) 
    {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		if (vi == null)
			vi = inflater.inflate(R.layout.resultitem, null);
		
		TextView txtId = (TextView) vi.findViewById(R.id.txtResultItemId);
		TextView txtName = (TextView) vi.findViewById(R.id.txtResultItemName);
		TextView txtPoint = (TextView) vi.findViewById(R.id.txtResultPoint);
		ImageView imgIfPlay = (ImageView) vi.findViewById(R.id.imgResultPlaytwo);
		// Resets anything left over from a recycled row: the outcome icon is hidden, the cup is
		// cleared and the score is shown, before this row's data decides otherwise.
		imgIfPlay.setVisibility(View.GONE);
		ImageView imgCup = (ImageView) vi.findViewById(R.id.imgResultItem);
		imgCup.setImageDrawable(null);
		txtPoint.setVisibility(View.VISIBLE);
		
		HashMap<String,String> answersMap = items.get(position);
        
        // Ranks count from 1, so position 0 shows "1. ".
        txtId.setText(String.valueOf(position+1)+". ");
        
        // String.valueOf turns a missing key into the text "null", which is then shown and is not
        // treated as empty.
        txtName.setText(String.valueOf(answersMap.get("player")));
        txtPoint.setText(String.valueOf(answersMap.get("score")));
        
        // Only a non-empty score gets a cup, and only positions 0, 1 and 2 (cup1 to cup3); other
        // rows, recycled ones included, show none.
        if(!String.valueOf(answersMap.get("score")).equals(""))
        {	switch(position)
        	{
        		case 0:
        			imgCup.setImageResource(R.drawable.cup1);
        		break;
        		case 1:
        			imgCup.setImageResource(R.drawable.cup2);
                break;
        		case 2:
        			imgCup.setImageResource(R.drawable.cup3);
                break;
                default:
                break;
        	}
        } 
        // A score equal to the winner, loser, no-game or tie string replaces the score text with
        // the matching icon; any other score stays as text.
        if(String.valueOf(answersMap.get("score")).equals(activity.getString(R.string.result_game_winner)))
        {
        	imgIfPlay.setBackgroundResource(R.drawable.btnwin);
        	txtPoint.setVisibility(View.GONE);
        	imgIfPlay.setVisibility(View.VISIBLE);
        }
        else if(String.valueOf(answersMap.get("score")).equals(activity.getString(R.string.result_game_loser)))
        {
        	imgIfPlay.setBackgroundResource(R.drawable.btnlose);
        	txtPoint.setVisibility(View.GONE);
        	imgIfPlay.setVisibility(View.VISIBLE);
        }
        else if(String.valueOf(answersMap.get("score")).equals(activity.getString(R.string.result_game_no)))
        {
        	imgIfPlay.setBackgroundResource(R.drawable.btncancel);
        	txtPoint.setVisibility(View.GONE);
        	imgIfPlay.setVisibility(View.VISIBLE);
        }
        else if(String.valueOf(answersMap.get("score")).equals(activity.getString(R.string.result_game_tie)))
        {
        	imgIfPlay.setBackgroundResource(R.drawable.btntie);
        	txtPoint.setVisibility(View.GONE);
        	imgIfPlay.setVisibility(View.VISIBLE);
        }
        
        // The animation is loaded and started on each bind, so a row scrolled back into view
        // animates again.
        Animation imageAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
        vi.startAnimation(imageAnimation);
        
		return vi;
	}
}
