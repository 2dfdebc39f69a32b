/*
 * Shows users from a travel expense report response in a RecyclerView, one row per entry. Each row
 * shows the entry's User text in the id_assigned_user TextView of the assigned_users_list layout.
 * A click on that TextView goes to the optional ItemClickListner with the row's adapter position,
 * and the listener looks up the entry itself. setList swaps the backing list, and the caller must
 * notify the adapter before rows refresh.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.UserListFromTravelExpenseReportResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class AssignedUserAdapter extends RecyclerView.Adapter<AssignedUserAdapter.AssignedUserViewHolder> {
    private ItemClickListner itemClickListner;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    private List<UserListFromTravelExpenseReportResp.Data> assignedUsers;
    public AssignedUserAdapter(List<UserListFromTravelExpenseReportResp.Data> assignedUsers){
        this.assignedUsers=assignedUsers;
    }

    @NonNull
    @Override
    public AssignedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent,
                false);
        return new AssignedUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedUserViewHolder holder, int position) {
    // Reads straight from the list by position. RecyclerView only asks for positions below
    // getItemCount, so this stays in bounds while the list and the count agree.
    holder.txtfullname.setText(assignedUsers.get(position).User);
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so pass an empty list to show no users.
        return assignedUsers.size();
    }

    public class AssignedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txtfullname;
        public AssignedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname=(TextView)itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
    /**
     * Replaces only the reference. Rows already on screen keep their old text until the caller
     * notifies the adapter and they are rebound.
     */
    public void setList(List<UserListFromTravelExpenseReportResp.Data> assignedUser){
        this.assignedUsers=assignedUser;
    }
}
