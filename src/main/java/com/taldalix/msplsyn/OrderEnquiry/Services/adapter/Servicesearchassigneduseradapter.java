/*
 * Shows service assigned users as a list, one full name per row in the assigned_users_list layout.
 * RecyclerView takes the count from getItemCount, creates rows in onCreateViewHolder and binds
 * each user's full_name by position in onBindViewHolder. Tapping a name passes the text view and
 * the row position to the listener given to Setitemclicklistener, so the caller can look the user
 * up in its own list.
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

public class Servicesearchassigneduseradapter extends RecyclerView.Adapter<Servicesearchassigneduseradapter.AssigneduserViewholder>{

    private Context context;

    private ItemClickListner itemClickListner;

    private List<ServiceAssignedUsesPmsResp> AssignedUsersList;



    public  Servicesearchassigneduseradapter(Context context, List<ServiceAssignedUsesPmsResp> AssignedUsersList){

        this.AssignedUsersList=AssignedUsersList;

    } public  void  Setitemclicklistener(ItemClickListner listner){

        itemClickListner=listner;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter afterwards, or the old
     * rows stay on screen.
     */
    public  void  Setlist(List<ServiceAssignedUsesPmsResp> AssignedUsersList)
    {
        this.AssignedUsersList=AssignedUsersList;
    }

    @Override
    public AssigneduserViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        view=inflater.inflate(R.layout.assigned_users_list,parent,false);


        AssigneduserViewholder viewHolder =new AssigneduserViewholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AssigneduserViewholder holder, int position) {

        // With 4 users, positions 0 to 3 map to the same list indexes, so position 1 shows the
        // second user's full_name.
        ServiceAssignedUsesPmsResp assignedUsesResp_assigneduser=AssignedUsersList.get(position);

        holder.txtassigneduser.setText(assignedUsesResp_assigneduser.full_name);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly; an empty list shows no rows.
        return AssignedUsersList.size();
    }

    /**
     * Inner class, so each click reads the adapter's current listener.
     */
    class AssigneduserViewholder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txtassigneduser;

        public AssigneduserViewholder(View view) {
            super(view);

            txtassigneduser=view.findViewById(R.id.id_assigned_user);

            txtassigneduser.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set; the position may be -1 (NO_POSITION)
            // during removal.
            if (itemClickListner!=null)
            {
                itemClickListner.onItemClick(view,getAdapterPosition());
            }
        }
    }

}
