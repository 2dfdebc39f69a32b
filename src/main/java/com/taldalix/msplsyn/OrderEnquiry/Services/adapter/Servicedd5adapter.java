/*
 * Binds a list of DD5 dropdown entries to rows that show each entry's name. RecyclerView calls
 * getItemCount, then onCreateViewHolder for new rows and onBindViewHolder to fill a recycled or
 * new row at a position. A click on the name text is forwarded to the listener set by
 * setItemClickListner.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Servicedd5adapter extends RecyclerView.Adapter<Servicedd5adapter.AssignedViewholder>{

    private List<Dropdownlistresp.DD5> dd5List;

    public Servicedd5adapter(Context context, List<Dropdownlistresp.DD5> dd5List) {
        this.context = context;
        this.dd5List = dd5List;
    }

    private final Context context;

    private ItemClickListner itemClickListner;

    public  void  setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;

    }

    /**
     * Replaces the backing list reference only; the caller must notify the adapter for the new
     * rows to appear.
     */
    public  void  setList(List<Dropdownlistresp.DD5> dd5List){
        this.dd5List=dd5List;
    }

    @Override
    public AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The row is not attached here, since RecyclerView adds it to parent itself; parent is
        // passed so layout params are built for it.
        view=inflater.inflate(R.layout.assigned_users_list,parent,false);

        AssignedViewholder viewholder=new AssignedViewholder(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedViewholder holder,int position) {

        final Dropdownlistresp.DD5 dd5=dd5List.get(position);

        holder.txtfullname.setText(dd5.name);

    }

    @Override
    public int getItemCount() {
        return dd5List.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtfullname;

        public AssignedViewholder(View view) {
            super(view);
            // Only the text view is clickable, so the view handed to the listener is that text
            // view, not the whole row.
            txtfullname=view.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // No listener means the tap is dropped. getAdapterPosition may give -1 while the
            // adapter is changing.
            if (itemClickListner!=null)
            {
                itemClickListner.onItemClick(view,getAdapterPosition());
            }
        }
    }
}
