/*
 * Lists spare parts found by a search, showing each part's name and MRP in a RecyclerView row. The
 * list can be swapped with setList. Binding and the item count always read whichever list was set
 * last. Taps on a row's container go to the listener from setItemClickListner, with the row's
 * adapter position. With no listener set, taps do nothing.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SearchSparePartListAdadpter extends RecyclerView.Adapter<SearchSparePartListAdadpter.SearchSparePartListViewHolder> {

    private ItemClickListner itemClickListner;
    /**
     * Not final, since setList replaces it. It must be non-null whenever the RecyclerView asks for
     * the count.
     */
    private List<SparePartsResp> mSpareList;

    public SearchSparePartListAdadpter(List<SparePartsResp> spare_list) {
        mSpareList = spare_list;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public SearchSparePartListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchSparePartListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.service_spare_parts_search_recycler_view_resource,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSparePartListViewHolder holder, int position) {
        // The MRP is shown straight from its string field, with no number formatting.
        holder.spare_mrp_search_resource_tv.setText(mSpareList.get(position).spare_mrp);
        holder.spare_name_search_resource_tv.setText(mSpareList.get(position).spare_name);
    }

    @Override
    public int getItemCount() {
        return mSpareList.size();
    }

    /**
     * Only the reference is swapped. Rows already on screen keep their old text until the caller
     * triggers a rebind through the adapter's notify methods.
     */
    public void setList(List<SparePartsResp> mSpareList){
        this.mSpareList = mSpareList;
    }

    class SearchSparePartListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView spare_name_search_resource_tv, spare_mrp_search_resource_tv;

        ConstraintLayout spare_search_container_constraint_layout;

        public SearchSparePartListViewHolder(@NonNull View itemView) {
            super(itemView);

            spare_name_search_resource_tv = itemView.findViewById(R.id.spare_name_search_resource_tv);
            spare_mrp_search_resource_tv = itemView.findViewById(R.id.spare_mrp_search_resource_tv);

            spare_search_container_constraint_layout = itemView.findViewById(R.id.spare_search_container_constraint_layout);
            spare_search_container_constraint_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) when the row has no position in the
            // current data, and that value is forwarded as is.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAdapterPosition());
        }
    }
}
