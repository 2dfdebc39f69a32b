/*
 * Presents status strings, one per row in the shared item_assigned_user_list layout, and forwards
 * row taps with their adapter position to the ClickListener supplied at construction. setList
 * replaces the list reference that binding and counting read from; it emits no change event, so
 * visible rows refresh only when RecyclerView next rebinds them.
 */
package com.taldalix.msplsyn.Visit.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.R;

import java.util.List;

public class VisitPlanStatusAdapter extends RecyclerView.Adapter<VisitPlanStatusAdapter.VisitPlanStatusViewHolder> {
    /**
     * Mutable so that setList can point the adapter at a different list.
     */
    private List<String> mStatusList;
    private final ClickListener itemClickListner;

    public VisitPlanStatusAdapter(List<String> mStatusList, ClickListener itemClickListner) {
        this.mStatusList = mStatusList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitPlanStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent,false);

        return new VisitPlanStatusViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull VisitPlanStatusViewHolder holder, int position) {

        // Each row shows the status string at its position verbatim.
        holder.txtItemType.setText(mStatusList.get(position));

    }

    @Override
    public int getItemCount() {
        return mStatusList.size();
    }


    public class VisitPlanStatusViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemType;
        public VisitPlanStatusViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItemType = itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken when the tap happens; RecyclerView.NO_POSITION (-1) is
                    // possible mid-layout and is forwarded unchecked.
                    itemClickListner.onClick(view, getAdapterPosition());
                }
            });

        }
    }

    public void setList(List<String> statusList){

        // Reference swap only; there is no notify call here.
        this.mStatusList = statusList;
    }
}
