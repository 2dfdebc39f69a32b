/*
 * Fills a RecyclerView with one text row per status entry, showing its enquiry_status_name in the
 * shared assigned_users_list layout. The caller passes the list at construction or through setList
 * and may attach an ItemClickListner. Tapping a row's text forwards that TextView and the row's
 * adapter position to the listener, and nothing happens while no listener is set.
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

public class ServicePmsStatusAdapter extends RecyclerView.Adapter<ServicePmsStatusAdapter.AssignedViewholder>{

    private final Context context;
    private ItemClickListner itemClickListner;
    private List<ServiceStatusListResp> statuslist;

    public ServicePmsStatusAdapter(Context context, List<ServiceStatusListResp> statuslist) {
        this.context = context;
        this.statuslist = statuslist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference and sends no change notification, so the RecyclerView keeps its old
     * rows until it is told the data changed.
     */
    public void setList(List<ServiceStatusListResp> statuslist) {
        this.statuslist = statuslist;

    }


    @Override
    public AssignedViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflaterassignedusers = LayoutInflater.from(parent.getContext());
        View assignedusers = inflaterassignedusers.inflate(R.layout.assigned_users_list, parent, false);
        return new AssignedViewholder(assignedusers);
    }

    @Override
    public void onBindViewHolder(AssignedViewholder holder, int position) {
        holder.txtfullname.setText(statuslist.get(position).enquiry_status_name);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows.
        return statuslist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;

        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = (TextView)itemView.findViewById(R.id.id_assigned_user);
            // The click is wired on the text view alone, so the listener receives that TextView as
            // v.
            txtfullname.setOnClickListener(this::onClick);
        }
        @Override
        public void onClick(View v) {
            if(itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
