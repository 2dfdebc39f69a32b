package com.taldalix.msplsyn.Common.recyclerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on RecyclerView rows to a ClickListener. The same listener as the
 * one nested in ToDo/TodolistActivity, for lists outside that screen.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final ClickListener clicklistener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

        this.clicklistener = clicklistener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the event
                // that completes a single tap, which is what onInterceptTouchEvent tests for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Only a long press over an actual row is reported; presses on empty space
                // find no child and are dropped.
                View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clicklistener != null) {
                    clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // onClick fires only when the completing tap lands on a row. Events that are not a
        // finished tap, or that fall outside any child, pass through with no callback.
        if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
            clicklistener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Always returning false means the RecyclerView never takes over the gesture, so row
        // children such as the check box and normal scrolling still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
