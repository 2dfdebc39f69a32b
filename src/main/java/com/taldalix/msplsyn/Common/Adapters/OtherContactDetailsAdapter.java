/*
 * Shows each of a client's extra contacts as a row of name, designation and mobile number, read
 * straight from the MultipleContact fields at the bound position.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.R;

import java.util.List;

public class OtherContactDetailsAdapter extends RecyclerView.Adapter<OtherContactDetailsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Final reference to the caller's list that the adapter never changes; if the caller edits the
     * list, the caller must also notify the adapter for the rows to update.
     */
    private final List<ClientData.MultipleContact> otherContactList;

    public OtherContactDetailsAdapter(Context context, List<ClientData.MultipleContact> otherContactList) {
        this.context = context;
        this.otherContactList = otherContactList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so the row takes that
        // context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_other_contact_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fields are read by position on every bind, and a null field shows as empty text because
        // TextView.setText treats null as empty.
        holder.nameContactTxt.setText(otherContactList.get(position).mulclient_name);
        holder.contactTypeTv.setText(otherContactList.get(position).designation_name);
        holder.numberTxt.setText(otherContactList.get(position).mulclient_mobile);
    }

    @Override
    public int getItemCount() {
        return otherContactList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameContactTxt;
        TextView numberTxt;
        TextView contactTypeTv;
        public ViewHolder(@NonNull View itemView) {
            super (itemView);
            nameContactTxt = itemView.findViewById(R.id.name_txt_contact);
            contactTypeTv = itemView.findViewById(R.id.contactTypeTv);
            numberTxt = itemView.findViewById(R.id.contact_number_txt);
        }
    }
}
