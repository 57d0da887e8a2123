/*
 * Orders score maps by their "score" text, highest first, after stripping the currency suffix and
 * parsing the rest as an integer.
 */
package it.rendavia.championnext;

import java.util.Comparator;
import java.util.HashMap;

public class ScoreComparator implements Comparator<HashMap>{

    @Override
    public int compare(HashMap sc1, HashMap sc2) {
        // The operands are swapped. With sc1 at 150 and sc2 at 90, scoreOne is 90, the result is
        // -1, and sc1 sorts first. A score that is not numeric once the suffix is removed makes
        // Integer.valueOf throw.
        int scoreOne = Integer.valueOf(((String)sc2.get("score")).replace(AppUtils.currencySuffix, ""));
        int scoreTwo = Integer.valueOf(((String)sc1.get("score")).replace(AppUtils.currencySuffix, ""));

        if (scoreOne>scoreTwo)return 1;
        else if (scoreOne<scoreTwo)return -1;
        else return 0;}
    }
