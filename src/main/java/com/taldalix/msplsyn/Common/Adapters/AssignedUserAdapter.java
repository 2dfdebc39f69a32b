/*
 * Shows assigned users by full name, each with a checkbox whose checked state comes from the
 * model's isChecked flag. The type passed to the constructor decides whether the checkbox is made
 * visible. Taps on the name or the checkbox go to one ItemClickListner with the row position.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class AssignedUserAdapter extends RecyclerView.Adapter<AssignedUserAdapter.AssignedUserViewHolder> {

    Context mCtx;
    List<AssignedUsers> assignedUsersList;
    ItemClickListner itemClickListner;
    /**
     * Any value above zero makes onBindViewHolder show the checkbox.
     */
    int type = 0;

    public AssignedUserAdapter(Context mCtx, List<AssignedUsers> assignedUsersList, int type) {
        this.mCtx = mCtx;
        this.assignedUsersList = assignedUsersList;
        this.type = type;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList (List<AssignedUsers> list) {
        assignedUsersList = list;
    }

    @NonNull
    @Override
    public AssignedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the root of item_assigned_user_list are
        // not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_assigned_user_list,null,false);
        return new AssignedUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedUserViewHolder holder, int position) {
        holder.txtItemName.setText(assignedUsersList.get(position).full_name);
        // The checkbox reflects isChecked at bind time; a tap toggles only the view, so the
        // listener has to update isChecked, or the old state returns when the row is rebound.
        holder.chkItem.setChecked(assignedUsersList.get(position).isChecked);
        // Only ever sets VISIBLE, so for type zero or below the checkbox keeps the visibility
        // given in the layout.
        if(type > 0)
            holder.chkItem.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return assignedUsersList.size();
    }

    class AssignedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtItemName;
        CheckBox chkItem;

        public AssignedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            chkItem = itemView.findViewById(R.id.id_item_list_chk);
            txtItemName.setOnClickListener(this);
            chkItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
