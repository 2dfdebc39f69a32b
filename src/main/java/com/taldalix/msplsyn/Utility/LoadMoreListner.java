/*
 * Callback carrying the page number to load next.
 */
package com.taldalix.msplsyn.Utility;

public interface LoadMoreListner {
    void onLoadMore(int page);
}
