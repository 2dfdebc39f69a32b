/*
 * Lists BranchListResp entries in a RecyclerView, one branch name per row, and reports taps on
 * that name to an optional ItemClickListner with the tapped position. The caller swaps data with
 * setList and registers the listener through setItemClickListner. The holder reads the listener at
 * click time, so it can be set after rows already exist.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.BranchListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.BranchListViewholder> {

    Context context;
    List<BranchListResp> BranchListRespList;

    ItemClickListner itemClickListner;

    public BranchListAdapter(Context context,List<BranchListResp> BranchListRespList){
        this.context=context;
        this.BranchListRespList=BranchListRespList;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Only replaces the reference; shown rows are rebuilt only after the caller notifies the
     * adapter of the change.
     */
    public void setList(List<BranchListResp> BranchListRespList) {
        this.BranchListRespList = BranchListRespList;
    }
    @Override
    public BranchListViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_list,parent,false);
        return new BranchListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BranchListAdapter.BranchListViewholder holder, int position) {
        holder.txtbranchname.setText(BranchListRespList.get(position).branch_name);
    }

    @Override
    public int getItemCount() {
        return BranchListRespList.size();
    }
    class BranchListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtbranchname;
        public BranchListViewholder(View view ){
            super(view);
            txtbranchname=view.findViewById(R.id.branch_name);

            // Only the name text view is clickable, so taps elsewhere in the row do nothing.
            txtbranchname.setOnClickListener(this::onClick);

        }


        @Override
        public void onClick(View view) {
            if(itemClickListner !=null){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before a layout pass, and that value is passed on unchanged.
                itemClickListner.onItemClick(view,getAdapterPosition());
            }

        }
    }
}
