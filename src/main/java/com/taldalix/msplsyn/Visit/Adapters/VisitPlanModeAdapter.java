/*
 * Shows a list of mode strings, one per row in the shared item_assigned_user_list layout, and
 * reports row taps to the ClickListener given at construction, along with the adapter position.
 * setList swaps the backing list reference and sends no change notification, so rows already on
 * screen keep their old text until RecyclerView binds them again.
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

public class VisitPlanModeAdapter extends RecyclerView.Adapter<VisitPlanModeAdapter.VisitPlanModeViewHolder> {
    /**
     * Not final because setList replaces it; getItemCount and onBindViewHolder always read the
     * current reference.
     */
    private List<String> mModeList;
    private final ClickListener itemClickListner;

    public VisitPlanModeAdapter(List<String> mModeList, ClickListener itemClickListner) {
        this.mModeList = mModeList;
        this.itemClickListner = itemClickListner;
    }


    @NonNull
    @Override
    public VisitPlanModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent,false);
        return new VisitPlanModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanModeViewHolder holder, int position) {

        holder.txtItemType.setText(mModeList.get(position));

    }

    @Override
    public int getItemCount() {
        return mModeList.size();
    }

    public class VisitPlanModeViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemType;
        public VisitPlanModeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemType = itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time and may be RecyclerView.NO_POSITION (-1)
                    // during a layout change; it is not filtered before the listener gets it.
                    itemClickListner.onClick(view, getAdapterPosition());
                }
            });

        }
    }

    public void setList(List<String> modeList){

        // Only the reference changes; item count and bound rows update when RecyclerView next asks
        // for them.
        this.mModeList = modeList;
    }


}
