/*
 * Shows a list of regions in a RecyclerView, one row per entry, displaying only each entry's
 * region_name. Taps on the name text go to the listener that was set, together with the row's
 * adapter position.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SearchRegionserviceadapter extends RecyclerView.Adapter<SearchRegionserviceadapter.AssignedViewholder>{

    private  final Context context;
    private List<ServiceRegionListResp> regionlist;
    private ItemClickListner itemClickListner;
    /**
     * Keeps the caller's list reference. getItemCount reads its size, so the list must not be
     * null.
     */
    public SearchRegionserviceadapter(Context context, List<ServiceRegionListResp> regionlist) {
        this.context = context;
        this.regionlist =  regionlist;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }
    /**
     * Only the reference is replaced and nothing is notified, so the caller refreshes the
     * RecyclerView after swapping lists.
     */
    public void setList(List<ServiceRegionListResp> regionlist){
        this.regionlist = regionlist;
    }
    @NonNull
    @Override
    public AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,parent,false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedViewholder holder, int position) {
        holder.txtfullname.setText(regionlist.get(position).region_name);
    }

    @Override
    public int getItemCount() {
        return regionlist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements  View.OnClickListener{
          TextView txtfullname;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname    = itemView.findViewById(R.id.id_assigned_user);
            // Only the name text view listens, so taps elsewhere in the row are not reported.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // in the data set, and that value is passed on unchanged.
            if(itemClickListner!=null)
                itemClickListner.onItemClick(v,getAdapterPosition());
        }
    }
}
