package com.vellalia.WaterIntake;

import android.view.View;

/**
 * Row taps and long presses reported by RecyclerTouchListener, with the row's view and its adapter
 * position.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
