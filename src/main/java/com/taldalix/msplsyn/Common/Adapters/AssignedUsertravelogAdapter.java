/*
 * Shows assigned users by full name with the assigned_user row layout and reports taps on a name
 * to an ItemClickListner with the row position. The list given to the constructor or to setList is
 * read directly on every bind.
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

public class AssignedUsertravelogAdapter extends RecyclerView.Adapter<AssignedUsertravelogAdapter.AssignedViewholder> {
    Context context;
    List<AssignedUsers> AssignedUserRespList;
    ItemClickListner itemClickListner;


    public AssignedUsertravelogAdapter(Context context,  List<AssignedUsers> assignerUserRespList) {
        this.context = context;
        // Keeps the caller's list instance, so later changes to that list appear once the adapter
        // is notified.
        AssignedUserRespList = assignerUserRespList;

    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * No notify call is made here; the RecyclerView shows the old rows until it is refreshed.
     */
    public void setList (List<AssignedUsers> assignerUserRespList) {
        AssignedUserRespList = assignerUserRespList;
    }

    @NonNull
    @Override
    public AssignedViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assigned_user, viewGroup, false);
        AssignedViewholder vh = new AssignedViewholder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final AssignedViewholder viewHolder, final int position) {
        // Reads full_name straight from the model object at the bound index.
        viewHolder.txtfullname.setText(AssignedUserRespList.get(position).full_name);
    }

    @Override
    public int getItemCount() {
        return AssignedUserRespList.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;
        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.txtfullname);
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 when the row has been removed, and that value reaches
            // the listener unchanged.
            if(itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
