package com.taldalix.msplsyn.Common.recyclerview;

import android.view.View;

/**
 * Callback for clicks and long clicks on list items.
 */
public interface ClickListener {

    /**
     * Position is the adapter position of the item that was clicked.
     */
    void onClick(View view, final int position);

    void onLongClick(View view, final int position);
}
