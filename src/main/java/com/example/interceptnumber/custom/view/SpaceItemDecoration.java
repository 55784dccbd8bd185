/*
 * Item decoration giving each RecyclerView item 10 px top and bottom, with left and right insets
 * chosen by adapter position modulo 3, as for a three-column grid.
 */
package com.example.interceptnumber.custom.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;
    private final  int normal;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top=10;
        outRect.bottom=10;

        // Positions 0, 3 and 6 get margin on the left and normal on the right, 1 and 4 get margin
        // on both sides, and 2 and 5 get normal on the left. An item with no position (-1) gives
        // -1 % 3 == -1, so its left and right stay at the zeros that super set.
        if(parent.getChildAdapterPosition(view) %3 == 0){
            outRect.right=normal;
            outRect.left =margin;
        }else if (parent.getChildAdapterPosition(view) %3 == 1){
            outRect.right=margin;
            outRect.left =margin;
        }else if (parent.getChildAdapterPosition(view) %3 == 2){
            outRect.right=margin;
            outRect.left =normal;




        }

    }

    /**
     * The argument order is normal, then margin.
     */
    public SpaceItemDecoration(int normal,int margin) {
        this.normal=normal;
        this.margin = margin;
    }
}
