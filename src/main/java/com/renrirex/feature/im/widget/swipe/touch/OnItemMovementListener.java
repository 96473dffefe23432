/*
 * Lets a list decide for each row which directions it may be dragged or swiped in, returned as
 * ItemTouchHelper direction flags, with INVALID meaning no direction.
 */
package com.renrirex.feature.im.widget.swipe.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMovementListener {

    int UP = ItemTouchHelper.UP;
    int DOWN = ItemTouchHelper.DOWN;
    int INVALID = 0;
    int LEFT = ItemTouchHelper.LEFT;
    int RIGHT = ItemTouchHelper.RIGHT;

    int onDragFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder);

}
