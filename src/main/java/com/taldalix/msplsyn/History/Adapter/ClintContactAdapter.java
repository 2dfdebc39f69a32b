/*
 * Shows a client's contacts, one row each with name, mobile, email and designation, and a heading
 * block shown only above the first row. Each bind reads one MultipleContact from a list held by
 * reference and writes its four fields into the row's text views. Any exception during binding is
 * caught and logged, so a failure does not stop the list from showing.
 */
package com.taldalix.msplsyn.History.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ClintContactAdapter extends RecyclerView.Adapter<ClintContactAdapter.ClintContactViewHolder> {
    public List<ClientData.MultipleContact> contactList;
    private final Context context;
    public ClintContactAdapter(List<ClientData.MultipleContact> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
        // Logging the size dereferences the list, so a null list fails here, at construction.
        Log.i("ClintContactAdapter: ", ""+contactList.size());
    }

    @NonNull
    @Override
    public ClintContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_contact_list_resource,parent,false);
        return new ClintContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClintContactViewHolder holder, int position) {
        try {
            // Both branches set the visibility because holders are recycled: a holder first used
            // for row 0 and later bound to row 3 must lose its heading.
            if (position != 0) {
                holder.hide_heading_text_group.setVisibility(View.GONE);
            } else {
                holder.hide_heading_text_group.setVisibility(View.VISIBLE);
            }
            // Each field is fetched by position again; a null field value shows as empty text,
            // since TextView treats null as empty.
            holder.history_contact_name_txt_id.setText(contactList.get(position).mulclient_name);
            holder.history_contact_number_txt_id.setText(contactList.get(position).mulclient_mobile);
            holder.history_email_txt_id.setText(contactList.get(position).mulclient_email);
            holder.history_contact_type_txt_id.setText(contactList.get(position).designation_name);
        }
        catch (Exception e)
        {
            // The error is only logged, and the row keeps whatever was set before the failure.
            Log.e("ClintContactViewHolder_onBindViewHolder: ", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list the binder indexes, so rows and data match as long as the list is
        // not changed without notifying the adapter.
        return contactList.size();
    }

    public class ClintContactViewHolder extends RecyclerView.ViewHolder{
        TextView history_contact_name_txt_id;
        TextView history_contact_number_txt_id;
        TextView history_contact_type_txt_id;
        TextView history_email_txt_id;
        Group hide_heading_text_group;
        View view_mul_contact_id;
        public ClintContactViewHolder(@NonNull View itemView) {
            super(itemView);
            history_contact_name_txt_id = itemView.findViewById(R.id.history_contact_name_txt_id);
            history_contact_number_txt_id = itemView.findViewById(R.id.history_contact_number_txt_id);
            history_contact_type_txt_id = itemView.findViewById(R.id.history_contact_type_txt_id);
            hide_heading_text_group = itemView.findViewById(R.id.hide_heading_text_group);
            view_mul_contact_id = itemView.findViewById(R.id.view_mul_contact_id);
            history_email_txt_id = itemView.findViewById(R.id.history_email_txt_id);
        }
    }
}
