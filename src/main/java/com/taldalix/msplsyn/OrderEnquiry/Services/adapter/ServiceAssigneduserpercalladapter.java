/*
 * Shows the full_name of each ServiceAssigneduserpercallResp in one text view of the
 * assigned_users_list layout and forwards taps on a name, with the row's adapter position, to an
 * ItemClickListner. The list from the constructor or from Setlist is read directly on every bind
 * and count, so getItemCount is simply that list's size.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssigneduserpercallResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServiceAssigneduserpercalladapter extends RecyclerView.Adapter<ServiceAssigneduserpercalladapter.AssigneduserViewholder> {

    private List<ServiceAssigneduserpercallResp> AssignedUsersList;
    private Context context;
    private ItemClickListner itemClickListner;

    public ServiceAssigneduserpercalladapter(Context context, List<ServiceAssigneduserpercallResp> AssignedUsersList) {
        this.AssignedUsersList = AssignedUsersList;
    }

    public void Setitemclicklistener(ItemClickListner itemcItemClickListner) {
        this.itemClickListner = itemcItemClickListner;
    }

    /**
     * Only swaps the list reference; no change notice is sent here, so the caller must notify the
     * RecyclerView before the new names appear.
     */
    public void Setlist(List<ServiceAssigneduserpercallResp> AssignedUsersList) {
        this.AssignedUsersList = AssignedUsersList;
    }

    @NonNull
    @Override
    public AssigneduserViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        AssigneduserViewholder assigneduserViewholder = new AssigneduserViewholder(view);
        return assigneduserViewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull AssigneduserViewholder holder, int position) {
        // Positions handed in by the RecyclerView stay below the list size returned by
        // getItemCount, so no range check is done here.
        holder.txtassigneduser.setText(AssignedUsersList.get(position).full_name);

    }

    @Override
    public int getItemCount() {
        return AssignedUsersList.size();

    }
    class AssigneduserViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtassigneduser;
        public AssigneduserViewholder(View view) {
            super(view);
            txtassigneduser = view.findViewById(R.id.id_assigned_user);
            // Registers onClick through a method reference on the name view, which is the only
            // clickable view in the row.
            txtassigneduser.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored. While a layout update is pending,
            // getAdapterPosition gives RecyclerView.NO_POSITION, and that value is passed on
            // unchanged.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAdapterPosition());
        }
    }
}
