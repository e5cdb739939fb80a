// Stand-in for Mugen (RecyclerView load-more): the scroll listener that asks for more.
package com.mugen.attachers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mugen.MugenCallbacks;

/**
 * Calls onLoadMore when the last visible item is within the offset of the list's end, while
 * load-more is enabled, nothing is loading and not everything is loaded. Works with
 * LinearLayoutManager (GridLayoutManager included) and StaggeredGridLayoutManager.
 */
public class BaseAttacher extends RecyclerView.OnScrollListener {

    private final MugenCallbacks callbacks;
    private boolean loadMoreEnabled = true;
    private int loadMoreOffset = 2;

    public BaseAttacher(MugenCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!loadMoreEnabled || callbacks.isLoading() || callbacks.hasLoadedAllItems()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (itemCount > 0 && lastVisible != RecyclerView.NO_POSITION
                && lastVisible + loadMoreOffset >= itemCount - 1) {
            callbacks.onLoadMore();
        }
    }
}
