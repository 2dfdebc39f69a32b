/*
 * Lists region names in a RecyclerView, one text view per row, and passes taps on a name to an
 * optional ItemClickListner along with the row's adapter position. SetList can swap the list, and
 * the listener can be set or replaced at any time because each click reads the field when it
 * fires.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.RegionListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionListViewholder> {
    Context context;
    List<RegionListResp>RegionListRepList;
    ItemClickListner itemClickListner;
    public RegionListAdapter(Context context, List<RegionListResp> RegionListRepList) {
        this.context = context;
        this.RegionListRepList = RegionListRepList;
    }

    public void setItemClickListener(ItemClickListner itemClickListener)
    {
        this.itemClickListner = itemClickListener;
    }
    /**
     * Only the reference is replaced. The caller must notify the adapter so that getItemCount and
     * the bound rows pick up the new list.
     */
    public void SetList(List<RegionListResp>RegionListRepList)
    {this.RegionListRepList=RegionListRepList;
    }

    @NonNull
    @Override
    public RegionListViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list, parent, false);
        return new RegionListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionListViewholder holder, int position) {
        // Each row shows only the region_name of the entry at its position. RecyclerView keeps
        // position between 0 and size - 1.
        holder.txtregionname.setText(RegionListRepList.get(position).region_name);
    }

    @Override
    public int getItemCount() {
        return RegionListRepList.size();
    }

    class RegionListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtregionname;

        public RegionListViewholder(@NonNull View itemview) {
            super(itemview);
            txtregionname=itemview.findViewById(R.id.region_name);
            // The holder itself listens for clicks, so one listener per holder serves whichever
            // row it is currently bound to.
            txtregionname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null)
            {
                // getAdapterPosition returns the holder's current row, not the one it was first
                // created for. During a pending update it can be RecyclerView.NO_POSITION (-1),
                // which is passed to the listener unchanged.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }

        }
    }
}
