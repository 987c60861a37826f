package adapter;

/**
 * Callback the feed adapter calls to request the next page of items.
 */
public interface OnLoadMoreListener {
    void onLoadMore();

}
