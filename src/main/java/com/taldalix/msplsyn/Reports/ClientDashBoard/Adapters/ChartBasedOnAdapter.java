/*
 * Shows a list of strings in a RecyclerView, one text row per entry. Taps are passed to an
 * optional ItemClickListner together with the tapped row's adapter position. The constructor keeps
 * the caller's list by reference, and addAll swaps in another one. Neither calls a notify method,
 * so the screen changes only after the caller notifies the adapter.
 */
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

public class ChartBasedOnAdapter extends RecyclerView.Adapter<ChartBasedOnAdapter.ChartBasedOnViewHolder> {

    /**
     * The same object the caller passed in, so the caller's later edits to it show up here.
     */
    private ArrayList<String> mChartBasedOn;
    private ItemClickListner itemClickListner;


    public ChartBasedOnAdapter(ArrayList<String> chartBasedOn) {
        mChartBasedOn = chartBasedOn;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public ChartBasedOnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new ChartBasedOnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartBasedOnViewHolder holder, int position) {
        // RecyclerView asks only for positions 0 to getItemCount()-1, so get stays in range while
        // the list is unchanged.
        holder.txtItemType.setText(mChartBasedOn.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or addAll makes this throw NullPointerException.
        return mChartBasedOn.size();
    }

    public void addAll(ArrayList<String> userNames) {
        // Replaces the whole list instead of appending; the old entries are no longer shown once
        // the adapter is notified.
        mChartBasedOn = userNames;
    }

    public class ChartBasedOnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtItemType;

        public ChartBasedOnViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemType = itemView.findViewById(R.id.id_item_list_txt);
            // The listener is on the text view, not the whole row, so only taps on the text are
            // reported.
            txtItemType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before setItemClickListner is called are ignored.
            if(itemClickListner!=null){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is gone
                // before the tap is handled, so listeners must check for it.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
