/*
 * Lists TravelMode entries in a RecyclerView. It reuses the assigned_users_list row layout and
 * shows each entry's travel_mode in its id_assigned_user TextView. Taps on that TextView go to the
 * optional ItemClickListner with the row's adapter position. setTravelModeList swaps the list and
 * leaves it to the caller to notify the adapter.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TravelMode;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class MainTravelModeAdapter extends RecyclerView.Adapter<MainTravelModeAdapter.TravelModeViewHolder> {
private ItemClickListner itemClickListner;
    private List<TravelMode> travelModeList;
/**
 * The list is held by reference, so later changes to it appear only after the adapter is notified.
 */
public MainTravelModeAdapter(List<TravelMode> travelModeList){
    this.travelModeList=travelModeList;
}
    @NonNull
    @Override
    public TravelModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,
                parent, false);
        return new TravelModeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelModeViewHolder holder, int position) {
    holder.txtfullname.setText(travelModeList.get(position).travel_mode);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so pass an empty list to show no modes.
        return travelModeList.size();
    }
    public void setItemClickListner(ItemClickListner itemClickListner1){
        this.itemClickListner=itemClickListner1;
    }

    public void setTravelModeList(List<TravelMode> travelModeList) {
        this.travelModeList = travelModeList;
    }

    public class TravelModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;
        public TravelModeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname = (TextView) itemView.findViewById(R.id.id_assigned_user);
           txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Holders read the adapter's listener field at click time, so a listener set after
            // rows exist still gets clicks. Until one is set, taps are ignored. The position can
            // be NO_POSITION (-1) while a row is being removed.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
