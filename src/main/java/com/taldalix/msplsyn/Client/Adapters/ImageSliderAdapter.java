package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taldalix.msplsyn.R;

/**
 * Pages of the dealer home slider: one image per page with its caption underneath. There is a
 * page for each image; a page without a caption of its own shows none.
 */
public class ImageSliderAdapter extends PagerAdapter {

    private final Context mCtx;
    private final Integer[] images;
    private final String[] names;

    public ImageSliderAdapter(Context context, Integer[] images, String[] names) {
        this.mCtx = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(mCtx).inflate(R.layout.item_image_slider, container, false);
        ImageView imageView = page.findViewById(R.id.id_slider_img);
        TextView txtName = page.findViewById(R.id.id_slider_name_txt);
        imageView.setImageResource(images[position]);
        if (names != null && position < names.length) {
            txtName.setText(names[position]);
            imageView.setContentDescription(names[position]);
        } else {
            txtName.setText("");
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
