/*
 * Supplies an image slider with one page per drawable resource ID in an array, each page inflated
 * from the shared slider item layout.
 */
package com.lansario.lingacds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

public class NoOrderSliderAdapter extends SliderViewAdapter<NoOrderSliderAdapter.NoOrderSliderViewHolder>{
    private int[] images;
    private String text[];

    public class NoOrderSliderViewHolder extends SliderViewAdapter.ViewHolder  {
        private ImageView imageView;

        public NoOrderSliderViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

    /**
     * Page count comes from images, so a null array throws in getCount.
     */
    public NoOrderSliderAdapter(int[] images, String[] text) {
        this.images = images;
    }

    @Override
    public NoOrderSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_layout, null);
        return new NoOrderSliderViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(NoOrderSliderViewHolder viewHolder, final int position) {
        // position indexes images directly and is valid from 0 to getCount minus 1.
        viewHolder.imageView.setImageResource(images[position]);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    @Override
    public int getCount() {
        return images.length;
    }
}
