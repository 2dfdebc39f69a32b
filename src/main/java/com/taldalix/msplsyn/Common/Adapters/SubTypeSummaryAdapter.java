/*
 * Supplies one row per SubTypeSummary entry, each inflated from the shared common list layout.
 * Binding writes nothing into a row, so the list only decides how many rows there are.
 * setSubTypeSummaryList swaps the list, and the caller must notify the adapter afterwards.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.SubTypeSummary;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SubTypeSummaryAdapter extends RecyclerView.Adapter<SubTypeSummaryAdapter.SubTypeSummaryViewHolder> {
    Context mCtx;
    List<SubTypeSummary> subTypeSummaryList;

    public SubTypeSummaryAdapter(Context mCtx, List<SubTypeSummary> subTypeSummaryList) {
        this.mCtx = mCtx;
        this.subTypeSummaryList = subTypeSummaryList;
    }

    @NonNull
    @Override
    public SubTypeSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new SubTypeSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubTypeSummaryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return subTypeSummaryList.size();
    }

    /**
     * Only the reference is replaced. The RecyclerView reads the new size only after the adapter
     * is notified.
     */
    public void setSubTypeSummaryList(List<SubTypeSummary> subTypeSummaryList) {
        this.subTypeSummaryList = subTypeSummaryList;
    }

    /**
     * The holder keeps no view references, because nothing is written into the row.
     */
    class SubTypeSummaryViewHolder extends RecyclerView.ViewHolder {
        public SubTypeSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
