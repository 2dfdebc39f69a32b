/*
 * Lists ServiceStatusListResp entries by enquiry_status_name, one assigned_users_list row each.
 * Taps on a name are reported to itemClickListner with the tapped position. setList swaps the list
 * without notifying the RecyclerView, so the caller must trigger the refresh.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServicePercallStatusadapter extends RecyclerView.Adapter<ServicePercallStatusadapter.AssignedViewholder> {
    private final Context context;
    private List<ServiceStatusListResp> statuslist;
    private ItemClickListner itemClickListner;

    public ServicePercallStatusadapter(Context context, List<ServiceStatusListResp> list) {
        this.context = context;
        this.statuslist = list;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList(List<ServiceStatusListResp> list) {
        this.statuslist = list;
    }

    @Override
    public AssignedViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assigned_users_list, parent, false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(AssignedViewholder holder, int position) {
        // Only the status name is bound; the row has no other per-item state.
        holder.txtfullname.setText(statuslist.get(position).enquiry_status_name);
    }
    @Override
    public int getItemCount() {
        return statuslist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;


        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // Only the name text view is made clickable, not the whole item view, so taps
            // elsewhere in the row are not reported.
            txtfullname.setOnClickListener(this::onClick);


        }

        @Override
        public void onClick(View view) {
            // If no listener has been set, taps are ignored.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
