/*
 * Lists the budget_value of each ServiceBudgetListResp in the assigned_users_list row layout. A
 * tap on an entry is passed to the ItemClickListner together with that row's adapter position, so
 * the listener can read the matching item from the same list. Binding and counting use the list
 * from the constructor or from setList directly.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServiceBudgetAdapter extends RecyclerView.Adapter<ServiceBudgetAdapter.AssignedViewholder> {

    private final Context context;
    private List<ServiceBudgetListResp> budgetlist;
    private ItemClickListner itemClickListner;

    public ServiceBudgetAdapter(Context context, List<ServiceBudgetListResp> budgetlist) {
        this.context = context;
        this.budgetlist = budgetlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the list reference; the RecyclerView keeps its old rows until the caller notifies
     * it.
     */
    public void setList(List<ServiceBudgetListResp> budgetlist) {
        this.budgetlist = budgetlist;
    }

    @NonNull
    @Override
    public ServiceBudgetAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,parent,false);
        ServiceBudgetAdapter.AssignedViewholder assignedViewholder = new ServiceBudgetAdapter.AssignedViewholder(view);
        return assignedViewholder;
    }
    @Override
    public void onBindViewHolder(@NonNull ServiceBudgetAdapter.AssignedViewholder assignedViewholder, int i) {
        // The RecyclerView passes only positions below getItemCount, so the index is used without
        // a check.
        assignedViewholder.txtfullname.setText(budgetlist.get(i).budget_value);
    }


    @Override
    public int getItemCount() {
        return budgetlist.size();
    }


    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtfullname;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // The text view is the only clickable part of the row; the method reference forwards
            // its taps to onClick.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // No listener means taps do nothing; while a layout update is pending the position
            // passed on is RecyclerView.NO_POSITION.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAdapterPosition());
        }
    }
}
