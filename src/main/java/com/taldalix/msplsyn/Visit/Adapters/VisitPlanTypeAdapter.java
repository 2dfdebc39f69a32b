/*
 * Renders visit-plan type strings, one per row in the item_assigned_user_list layout, and passes
 * every row tap with its adapter position to the ClickListener given at construction. The type
 * list is a final field set once in the constructor, so the rows shown always come from that list
 * object, including any edits made to it through other references.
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

public class VisitPlanTypeAdapter extends RecyclerView.Adapter<VisitPlanTypeAdapter.VisitPlanTypeViewHolder> {
    /**
     * Final: the constructor is the only place this reference is set.
     */
    private final List<String> mTypeList;
    private final ClickListener itemClickListner;


    public VisitPlanTypeAdapter(List<String> mTypeList, ClickListener itemClickListner) {
        this.mTypeList = mTypeList;
        this.itemClickListner = itemClickListner;
    }


    @NonNull
    @Override
    public VisitPlanTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent,false);

        return new VisitPlanTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanTypeViewHolder holder, int position) {

        // Binds the type string at this position directly to the row's text view.
        holder.txtItemType.setText(mTypeList.get(position));

    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    public class VisitPlanTypeViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemType;
        public VisitPlanTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItemType = (TextView) itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition may yield NO_POSITION (-1) if the row is leaving the
                    // list; the listener receives it unchanged.
                    itemClickListner.onClick(view, getAdapterPosition());
                }
            });

        }
    }

    public void setList(List<String> typeList){
    }
}
