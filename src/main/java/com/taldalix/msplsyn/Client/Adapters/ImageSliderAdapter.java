package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

// SKELETON: compile placeholder, to be replaced.
public class ImageSliderAdapter extends PagerAdapter {
    public ImageSliderAdapter(Context context, Integer[] images, String[] names) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
