/*
 * Shows route names as a RecyclerView list, one text row per ClientRouteResp. Taps on a row's text
 * go to an optional ItemClickListner along with the row's position. The list and listener are held
 * by reference and can be swapped later through the two setters.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientRouteResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class  ClientRouteAdapter extends RecyclerView.Adapter<ClientRouteAdapter.ClientRouteViewHolder> {
    List<ClientRouteResp> routeList;
    ItemClickListner itemClickListner;
    public ClientRouteAdapter(List<ClientRouteResp> routeList){
        this.routeList = routeList;
    }
    @NonNull
    @Override
    public ClientRouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assigned_user_list,parent,
                        false);
        return new ClientRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientRouteViewHolder holder, int position) {
        // Only route_name is shown, and position indexes straight into the current routeList, so
        // that list must hold at least getItemCount() entries whenever rows are bound.
        holder.txtItemType.setText(routeList.get(position).route_name);
    }

    @Override
    public int getItemCount() {
        return routeList.size();
    }

    public class ClientRouteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView txtItemType;

        public ClientRouteViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemType = itemView.findViewById(R.id.id_item_list_txt);
            // The click is attached to the text view, not the whole row, so a tap outside the text
            // reaches no listener.
            txtItemType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional, so taps are ignored until setItemClickListner is called;
            // the reported position is the holder's index into routeList.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only the list reference is replaced; the visible rows change once the caller notifies the
     * adapter.
     */
    public void setList(List<ClientRouteResp> routeList) {
        this.routeList = routeList;
    }
}
