/*
 * Shows client search results, one row per EnquiryClientListResp, with name, id, mobile number,
 * email and location. The list is set at construction and can be replaced through setList, and
 * rows read it by position at bind time. This adapter adds no click handling to its rows.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Clintlistsearchadapter extends RecyclerView.Adapter<Clintlistsearchadapter.ClintListSearchViewHolder> {

    private final Context context;
    private List<EnquiryClientListResp> clientList;

    public Clintlistsearchadapter(List<EnquiryClientListResp> clientList, Context context){
        this.clientList = clientList;
        this.context = context;
    }

    /**
     * Replaces the list reference only; the rows change once the adapter is notified.
     */
    public void setList(List<EnquiryClientListResp> clientList){
        this.clientList = clientList;
    }

    @NonNull
    @Override
    public ClintListSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clientlistsearch_singlerow,parent,false);
        return new ClintListSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClintListSearchViewHolder holder, int position) {
        // Each field is copied as is; location is the only one with a fallback.
        holder.name.setText(clientList.get(position).client_name);
        holder.clientid.setText(clientList.get(position).client_id);
        holder.mobilenumber.setText(clientList.get(position).client_mobile_number);
        holder.emailid.setText(clientList.get(position).client_email);
        // Null, empty, a single space or the text "null" all count as no location and show "Not
        // available"; other blank strings, such as two spaces, are shown unchanged. The null check
        // comes first so that equals is never called on null.
        if(clientList.get(position).client_location == null || clientList.get(position).client_location.equals("") ||
                clientList.get(position).client_location.equals(" ") || clientList.get(position).client_location.equals("null")){
            holder.location.setText("Not available");

        }
        else {
            holder.location.setText(clientList.get(position).client_location);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was set last, so that list must be non-null.
        return clientList.size();
    }

    public class ClintListSearchViewHolder extends RecyclerView.ViewHolder{
        /**
         * Each view is looked up once per holder and reused across binds.
         */
        TextView name,clientid,location,mobilenumber,emailid;
        public ClintListSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            clientid = itemView.findViewById(R.id.clientid);
            location = itemView.findViewById(R.id.location);
            mobilenumber = itemView.findViewById(R.id.phonenumber);
            emailid = itemView.findViewById(R.id.emailid);


        }
    }
}
