/*
 * Callback for a click that passes the clicked view and a string item.
 */
package com.taldalix.msplsyn.Common.Retrofit;

import android.view.View;

public interface ItemClicks {
    void onItemClicks(View view, String item);
}
