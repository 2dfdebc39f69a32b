/*
 * Lists the request_status entries of one TravelExpenseStatusResp in a RecyclerView. Each entry's
 * leave_request_status_name appears in the id_assigned_user TextView of the shared
 * assigned_users_list row. The adapter holds the whole response, so binding and counting both go
 * through request_status every time. Taps go to the optional ItemClickListner with the row's
 * adapter position.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelExpenseStatusResp;
import com.taldalix.msplsyn.R;

public class TravelStatusAdapter extends  RecyclerView.Adapter<TravelStatusAdapter.TravelStatusViewHolder>{
    private ItemClickListner itemClickListner;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    private TravelExpenseStatusResp travelExpenseStatusResp;
    public TravelStatusAdapter(TravelExpenseStatusResp travelExpenseStatusResp){
        this.travelExpenseStatusResp=travelExpenseStatusResp;
    }
    @NonNull
    @Override
    public TravelStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list,parent,false);
        return new TravelStatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelStatusViewHolder holder, int position) {
    // Needs both the response and its request_status to be non-null. A response with an empty list
    // gives zero rows.
    holder.txtfullname.setText(travelExpenseStatusResp.request_status.get(position).leave_request_status_name);
    }

    @Override
    public int getItemCount() {
        // The count is read through the held response, so after setStatusResp it changes at once.
        // Rows already bound keep their old text until the adapter is notified.
        return travelExpenseStatusResp.request_status.size();
    }

    public class TravelStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;
        public TravelStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname =(TextView)itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are dropped. Otherwise the listener gets the row position,
            // or NO_POSITION (-1) while the row is being removed.
            if(itemClickListner!=null){
                itemClickListner.onItemClick(view,getAdapterPosition());
            }
        }
    }
    /**
     * Swaps the whole response. Because getItemCount already reflects it, notify the adapter right
     * away so the rows on screen match the new count.
     */
    public void setStatusResp(TravelExpenseStatusResp travelExpenseStatusResp){
        this.travelExpenseStatusResp=travelExpenseStatusResp;
    }
}
