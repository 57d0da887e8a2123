/*
 * List adapter for Tourney's levels. Each row is a map with "Level", "levelScore" and "levelLock"
 * texts, drawn from the tourneyitem layout. Unlocked rows show the level text and score, locked
 * ones show only a lock image, and every row animates in from the bottom when it is bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TourneyItemAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList items;
    /**
     * Static and replaced by each new adapter, so all instances share the inflater of the most
     * recently built one.
     */
    private static LayoutInflater inflater=null;
    public TourneyItemAdapter(Activity a, ArrayList i){activity = a; items = i; inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);}

    public int getCount() {return items.size();}

    public Object getItem(int position) {return position;}

    public long getItemId(int position) {return position;}

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as is; every field below is set again because it still holds
        // the previous row's state.
        if(convertView == null) {view = inflater.inflate(R.layout.tourneyitem, null);}

        RelativeLayout layout;
        TextView text;
        TextView result;
        ImageView locker;
        layout = (RelativeLayout) view.findViewById(R.id.tourneyItemLayout1);
        text = (TextView) view.findViewById(R.id.tourneyItemText1);
        result = (TextView) view.findViewById(R.id.touneyItemResult1);
        locker = (ImageView) view.findViewById(R.id.touneyLivelLocker1);
        HashMap<String,String> row = (HashMap<String,String>) items.get(position);

        text.setText(String.valueOf(row.get("Level")));
        result.setText(String.valueOf(row.get("levelScore")));
        // Only the exact text "0" means unlocked; "1" or any other value shows the lock. A row
        // with no "levelLock" entry throws NullPointerException here.
        if(row.get("levelLock").equals("0")){locker.setVisibility(View.GONE); layout.setVisibility(View.VISIBLE);}
        else{layout.setVisibility(View.GONE); locker.setVisibility(View.VISIBLE);}
        // The animation runs on every bind, including when scrolling brings a recycled row back.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottomtotop);
        view.startAnimation(animation);
        return view;
    }
}
