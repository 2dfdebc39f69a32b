/*
 * ArrayAdapter for a grid that shows each GridViewModel as a card with a caption and an image.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

public class GVAdapter extends ArrayAdapter<GridViewModel> {

    public GVAdapter(@NonNull Context context, ArrayList<GridViewModel> gridViewModelArrayList) {
        // The resource id is 0 because getView below inflates its own card layout instead of using
        // ArrayAdapter's default view.
        super(context, 0, gridViewModelArrayList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // Views passed back by the grid are reused, and a new one is inflated only when there is
        // none.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.single_grid_view_card_item, parent, false);
        }

        GridViewModel model = getItem(position);

        TextView textView = listItemView.findViewById(R.id.gv_txt);
        ImageView imageView = listItemView.findViewById(R.id.gv_image);
        textView.setText(model.getGridViewTxt());
        // getGridViewImg must return a drawable resource id, since it is passed to
        // setImageResource.
        imageView.setImageResource(model.getGridViewImg());
        return listItemView;
    }
}
