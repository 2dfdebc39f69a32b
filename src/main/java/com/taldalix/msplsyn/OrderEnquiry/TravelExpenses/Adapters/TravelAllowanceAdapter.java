/*
 * Lists TravelAllowancelistResp entries in a RecyclerView, showing each allowance_name in the
 * id_assigned_user TextView of the shared assigned_users_list row. Taps go to the optional
 * ItemClickListner with the row's adapter position, which the listener uses to find the entry.
 * setList replaces the backing list, and rows refresh only after the caller notifies the adapter.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelAllowancelistResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TravelAllowanceAdapter extends  RecyclerView.Adapter<TravelAllowanceAdapter.TravelAllwanceViewHolder> {
private ItemClickListner itemClickListner;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    private List<TravelAllowancelistResp> mAllowancelist;
    private final Context mCntxt;

    public TravelAllowanceAdapter(Context context,List<TravelAllowancelistResp> mAllowancelist){
        this.mAllowancelist=mAllowancelist;
        this.mCntxt=context;
    }

    @NonNull
    @Override
    public TravelAllwanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,parent,false);
        return new TravelAllwanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelAllwanceViewHolder holder, int position) {
    // position runs from 0 to getItemCount() minus 1. Swapping the list through setList without
    // notifying the adapter can break this match with rows already laid out.
    holder.txtfullname.setText(mAllowancelist.get(position).allowance_name);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so an empty list is the way to show no allowances.
        return mAllowancelist.size();
    }

    public class TravelAllwanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txtfullname;
        public TravelAllwanceViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname =(TextView)itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
        // With no listener set, taps do nothing. Because the field is read at click time, setting
        // the listener later takes effect on existing rows.
        if(itemClickListner!=null){
            itemClickListner.onItemClick(view,getAdapterPosition());
        }
        }
    }
    /**
     * Swaps only the reference. The caller must then notify the adapter so the count and the rows
     * agree with the new list.
     */
    public void setList(List<TravelAllowancelistResp> allowancelist){
        this.mAllowancelist=allowancelist;
    }
}
