// Stand-in for the autoimageslider library's SliderView (not served here): shows its adapter's
// current page and moves to the next one every scroll period while auto-cycling. It does not animate.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    private static final long SCROLL_MILLIS = 2000;
    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.sliderView = null;
        }
        this.adapter = adapter;
        adapter.sliderView = this;
        position = 0;
        holder = null;
        removeAllViews();
        refresh();
    }

    /** The stand-in has no page transforms. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** The stand-in has no page indicator. */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        postDelayed(this, SCROLL_MILLIS);
    }

    public void stopAutoCycle() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        int count = adapter != null ? adapter.getCount() : 0;
        if (count > 0) {
            position = (position + 1) % count;
            refresh();
        }
        postDelayed(this, SCROLL_MILLIS);
    }

    /** Binds the current page; the adapter calls it from notifyDataSetChanged. */
    void refresh() {
        if (adapter.getCount() == 0) {
            removeAllViews();
            holder = null;
            return;
        }
        if (position >= adapter.getCount()) {
            position = 0;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        adapter.bind(holder, position);
    }
}
