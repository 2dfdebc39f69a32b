/*
 * Supplies RecyclerView rows inflated from targetlist, one per TargetResp in the list held by
 * reference, and reports a tap on a whole row to an optional ItemClickListner together with its
 * adapter position.
 */
package com.taldalix.msplsyn.Reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TargetResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> {
    Context context;
    /**
     * Only its size is read, so it must be non-null whenever the RecyclerView asks for the count.
     */
    List<TargetResp> TargetRespList;
    ItemClickListner itemClickListner;

    public TargetAdapter(Context context,List<TargetResp> TargetRespList){
        this.context = context;
        this.TargetRespList = TargetRespList;
    }

    /**
     * The listener is stored and is called from the holder's onClick when a row is tapped.
     */
    public void SetItemclicklistener(ItemClickListner itemclicklistener){
        this.itemClickListner = itemclicklistener;
    }

    /**
     * Swaps the reference without notifying the RecyclerView; the caller must trigger a refresh.
     */
    public void setList(List<TargetResp> list){
        this.TargetRespList = list;
    }

    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.targetlist, parent,false);
        return new TargetViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return TargetRespList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {

    }

    public class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row view is the click target, so a tap anywhere on it that is not consumed
            // by a child reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null){
                // The position is RecyclerView.NO_POSITION (-1) when the holder is not bound to a
                // current position.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
