package com.taldalix.msplsyn.Common.Retrofit;

/**
 * Click callback that passes the item position, an absolute position and the item id to the listener.
 */
public interface GridClickListener {
    void onItemClick(int itemPos, int absolutePos, int id);
}
