/*
 * Lists priority strings, one per row in the item_assigned_user_list layout, and hands each row
 * tap to the ClickListener passed to the constructor, together with that row's adapter position.
 * The backing list can be swapped through setList, which only reassigns the field and triggers no
 * notification, so the caller controls when RecyclerView rebinds the rows.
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

public class VisitPlanPriorityAdapter extends RecyclerView.Adapter<VisitPlanPriorityAdapter.VisitPlanPriorityViewHolder> {
    /**
     * Reassigned by setList, so it is not final; every bind and count goes through this field.
     */
    private List<String> mPriorityList;
    private final ClickListener itemClickListner;


    public VisitPlanPriorityAdapter(List<String> mPriorityList, ClickListener itemClickListner) {
        this.mPriorityList = mPriorityList;
        this.itemClickListner = itemClickListner;
    }


    @NonNull
    @Override
    public VisitPlanPriorityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent,false);
        return new VisitPlanPriorityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanPriorityViewHolder holder, int position) {

        // The text comes straight from the string at this position; no formatting or null handling
        // happens here.
        holder.txtItemType.setText(mPriorityList.get(position));

    }

    @Override
    public int getItemCount() {
        return mPriorityList.size();
    }

    public class VisitPlanPriorityViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemType;
        public VisitPlanPriorityViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemType = itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the holder is detached or a layout is pending, getAdapterPosition
                    // returns -1 (NO_POSITION), and that value reaches the listener as it is.
                    itemClickListner.onClick(view, getAdapterPosition());
                }
            });
        }
    }

    public void setList(List<String> priorityList){

        // Assigns the new list without notifying observers.
        this.mPriorityList = priorityList;
    }


}
