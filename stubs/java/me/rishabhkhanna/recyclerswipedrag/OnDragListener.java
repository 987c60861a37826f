/*
 * Stand-in for recyclerswipedrag's drag listener: told each move of a dragged item.
 */
package me.rishabhkhanna.recyclerswipedrag;

public interface OnDragListener {
    void onDragItemListener(int fromPosition, int toPosition);
}
