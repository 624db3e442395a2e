// Stand-in for the auto image slider library (no registry serves it): shows the adapter's current
// slide and, while auto-cycling, moves on to the next one every scroll time, wrapping at the end.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SliderView extends FrameLayout {

    public static final int LAYOUT_DIRECTION_LTR = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (autoCycle && adapter != null && adapter.getCount() > 0) {
                position = (position + 1) % adapter.getCount();
                adapter.onBindViewHolder(holder, position);
                handler.postDelayed(this, scrollTimeInSec * 1000L);
            }
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only left-to-right cycling is offered: each step shows the next slide. */
    public void setAutoCycleDirection(int direction) {
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        removeAllViews();
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        position = 0;
        if (adapter.getCount() > 0) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean cycle) {
        autoCycle = cycle;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(nextSlide);
        handler.postDelayed(nextSlide, scrollTimeInSec * 1000L);
    }
}
