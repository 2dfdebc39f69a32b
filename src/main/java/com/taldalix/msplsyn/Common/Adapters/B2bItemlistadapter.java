/*
 * Shows ListBean rows in a RecyclerView, each filling name, lead id and location text views, with
 * substitute text when the location is blank. Once the list holds more than PACKET_SIZE items, one
 * extra row is counted past the end. getItemViewType marks that position as VIEW_PROG,
 * onCreateViewHolder inflates a progress bar for it, and onBindViewHolder sets that bar
 * indeterminate. The list is kept by reference, so changes the caller makes to it appear at the
 * next bind.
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

public class B2bItemlistadapter extends RecyclerView.Adapter {

   private final List<ListBean> list;
    Context context;

    /**
     * PACKET_SIZE is the item count above which the footer row is added. VIEW_ITEM and VIEW_PROG
     * are the view type codes that getItemViewType returns and onCreateViewHolder checks.
     */
    private final int
        PACKET_SIZE = 10, // change this to suit your needs
        VIEW_ITEM = 1,
        VIEW_PROG = 0;
    private final boolean isFooterEnabled = true;

    public class ClientViewHolder extends RecyclerView.ViewHolder {
        TextView name,location,leadid;

        ClientViewHolder( View itemView) {
            super(itemView);
            Log.d("-------------------"," ViewHolder");
            name = itemView.findViewById(R.id.name);
            leadid=itemView.findViewById(R.id.leadid);
            location=itemView.findViewById(R.id.location);

        }
    }

   public B2bItemlistadapter(List<ListBean> list){
       Log.d("-------------------"," b2bItemlistadapter");
       this.list=list;
   }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("-------------------"," onCreateViewHolder");

        // Any type other than VIEW_ITEM falls through to the progress row.
        if (viewType == VIEW_ITEM) {
            return new ClientViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.itemlist_single_row,viewGroup,false));
        }
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.progressbar_item,viewGroup,false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d("-------------------"," onBindViewHolder");
        if (holder instanceof ClientViewHolder) {
            ListBean currentItem = list.get(position);
            ((ClientViewHolder)holder).name.setText(currentItem.getName());
            ((ClientViewHolder)holder).leadid.setText(currentItem.getLeadid());
            // Only null, the empty string, the text "null" and a single space count as missing;
            // two spaces or other blank text are shown as they are.
            if (currentItem.getLocation() == null || currentItem.getLocation().equals("") || currentItem.getLocation().equals("null") || currentItem.getLocation().equals(" ")){
                ((ClientViewHolder) holder).location.setText("Not available");
            }else{
                ((ClientViewHolder) holder).location.setText(currentItem.getLocation());
            }

        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items the count is 10 and no footer appears. With 11 items it is 12, and
        // position 11 is at or past list.size(), so it becomes the progress row.
        return (list.size() <= PACKET_SIZE) ?
                list.size() : list.size() + (isFooterEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // the progress footer always comes after the last list item
        return position >= list.size() ? VIEW_PROG : VIEW_ITEM;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {


        public ProgressBar progressBar;

        ProgressViewHolder(View v) {

            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);

        }

    }
}
