/*
 * Lists user role names in a RecyclerView and reports a tap on a name to an optional
 * ItemClickListner with the tapped row's adapter position. Setlist replaces the list the rows and
 * count are read from, and Setitemclicklistener can install the listener before or after rows
 * exist, since onClick reads the field on each tap.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.RolesListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class RolesListAdapter extends RecyclerView.Adapter <RolesListAdapter.RolesListViewholder>{
    Context context;
    List<RolesListResp>RolesListRespList;
    ItemClickListner itemClickListner;
    public RolesListAdapter(Context context, List<RolesListResp> RolesListRespList) {
        this.context = context;
        this.RolesListRespList = RolesListRespList;
    }

    public void Setitemclicklistener(ItemClickListner itemClickListner)
    {
        this.itemClickListner = itemClickListner;
    }
    /**
     * Only the reference is swapped. The caller must notify the adapter, or the RecyclerView keeps
     * its old count and rows.
     */
    public void Setlist(List<RolesListResp>RolesListRespList)
    {
        this.RolesListRespList=RolesListRespList;
    }

    @NonNull
    @Override
    public RolesListViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userrole_list, parent, false);
        return new RolesListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RolesListViewholder holder, int position) {
        // Only role_name is shown. position is always a valid index into the current list when
        // RecyclerView binds.
        holder.txtrolename.setText(RolesListRespList.get(position).role_name);
    }

    @Override
    public int getItemCount() {
        return RolesListRespList.size();
    }

    class RolesListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtrolename;

        public RolesListViewholder(@NonNull View view) {
            super(view);
            txtrolename=view.findViewById(R.id.role_name);
            // The lambda forwards to the holder's own onClick, so taps take the same null-checked
            // path however onClick is reached.
            txtrolename.setOnClickListener(view1 ->
            {
                onClick(view1);
            });
        }
        @Override
        public void onClick(View v) {
            if(itemClickListner!=null)
            {
                // With no listener set, a tap does nothing. Otherwise the listener gets the tapped
                // view and its current adapter position, which may be NO_POSITION (-1) while an
                // update is pending.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
