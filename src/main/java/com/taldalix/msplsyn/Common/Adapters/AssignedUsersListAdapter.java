/*
 * Lists assigned users by full name, one TextView per row, and forwards taps on a name to an
 * ItemClickListner with the row position. The list can be swapped through Setlist and the listener
 * set through Setitemclicklistener.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class AssignedUsersListAdapter extends RecyclerView.Adapter<AssignedUsersListAdapter.AssigneduserViewholder> {
    Context context;
    List<AssignedUsers> AssignedUsersList;
    ItemClickListner itemClickListner;

    /**
     * Only the list is kept; onCreateViewHolder takes its inflater from the parent ViewGroup's
     * context instead.
     */
    public AssignedUsersListAdapter(Context context,  List<AssignedUsers> AssignedUsersList) {
        this.AssignedUsersList = AssignedUsersList;
    }

    public void Setitemclicklistener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the backing list without a notify call, so the shown rows change only on the next
     * refresh.
     */
    public void Setlist(List<AssignedUsers> assignedUsersList) {
        AssignedUsersList = assignedUsersList;
    }


    @NonNull
    @Override
    public AssigneduserViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assigned_users_list, viewGroup, false);
        AssigneduserViewholder vh = new AssigneduserViewholder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(AssigneduserViewholder assigneduserViewholder, int i) {
        assigneduserViewholder.txtassigneduser.setText(AssignedUsersList.get(i).full_name);
    }

    @Override
    public int getItemCount() {
        return AssignedUsersList.size();
    }

    class AssigneduserViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtassigneduser;

        public AssigneduserViewholder(View itemView) {
            super(itemView);
            txtassigneduser = itemView.findViewById(R.id.id_assigned_user);
            // The method reference sends clicks to onClick just as passing this would.
            txtassigneduser.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION, -1, if the row is no longer bound, and
            // it is passed through unchanged.
            if(itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
