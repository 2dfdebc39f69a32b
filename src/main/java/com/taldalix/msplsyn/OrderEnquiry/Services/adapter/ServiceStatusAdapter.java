/*
 * Fills a RecyclerView with one text row per status entry, showing its enquiry_status_name in the
 * shared assigned_users_list layout. The caller supplies the list at construction or through
 * setList and may attach an ItemClickListner. A tap on a row's text passes that TextView and the
 * row's adapter position to the listener, and taps are ignored while none is set.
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

public class ServiceStatusAdapter extends RecyclerView.Adapter<ServiceStatusAdapter.AssignedViewholder>{

    private final Context context;
    private ItemClickListner itemClickListner;
    private List<ServiceStatusListResp> statuslist;

    public ServiceStatusAdapter(Context context, List<ServiceStatusListResp> statuslist) {
        this.context = context;
        this.statuslist = statuslist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference, without a change notification, so visible rows keep their old text
     * until the adapter is told the data changed.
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
        // The list must be non-null; an empty list yields zero rows.
        return statuslist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;

        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = (TextView)itemView.findViewById(R.id.id_assigned_user);
            // Only the text view carries the click, so v in onClick is that TextView.
            txtfullname.setOnClickListener(this::onClick);
        }
        @Override
        public void onClick(View v) {
            if(itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
