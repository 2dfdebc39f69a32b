/*
 * RecyclerView adapter that shows each AssignedUsers entry's full_name in a row inflated from
 * assigned_users_list. Taps on that text go to an optional ItemClickListner along with the row's
 * adapter position. The adapter keeps the caller's list reference and reads it on every bind and
 * count. setList only swaps that reference, so the caller must call a notify method afterwards for
 * the rows to change.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter;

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

public class ExpectedClosureAssignedUserBottomSheetAdapter extends RecyclerView.Adapter<ExpectedClosureAssignedUserBottomSheetAdapter.ExpectedClosureAssignedUserViewHolder> {

    /**
     * Shared with the caller, not copied. It must be non-null before the RecyclerView first asks
     * for a count.
     */
    private List<AssignedUsers> assignedUsers;
    private ItemClickListner itemClickListner;

    public ExpectedClosureAssignedUserBottomSheetAdapter(List<AssignedUsers> assignedUsers) {
        this.assignedUsers = assignedUsers;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so rows on screen stay stale
     * until the caller calls notifyDataSetChanged or a similar method.
     */
    public void setList(List<AssignedUsers> assignedUsers) {
        this.assignedUsers = assignedUsers;

    }

    @NonNull
    @Override
    public ExpectedClosureAssignedUserBottomSheetAdapter.ExpectedClosureAssignedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        return new ExpectedClosureAssignedUserBottomSheetAdapter.ExpectedClosureAssignedUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpectedClosureAssignedUserBottomSheetAdapter.ExpectedClosureAssignedUserViewHolder holder, int position) {
        holder.txtfullname.setText(assignedUsers.get(position).full_name);
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return assignedUsers.size();
    }

    public class ExpectedClosureAssignedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtfullname;

        public ExpectedClosureAssignedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // Only the name TextView listens for clicks, not the whole row, so taps on other parts
            // of the row do nothing.
            txtfullname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setItemClickListner has supplied a listener.
            if (itemClickListner != null) {
                // RecyclerView returns NO_POSITION (-1) while the holder is detached or an update
                // is pending. The listener then receives -1 and must check it before indexing the
                // list.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
