package com.taldalix.msplsyn.Reports.ClientDashBoard.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

/**
 * Shows a fixed list of strings, one text row each, and reports taps to an optional
 * ItemClickListner with the adapter position. The list is final and nothing here replaces or edits
 * it, so rows change only through the caller's own reference. After such changes the caller must
 * notify the adapter.
 */
public class ChartTypeAdapter extends RecyclerView.Adapter<ChartTypeAdapter.ChartTypeViewHolder> {

    /**
     * Kept by reference: the caller's list, not a copy.
     */
    private final ArrayList<String> mChartTypes;
    private ItemClickListner itemClickListner;


    public ChartTypeAdapter(ArrayList<String> chartTypes) {
        this.mChartTypes = chartTypes;
    }

    @NonNull
    @Override
    public ChartTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new ChartTypeViewHolder(view);
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public void onBindViewHolder(@NonNull ChartTypeViewHolder holder, int position) {
        // The position is always below getItemCount(), so get does not go out of range.
        holder.txtItemType.setText(mChartTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return mChartTypes.size();
    }

    public class ChartTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtItemType;

        public ChartTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemType = itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view receives clicks, not the rest of the row.
            txtItemType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing.
            if(itemClickListner!=null){
                // The position can be NO_POSITION (-1) if the row was removed before the tap was
                // handled.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
