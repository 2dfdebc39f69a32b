/*
 * Lists chart type names as single text rows and passes a tap on a row's text to the listener
 * along with that row's position. The list is final and read directly, so the rows follow whatever
 * the caller's ArrayList holds. The listener can be set at any time, because each holder looks it
 * up only when tapped.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

public class SaledDashBoardChartTypeAdapter extends RecyclerView.Adapter<SaledDashBoardChartTypeAdapter.SaledDashBoardChartTypeViewHolder> {
    private final ArrayList<String> chertTypeList;
    private ItemClickListner itemClickListner;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public SaledDashBoardChartTypeAdapter(ArrayList<String> chertTypeList) {
        this.chertTypeList = chertTypeList;
    }

    @NonNull
    @Override
    public SaledDashBoardChartTypeAdapter.SaledDashBoardChartTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new SaledDashBoardChartTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaledDashBoardChartTypeAdapter.SaledDashBoardChartTypeViewHolder holder, int position) {
        try {
            // Any exception while binding, such as a position past the end of the list, is caught
            // and logged under this adapter's tag. In that case the TextView keeps whatever text
            // it already had.
            holder.id_item_list_txt.setText(chertTypeList.get(position));
        } catch (Exception e) {
            Log.e("SaledDashBoardChartTypeAdapter_onBindViewHolder: ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because size() is called on it.
        return chertTypeList.size();
    }

    public class SaledDashBoardChartTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id_item_list_txt;

        public SaledDashBoardChartTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            id_item_list_txt = itemView.findViewById(R.id.id_item_list_txt);
            // The holder itself is the listener. As an inner class it reads itemClickListner at
            // tap time, so setItemClickListner may be called after rows are created.
            id_item_list_txt.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position passed on is -1 (RecyclerView.NO_POSITION) if the holder is no longer
            // tied to an item.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }
}
