/*
 * Lists super-admin users in a RecyclerView, showing each one's full name and email on one line,
 * and passes a tap on that line to an optional ItemClickListner. The list and the listener are
 * both held by reference. setUserListRespList swaps the list, and setItemClickListner can change
 * the listener at any time because each tap reads it afresh.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.SuperUserListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SuAdminUsersAdapter extends RecyclerView.Adapter<SuAdminUsersAdapter.SuAdminUsersViewHolder> {

    Context mCtx;
    List<SuperUserListResp> userListRespList;
    ItemClickListner itemClickListner;

    public SuAdminUsersAdapter(Context mCtx, List<SuperUserListResp> userListRespList) {
        this.mCtx = mCtx;
        this.userListRespList = userListRespList;
    }

    @NonNull
    @Override
    public SuAdminUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_departments, parent, false);
        return new SuAdminUsersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuAdminUsersViewHolder holder, int position) {

        // The text is full_name, then " - ", then email. For example, full_name "X" and email "Y"
        // give "X - Y". Java string concatenation writes a null field as "null".
        String name = userListRespList.get(position).full_name + " - " + userListRespList.get(position).email;

        holder.txtName.setText(name);

    }

    @Override
    public int getItemCount() {
        return userListRespList.size();
    }

    /**
     * Passing null turns off click reporting, because onClick checks for null before calling.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces the list reference only. The caller must notify the adapter for the count and rows
     * to refresh.
     */
    public void setUserListRespList(List<SuperUserListResp> userListRespList) {
        this.userListRespList = userListRespList;
    }

    class SuAdminUsersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;

        public SuAdminUsersViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.id_department_name);
            // Only the name text view is clickable here, so taps elsewhere in the row are not
            // reported.
            txtName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAbsoluteAdapterPosition gives the position within the RecyclerView's whole
                // adapter, which differs from this adapter's index when it is nested in a
                // ConcatAdapter. It can also be NO_POSITION (-1) during a pending update.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
