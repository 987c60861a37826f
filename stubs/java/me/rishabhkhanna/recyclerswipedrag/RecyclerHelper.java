/*
 * Stand-in for recyclerswipedrag's RecyclerHelper, written from the app's calls: an
 * ItemTouchHelper callback that moves a dragged item within the list it was given, tells the
 * adapter and the drag listener, and removes an item swiped away when swiping is on.
 */
package me.rishabhkhanna.recyclerswipedrag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerHelper<T> extends ItemTouchHelper.Callback {

    private final ArrayList<T> list;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private boolean dragEnabled;
    private boolean swipeEnabled;
    private OnDragListener onDragListener;

    public RecyclerHelper(ArrayList<T> list, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    public RecyclerHelper setRecyclerItemDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public RecyclerHelper setRecyclerItemSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        return this;
    }

    public RecyclerHelper setOnDragItemListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        int swipe = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        if (onDragListener != null) {
            onDragListener.onDragItemListener(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        list.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
