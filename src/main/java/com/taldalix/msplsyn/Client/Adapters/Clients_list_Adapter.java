/*
 * Renders client rows from ClientslistBean values: name, location, id, region, contact number,
 * order grand total, an outstanding balance and the name's first letter. Once the list has more
 * than ten entries, getItemCount adds one extra position for a progress-bar footer.
 * getItemViewType maps any position past the list's end to view type 0, so onCreateViewHolder
 * builds a ProgressViewHolder there and onBindViewHolder only starts its spinner. Because the list
 * reference is final, new data reaches the adapter only through changes to that same list object.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientslistBean;
import com.taldalix.msplsyn.R;

import java.util.List;

public  class Clients_list_Adapter extends RecyclerView.Adapter {
    private final Context context;

    private final List<ClientslistBean> clientslist;
    /**
     * Holds the bean from the most recent bind; it is reassigned on every onBindViewHolder call,
     * so it only describes the row currently being bound.
     */
    ClientslistBean cbean;
    /**
     * View type for data rows; the footer uses 0.
     */
    private final int VIEW_ITEM = 1;
    private final boolean isFooterEnabled = true;
    private String timediff,checkout_time;
    private String checkout_loc;
    private String checkin_loc;

    public Clients_list_Adapter(Context context, List<ClientslistBean> clientslist) {
        this.context = context;
        this.clientslist = clientslist;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than VIEW_ITEM (here only 0) gets the footer layout, inflated from
        // the parent's context instead of the stored one.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee","single_all_lead_row");
            // inflate my list item
             View v = LayoutInflater.from(context).inflate(R.layout.single_clientslist_row, parent, false);
             vh = new ClientsViewHolder(v);

        } else {
            // inflate for footer
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);
            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;
        // Example: with 15 clients getItemCount is 16, and position 15 is >= 15, so it becomes the
        // footer.
        if (position >= clientslist.size()) {
            viewtype = 0;
        } else {
            viewtype = VIEW_ITEM;
        }
        return viewtype;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than view type, so the footer branch casts
        // without a further check.
        if (holder instanceof ClientsViewHolder) {

            cbean = clientslist.get(position);
            ClientsViewHolder myvholder = (ClientsViewHolder) holder;
            myvholder.txtclientname.setText(cbean.getClientname().trim());
            String location=cbean.getClientlocation();
            // An empty location string is replaced with placeholder text.
            if(location.length() > 0) {
                location=cbean.getClientlocation();
            }else {
                location="Location not updated";
            }
            myvholder.txtclientlocation.setText(location);
            myvholder.txtclientid.setText(cbean.getClientid());

            String regionname="";
            // The literal text "null" is treated as no region; it is compared as a string, not as
            // a Java null.
            if(!cbean.getRegionname().equals("null")){
                regionname=cbean.getRegionname();
            }
            // A missing region shows as empty text.
            myvholder.txtregion.setText(regionname);
            myvholder.txtclientcontactnumber.setText(cbean.getClientcontactnumber());
            // A grand total of the text "null" is displayed as 0.
            if(cbean.getGrand_total().equals("null")) {
                myvholder.grandtotaltext.setText("0");
            }
            else {
                myvholder.grandtotaltext.setText(cbean.getGrand_total());
            }

            String grandtotal=cbean.getGrand_total();
            String paid_amount=cbean.getPaidamount();


            //calculate the balance as grand total minus paid amount
            myvholder.balancelayout.setVisibility(View.GONE);
            // If either amount is the text "null", the balance row stays hidden.
            if(grandtotal.equals("null") || paid_amount.equals("null" )) {
            }
            else{
                Log.d("hhhhhhhhh","+"+cbean.getClientname());
                // Only the exact text "0" counts as zero here; "0.0" falls through to the later
                // branches.
                if(grandtotal.equals("0")){
                    // dont show anything
                }
                else if(paid_amount.equals("0") || paid_amount.equals("0.0")){
                    Log.d("hhhhhhhhh","+"+cbean.getClientname());
                    myvholder.balancelayout.setVisibility(View.VISIBLE);
                    myvholder.orderbalance.setText(grandtotal);
                }
                else{
                    // Example: a grand total of "1500" and a paid amount of "500.5" give 999.5,
                    // displayed as "999.5"; equal amounts give 0 and keep the row hidden.
                    float balance=Float.valueOf(grandtotal)-Float.valueOf(paid_amount);
                    if(balance!=0){
                        myvholder.balancelayout.setVisibility(View.VISIBLE);
                        myvholder.orderbalance.setText(balance+"");
                    }
                    else{
                        myvholder.balancelayout.setVisibility(View.GONE);
                    }
                }
            }

            String firstletter="";
            // An empty name leaves the letter blank; otherwise the untrimmed first character is
            // used, so a leading space shows as a blank letter.
            if(!cbean.getClientname().equals("")) {
                firstletter=String.valueOf(cbean.getClientname().charAt(0));
            }

            myvholder.textfirstletter.setText(firstletter.toUpperCase());





        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        int cliensize;
        //if it is 10 or less then dont add the extra footer row to size
        if(clientslist.size()<=10){
            cliensize=clientslist.size();
        }
        else{
            // The extra position is the footer; for example, 11 clients give a count of 12.
            cliensize=clientslist.size()+1;
        }
        return cliensize;
    }

    public class ClientsViewHolder extends RecyclerView.ViewHolder {
        ImageView clientimage;
        TextView txtclientname;
        TextView txtclientlocation;
        TextView txtclientid;
        TextView textfirstletter;
        TextView txtregion;
        LinearLayout balancelayout;
        TextView orderbalance;
        TextView grandtotaltext;
        TextView txtclientcontactnumber;


        public ClientsViewHolder(View itemView) {
            super(itemView);
            clientimage = (ImageView) itemView.findViewById(R.id.circleimageviewid);
            txtclientname = (TextView) itemView.findViewById(R.id.txtclientnameid);
            txtclientlocation = (TextView) itemView.findViewById(R.id.txtclientlocationid);
            txtclientid = (TextView) itemView.findViewById(R.id.clientidfieldid);
            textfirstletter=(TextView)itemView.findViewById(R.id.textView37);
            txtregion=(TextView)itemView.findViewById(R.id.tvregion);
            balancelayout = (LinearLayout) itemView.findViewById(R.id.balancelayout);
            orderbalance = (TextView) itemView.findViewById(R.id.balance);
            grandtotaltext = (TextView) itemView.findViewById(R.id.ordergrandtotalid);
            txtclientcontactnumber = (TextView) itemView.findViewById(R.id.txtclientcontactnumberid);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    public class ProgressViewHolder extends  RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            // The spinner is looked up once here and set to indeterminate at each footer bind.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }

}
