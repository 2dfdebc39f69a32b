/*
 * Lists service types by name in a RecyclerView. Each row shows one entry's service_type_name, and
 * a tap on that name passes the clicked view and row position to the listener set through
 * setItemClickListner.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServicetypeAdapter extends RecyclerView.Adapter<ServicetypeAdapter.AssignedViewholder> {

    private ItemClickListner itemClickListner;
    private final Context context;
    private List<Servicetypelistresp> servicelist;

    public ServicetypeAdapter(Context context, List<Servicetypelistresp> servicelist) {
        this.context = context;
        this.servicelist = servicelist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only the reference is replaced; this method makes no notify call.
     */
    public void setList(List<Servicetypelistresp> servicelist) {
        this.servicelist = servicelist;
    }

    @Override
    public AssignedViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assigned_users_list, parent, false);
        return new ServicetypeAdapter.AssignedViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(ServicetypeAdapter.AssignedViewholder holder, int position) {

        // Reads the list again at bind time, so a list swapped in by setList is used from the next
        // bind on.
        holder.txtfullname.setText(servicelist.get(position).service_type_name);
    }

    @Override
    public int getItemCount() {
        return servicelist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;

        public AssignedViewholder(View view) {
            super(view);
            txtfullname = view.findViewById(R.id.id_assigned_user);

            // Only the name text view gets the listener. Taps on it are the only clicks this
            // holder reports.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {

            // Without a listener set, taps do nothing. The reported position can be
            // RecyclerView.NO_POSITION when the holder is unbound.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
