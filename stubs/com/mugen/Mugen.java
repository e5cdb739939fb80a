// Stand-in for Mugen (RecyclerView load-more): attaches a BaseAttacher to a RecyclerView.
package com.mugen;

import androidx.recyclerview.widget.RecyclerView;

import com.mugen.attachers.BaseAttacher;

/**
 * Entry point: {@code Mugen.with(recyclerView, callbacks).start()}.
 */
public class Mugen {

    private final RecyclerView recyclerView;
    private final MugenCallbacks callbacks;

    private Mugen(RecyclerView recyclerView, MugenCallbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
    }

    public static Mugen with(RecyclerView recyclerView, MugenCallbacks callbacks) {
        return new Mugen(recyclerView, callbacks);
    }

    /** Starts watching the list's scrolling. */
    public BaseAttacher start() {
        BaseAttacher attacher = new BaseAttacher(callbacks);
        recyclerView.addOnScrollListener(attacher);
        return attacher;
    }
}
