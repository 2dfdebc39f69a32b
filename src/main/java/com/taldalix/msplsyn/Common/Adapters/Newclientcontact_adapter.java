/*
 * Binds new-client contact beans into rows that show name, number and designation, and hides a
 * row's layout when its status id is negative. The adapter keeps the caller's list by reference,
 * so removeItem and restoreItem change that same list and tell RecyclerView about the single-row
 * change, which lets a removed contact go back at its old index. Row taps pass through the holder
 * to an optional ItemClickListner set with setItemClickListner, along with the clicked view and
 * the adapter position.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.NewClientContactBean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Newclientcontact_adapter extends RecyclerView.Adapter<Newclientcontact_adapter.Contactlistviewholder> {
    Context mycontext;

    /**
     * Held by reference, not copied, so removeItem, restoreItem and getNclist all act on the list
     * the caller passed in.
     */
    List<NewClientContactBean> nclist;
    ItemClickListner itemClickListner;

    public Newclientcontact_adapter(Context context, List<NewClientContactBean> listsend) {
        this.mycontext = context;
        this.nclist = listsend;
    }


    @Override
    public Contactlistviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_newclientcontactitem, viewGroup, false);

        return new Contactlistviewholder(v);

    }


    @Override
    public void onBindViewHolder(Contactlistviewholder myholder, final int i) {
        NewClientContactBean acontact = nclist.get(i);




        myholder.newclientcontactname.setText(acontact.getContactname());
        Log.d("textset", " " + myholder.newclientcontactname);





        myholder.newclientcontactnumber.setText(acontact.getContactnumber());
        // A null designation, the literal text "null" and an empty string all show as blank, so a
        // missing value never prints as the word null.
        if (acontact.getContactdesignation() == null || acontact.getContactdesignation().equals("null") || acontact.getContactdesignation().equals("")){
            myholder.newclientcontactdesignation.setText("");
        }else {
            myholder.newclientcontactdesignation.setText(acontact.getContactdesignation());
        }
        // Status id must be a numeric string, because parseInt throws NumberFormatException on
        // null or text. An id such as -1 hides the layout, yet the item still counts in
        // getItemCount, so positions stay aligned with the list. The else branch sets VISIBLE
        // again because a recycled holder may have been hidden for an earlier row.
        if (Integer.parseInt(acontact.getStatus_id()) < 0){
            myholder.layout.setVisibility(View.GONE);
        } else {
            myholder.layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads straight from the backing list, so pos must lie in 0..size-1 or
     * IndexOutOfBoundsException is thrown.
     */
    public NewClientContactBean getItembyPosition(int pos){
        NewClientContactBean acontact = nclist.get(pos);
        return acontact;
    }
    @Override
    public int getItemCount() {

        return nclist.size();

    }
    public List<NewClientContactBean> getNclist(){
        return nclist;
    }

    public void setItemClickListner(ItemClickListner ic){
        this.itemClickListner = ic;
    }
    /**
     * Removes from the list before notifying, so RecyclerView already sees the smaller count when
     * it animates the removal.
     */
    public void removeItem(int position) {
        nclist.remove(position);
        notifyItemRemoved(position);
    }

    // restoring an item
    public void restoreItem(NewClientContactBean item, int position) {
        // Position must lie in 0..size. Passing the index that removeItem used puts the item back
        // where it was, and the rows after it shift down by one.
        nclist.add(position, item);
        notifyItemInserted(position);
    }


    public class Contactlistviewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView newclientcontactname, newclientcontactnumber, newclientcontactdesignation;
        /**
         * Background and foreground layouts are public so code outside the adapter can reach them
         * per row; nothing in this adapter reads them.
         */
        public RelativeLayout viewBackground1, viewForeground1;
        public RelativeLayout layout;

        public Contactlistviewholder(@NonNull View itemView) {
            super(itemView);
            newclientcontactname = itemView.findViewById(R.id.txtnewclientcontactnameid);
            newclientcontactnumber = itemView.findViewById(R.id.txtnewclientcontactnumberid);
            newclientcontactdesignation = itemView.findViewById(R.id.txtcontactdesignationid);
            viewBackground1 = itemView.findViewById(R.id.view_background);
            viewForeground1 = itemView.findViewById(R.id.view_foreground);
            layout = (RelativeLayout) itemView.findViewById(R.id.id_item_contact_layout);
            // Only the contact layout carries the click listener, so taps elsewhere in the row
            // never reach ItemClickListner.
            layout.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while a removal is pending, and that value is passed
            // on unchanged.
            if (itemClickListner != null){
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
