/*
 * Callback for a click that reports the clicked view and its position.
 */
package com.taldalix.msplsyn.Common.Retrofit;

import android.view.View;

public interface ItemClickListner {
    void onItemClick(View view, int position);
}
