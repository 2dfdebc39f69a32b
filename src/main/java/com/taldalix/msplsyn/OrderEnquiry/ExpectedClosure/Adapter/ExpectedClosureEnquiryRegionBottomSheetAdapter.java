/*
 * RecyclerView adapter that lists OrderAdvancedSearch.ClientRegion entries by region_name. It
 * reuses the assigned_users_list row layout and its id_assigned_user text view. The caller's list
 * reference is kept as is and read on each bind and count. setList swaps it without notifying, so
 * a notify call must follow. A tap on the text reports the row position to an optional
 * ItemClickListner.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ExpectedClosureEnquiryRegionBottomSheetAdapter extends RecyclerView.Adapter<ExpectedClosureEnquiryRegionBottomSheetAdapter.ExpectedClosureEnquiryRegionBottomSheetViewHolder> {

    /**
     * The caller's list, not a copy. It has to be non-null before the RecyclerView first asks for
     * a count.
     */
    private List<OrderAdvancedSearch.ClientRegion> regionList;
    private ItemClickListner itemClickListner;

    public ExpectedClosureEnquiryRegionBottomSheetAdapter(List<OrderAdvancedSearch.ClientRegion> regionList) {
        this.regionList = regionList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * No notify happens here. The caller must trigger one after swapping the list, or the
     * displayed rows will not change.
     */
    public void setList(List<OrderAdvancedSearch.ClientRegion> regionList) {
        this.regionList = regionList;
    }

    @NonNull
    @Override
    public ExpectedClosureEnquiryRegionBottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        return new ExpectedClosureEnquiryRegionBottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpectedClosureEnquiryRegionBottomSheetViewHolder holder, int position) {
        holder.txtfullname.setText(regionList.get(position).region_name);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return regionList.size();
    }

    public class ExpectedClosureEnquiryRegionBottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtfullname;

        public ExpectedClosureEnquiryRegionBottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view id comes from the shared user-list layout, and only this view, not the
            // whole row, receives clicks.
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setItemClickListner has been called.
            if (itemClickListner != null) {
                // NO_POSITION (-1) is passed through if the holder is detached or an adapter
                // update has not yet been laid out, so the listener must reject negative
                // positions.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
