// Stand-in for Mugen (RecyclerView load-more): what the list owner answers.
package com.mugen;

/**
 * The list owner's side of load-more.
 */
public interface MugenCallbacks {

    /** Called when the list has scrolled near its end. */
    void onLoadMore();

    /** True while a load is running; no further load starts meanwhile. */
    boolean isLoading();

    /** True once everything is loaded; no further load starts. */
    boolean hasLoadedAllItems();
}
