/*
 * Groups three list callbacks: a tapped row with its view and position, a deletion by position,
 * and a move from one position to another.
 */
package com.eldero.android.product.component.column.listener;

import android.view.View;

public class MyRecyclerListener {

    public interface ItemClickListener{
        void OnItemClickListener(View view,int position);
    }

    public interface ItemDeleteListener{
        void OnItemDeleteListener(int position);
    }

    public interface MoveListener{
        void OnItemMovedListener(int fromPosition,int toPosition);
    }
}
