/*
 * Shows a client's extra contacts, each row with a name, a mobile number and a call icon. Tapping
 * the icon passes the view and the adapter position to the listener set through
 * setItemClickListner, and that listener decides what happens; with no listener set, the tap is
 * ignored. setDataList replaces the backing list without notifying RecyclerView, so callers must
 * trigger a refresh themselves.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ClientContactAdapter extends RecyclerView.Adapter<ClientContactAdapter.ClientContactViewHolder> {
    Context mCtx;
    List<ClientData.MultipleContact> clientDataList;
    ItemClickListner itemClickListner;

    public ClientContactAdapter(Context mCtx, List<ClientData.MultipleContact> clientDataList) {
        this.mCtx = mCtx;
        this.clientDataList = clientDataList;
    }

    @NonNull
    @Override
    public ClientContactViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_phone_no_list, viewGroup, false);
        return new ClientContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientContactViewHolder clientContactViewHolder, int i) {
        // Any exception while binding is logged, and the row keeps whatever text its recycled
        // views already held.
        try {
            ClientData.MultipleContact mContact = clientDataList.get(i);
            clientContactViewHolder.txtName.setText(mContact.mulclient_name);
            clientContactViewHolder.txtNumber.setText(mContact.mulclient_mobile);
        } catch (Exception e) {
            Log.e("ClientContactAdapter", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The size is read live, so it follows the list last passed to the constructor or to
        // setDataList.
        return clientDataList.size();
    }

    class ClientContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgCall;
        TextView txtName, txtNumber;

        private ClientContactViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.id_item_client_name);
            txtNumber = itemView.findViewById(R.id.id_item_client_no);
            imgCall = itemView.findViewById(R.id.id_item_client_call_img);
            // Only the call icon is clickable; the rest of the row has no listener.
            imgCall.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating, and
                // the listener receives that value unchanged.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Without a notify call after this, RecyclerView keeps showing rows based on the old list
     * until something else refreshes it.
     */
    public void setDataList(List<ClientData.MultipleContact> clientData) {
        clientDataList = clientData;
    }


}
