/*
 * Shows BuildersSummary entries in a RecyclerView, one company_full_name per row, and forwards
 * taps on that text to an optional ItemClickListner together with the row position. The list comes
 * from the constructor or setBuildersSummaryList, and the listener comes from setItemClickListner.
 * Both are read at the moment a row binds or is tapped.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.BuildersSummary;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class BuildersSummaryAdapter extends RecyclerView.Adapter<BuildersSummaryAdapter.BuildersSummaryViewHolder> {

    Context mCtx;
    List<BuildersSummary> buildersSummaryList;

    ItemClickListner itemClickListner;

    public BuildersSummaryAdapter(Context mCtx, List<BuildersSummary> buildersSummaryList) {
        this.mCtx = mCtx;
        this.buildersSummaryList = buildersSummaryList;
    }

    @NonNull
    @Override
    public BuildersSummaryAdapter.BuildersSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_departments, parent, false);
        return new BuildersSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuildersSummaryAdapter.BuildersSummaryViewHolder holder, int position) {
        holder.txtName.setText(buildersSummaryList.get(position).company_full_name);
    }

    @Override
    public int getItemCount() {
        return buildersSummaryList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    /**
     * Swaps the reference without notifying, so the caller must call a notify method for the rows
     * to show the new list.
     */
    public void setBuildersSummaryList(List<BuildersSummary> buildersSummaryList) {
        this.buildersSummaryList = buildersSummaryList;
    }

    class BuildersSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtName;

        public BuildersSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.id_department_name);
            // The listener is attached to the text view only; the rest of the row takes no taps.
            txtName.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null){
                // The position comes from getAdapterPosition at tap time and is -1 (NO_POSITION)
                // if the row is no longer bound to adapter data.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
