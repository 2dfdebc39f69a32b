package com.taldalix.msplsyn.Common.Retrofit;

/**
 * Click callback that passes three int indices to the listener.
 */
public interface GridClickListener {
    void onItemClick(int position, int pos1, int pos);
}
