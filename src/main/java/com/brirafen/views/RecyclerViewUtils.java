/*
 * Adds endless-scroll loading to a `RecyclerView` that uses a `LinearLayoutManager`. A scroll
 * listener calls the caller's load callback when a downward scroll brings the last item into view.
 * A shared `isLoading` flag stops the callback from firing again. With any other layout manager,
 * no listener is added.
 */
package com.brirafen.views;

import adapter.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brirafen.listner.OnLoadMoreListner;

/**
 *
 * This class is for load more functionality...
 *
 *
 *
 * **/
public class RecyclerViewUtils {

    private RecyclerView recyclerView;
    /**
     * These counts are filled in on each downward scroll and compared to decide whether the end of
     * the list is visible.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private boolean isLoading = false;

    public RecyclerViewUtils(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void RecyclerViewMoreListner(OnLoadMoreListner onLoadMoreListener) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls are checked, so scrolling up never triggers a load.
                    if (dy > 0){
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if (!isLoading) {
                            // Example: 10 children on screen with the first at position 40 and 50
                            // items in total gives 10 + 40 = 50 >= 50, so the callback fires.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                if (onLoadMoreListener != null){
                                    // The flag is set before calling load, so scroll events during
                                    // or after the call do not trigger it again.
                                    isLoading = true;
                                    Utils.LogE("Called on Demaind :"  + isLoading);
                                    onLoadMoreListener.load();
                                    // Registering again adds one more scroll listener. That
                                    // listener shares the same fields and flag as this one.
                                    RecyclerViewMoreListner(onLoadMoreListener);
                                }
                            }
                        }
                    }
                }
            });
        }


    }
}
