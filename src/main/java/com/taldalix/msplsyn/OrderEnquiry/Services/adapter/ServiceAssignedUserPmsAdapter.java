/*
 * Lists the full_name of each ServiceAssignedUsesPmsResp in the assigned_users_list row layout and
 * passes taps on a name to an ItemClickListner with the row's adapter position. Binding and
 * counting both read the list given to the constructor or to Setlist directly, so the row count
 * always follows that list's current size.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServiceAssignedUserPmsAdapter extends RecyclerView.Adapter<ServiceAssignedUserPmsAdapter.AssigneduserViewholder> {

    private List<ServiceAssignedUsesPmsResp> AssignedUsersList;
    private Context context;
    private ItemClickListner itemClickListner;

    public ServiceAssignedUserPmsAdapter(Context context, List<ServiceAssignedUsesPmsResp> AssignedUsersList) {
        this.AssignedUsersList = AssignedUsersList;
    }

    public void Setitemclicklistener(ItemClickListner itemcItemClickListner) {
        this.itemClickListner = itemcItemClickListner;
    }

    /**
     * Replaces the list reference only; the RecyclerView shows the new names once the caller
     * notifies it of the change.
     */
    public void Setlist(List<ServiceAssignedUsesPmsResp> AssignedUsersList) {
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
        // The RecyclerView only asks for positions below getItemCount, so the position indexes the
        // current list directly.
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
            // Only the name text is clickable; the method reference sends its taps to onClick
            // below.
            txtassigneduser.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until a listener is set. The position passed on is
            // RecyclerView.NO_POSITION while a layout update is pending.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAdapterPosition());
        }
    }
}
