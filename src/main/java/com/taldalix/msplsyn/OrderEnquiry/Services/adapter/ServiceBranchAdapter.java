/*
 * Lists the branch_name of each ServiceBranchServiceListResp in the assigned_users_list row
 * layout. A tap on a name is passed to the ItemClickListner together with the row's adapter
 * position, so the listener can look the branch up in the same list. Binding and counting read the
 * list given to the constructor or to setList directly.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServiceBranchAdapter extends RecyclerView.Adapter<ServiceBranchAdapter.AssignedViewholder> {

    private final Context context;
    private List<ServiceBranchServiceListResp> branchlist;
    private ItemClickListner itemClickListner;

    public ServiceBranchAdapter(Context context, List<ServiceBranchServiceListResp> branchlist) {
        this.context = context;
        this.branchlist = branchlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces only the reference; the caller has to notify the RecyclerView so it redraws with
     * the new branches.
     */
    public void setList(List<ServiceBranchServiceListResp> branchlist) {
        this.branchlist = branchlist;
    }

    @NonNull
    @Override
    public ServiceBranchAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,parent,false);
        ServiceBranchAdapter.AssignedViewholder assignedViewholder = new ServiceBranchAdapter.AssignedViewholder(view);
        return assignedViewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBranchAdapter.AssignedViewholder assignedViewholder, int i) {
        // The position comes from the RecyclerView and stays below getItemCount, so it indexes the
        // current list directly.
        assignedViewholder.txtfullname.setText(branchlist.get(i).branch_name);
    }


    @Override
    public int getItemCount() {
        return branchlist.size();
    }


    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtfullname;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // Only the name view takes taps, and the method reference routes them to onClick.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; during a pending layout update the
            // position sent is RecyclerView.NO_POSITION.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAdapterPosition());
        }
    }
}
