/*
 * Fills a RecyclerView with one text row per DD1 entry, showing its name in the shared
 * assigned_users_list layout. The list comes from the constructor or setList, and an optional
 * ItemClickListner receives the tapped TextView and the row's adapter position. With no listener
 * set, taps do nothing.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Servicedd1adapter extends RecyclerView.Adapter<Servicedd1adapter.AssignedViewholder> {

    private final Context context;
    private ItemClickListner itemClickListner;
    private List<Dropdownlistresp.DD1> dd1List;

    public Servicedd1adapter(Context context, List<Dropdownlistresp.DD1> dd1List) {
        this.context = context;
        this.dd1List = dd1List;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference and sends no change notification, so rows already bound keep their
     * text until the adapter is told the data changed.
     */
    public void setList(List<Dropdownlistresp.DD1> dd1List) {
        this.dd1List = dd1List;
    }

    @Override
    public AssignedViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflaterassignedusers = LayoutInflater.from(parent.getContext());
        View assignedusers = inflaterassignedusers.inflate(R.layout.assigned_users_list, parent, false);
        return new AssignedViewholder(assignedusers);
    }

    @Override
    public void onBindViewHolder(AssignedViewholder holder, int position) {
        holder.txtfullname.setText(dd1List.get(position).name);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives no rows.
        return dd1List.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;

        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = (TextView)itemView.findViewById(R.id.id_assigned_user);
            // The click is wired on the text view alone, so the listener sees that TextView as v.
            txtfullname.setOnClickListener(this::onClick);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during removal, and it is
            // forwarded as is.
            if(itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
