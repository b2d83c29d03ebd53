package com.norvino.wu.logistics.utils;

import android.content.Context;

public class Utils {
    public static int dipToPxInt(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
