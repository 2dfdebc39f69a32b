/*
 * RecyclerView adapter that lists ListBean rows with name, lead id and location, and can add a
 * single progress-bar row after them. The footer row appears only when the list holds more than
 * PACKET_SIZE (10) items. getItemViewType then maps any position at or past the end of the list to
 * the progress row, and onBindViewHolder tells the two kinds apart by holder class.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ListBean;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Itemlistadapter extends RecyclerView.Adapter {
    Context context;
    //various view types
    private final int VIEW_ITEM = 1;
    /**
     * getItemViewType returns VIEW_ITEM for positions inside the list and VIEW_PROG for the extra
     * footer position, and onCreateViewHolder inflates a different layout for each.
     */
    private final int VIEW_PROG   = 0;

    //List of items
    private final List<ListBean> list;

    //whether a progress footer row is shown after the items
    private final boolean isFooterEnabled = true;


    public Itemlistadapter(List<ListBean> list)
    {
        Log.d("-------------------"," Itemlistadapter");
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("-------------------"," onCreateViewHolder");
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemlist_single_row, parent, false);
            return new ClientViewHolder(v);

        } else {{{
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);

            return new ProgressViewHolder(v);
        }

        }
    }}

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d("-------------------"," onBindViewHolder");
        if (holder instanceof ClientViewHolder) {
            ListBean user = list.get(position);
            ClientViewHolder ClientViewholder = (ClientViewHolder) holder;
            ClientViewholder.name.setText(user.getName());
            ClientViewholder.leadid.setText(user.getLeadid());
            Log.d("locationwegot", user.getName()+user.getLocation());

            // An empty, single-space or literal "null" location is shown as Not available.
            if(user.getLocation().equals("") || user.getLocation().equals("null")|| user.getLocation().equals(" ") || user.getLocation().equals(null)){
                ClientViewholder.location.setText("Not available");

            }else {

                ClientViewholder.location.setText(user.getLocation());
            }
        } else {
            ProgressViewHolder ProgressholderView = (ProgressViewHolder) holder;
            // The footer spinner runs as indeterminate, showing activity without a progress
            // amount.
            ProgressholderView.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {

        // With 10 items this returns 10 and adds no footer; with 11 it returns 12, and position 11
        // becomes the progress row. PACKET_SIZE is declared at the end of the class, but as a
        // final field with a constant value it is already set when this runs.
        if (list.size()<=Itemlistadapter.this.PACKET_SIZE){
            return list.size();
        }else {
            return list.size()+ (isFooterEnabled? 1:0);
        }

    }

    @Override
    public int getItemViewType(int position) {


        // Positions 0 to size-1 are items; only the one extra position past the list, when
        // getItemCount adds it, reaches VIEW_PROG.
        return position >= list.size()  ? VIEW_PROG : VIEW_ITEM;
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder {
        TextView name, leadid , location;

        ClientViewHolder(View itemView) {
            super(itemView);
            Log.d("-------------------"," ViewHolder");
            name = (TextView) itemView.findViewById(R.id.name);
            leadid = (TextView) itemView.findViewById(R.id.leadid);
            location =(TextView) itemView.findViewById(R.id.location);
        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }



    //max number of items in one packet
    private final int PACKET_SIZE = 10;
}
