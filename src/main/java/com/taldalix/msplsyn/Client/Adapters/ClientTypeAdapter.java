/*
 * Lists client type names in a RecyclerView, one text row per ClientTypeResp, inflating rows with
 * the Context given at construction. A tap on a row's text is passed, with the row's adapter
 * position, to an ItemClickListner if one has been set. The list and the listener can both be
 * replaced later through their setters.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientTypeResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ClientTypeAdapter extends RecyclerView.Adapter<ClientTypeAdapter.ClientTypeViewHolder> {
    private List<ClientTypeResp> clientTypeRespList;
    private final Context mCtx;
    private ItemClickListner itemClickListner;

    public ClientTypeAdapter(Context mCtx, List<ClientTypeResp> clientTypeRespList) {
        this.mCtx = mCtx;
        this.clientTypeRespList = clientTypeRespList;
    }

    @NonNull
    @Override
    public ClientTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        @SuppressLint("InflateParams")  View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.item_comon_list, parent, false);
        return new ClientTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientTypeViewHolder holder, int position) {
        // Only type_name is displayed, and the row index maps one-to-one onto clientTypeRespList.
        holder.txtItemName.setText(clientTypeRespList.get(position).type_name);
    }

    @Override
    public int getItemCount() {
        return clientTypeRespList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the backing list reference; callers must notify the adapter for the visible rows to
     * change.
     */
    public void setList(List<ClientTypeResp> clientTypeRespList) {
        this.clientTypeRespList = clientTypeRespList;
    }

    class ClientTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItemName;

        public ClientTypeViewHolder(View itemView){
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view is clickable, so the click handler receives that TextView as v.
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while a layout update is pending, and that value is
            // passed on unchanged.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
