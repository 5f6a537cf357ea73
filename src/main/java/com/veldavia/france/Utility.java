package com.veldavia.france;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utility {
    /** Width in dp that one channel card needs. */
    private static final int CARD_WIDTH_DP = 120;

    /**
     * The number of card columns that fit the screen's width, at least 1.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return Math.max(1, (int) (dpWidth / CARD_WIDTH_DP));
    }
}
