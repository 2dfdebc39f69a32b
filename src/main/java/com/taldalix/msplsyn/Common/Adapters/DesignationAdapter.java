/*
 * Shows DesignationListResp entries in a RecyclerView, one designation_name per row, and reports
 * taps on that name to an optional ItemClickListner with the row position. Setitemclicklistener
 * and SetList set the listener and list that binding and clicks read. Binding wraps the text
 * update in a catch that logs the error and shows its message as a toast, instead of letting it
 * propagate out of onBindViewHolder.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.DesignationListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class DesignationAdapter extends RecyclerView.Adapter<DesignationAdapter.DesignationListViewholder> {


    String statusid;

    Context context;
    List<DesignationListResp> DesignationListRespList;
    ItemClickListner itemClickListner;

    public DesignationAdapter(Context context,List<DesignationListResp> DesignationListRespList){
        this.context=context;
        this.DesignationListRespList=DesignationListRespList;
    }
    public void Setitemclicklistener(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Replaces the reference only; the caller must notify the adapter for the new list to be
     * drawn.
     */
    public void SetList(List<DesignationListResp> DesignationListRespList) {
        this.DesignationListRespList = DesignationListRespList;
    }
    @Override
    public DesignationAdapter.DesignationListViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.designation_list,parent,false);
        return new DesignationListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DesignationAdapter.DesignationListViewholder holder, int position) {
        String designation_id = DesignationListRespList.get(position).designation_id;
        String status_id = DesignationListRespList.get(position).status_id;
        // Any exception from the text update is caught here, logged under tag "e" and shown as a
        // toast, and the row keeps whatever text it showed before.
        try {
                holder.txtdesignationname.setText(DesignationListRespList.get(position).designation_name);
        }catch (Exception e){
            Log.e("e",e.getMessage());
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public int getItemCount() {
        return DesignationListRespList.size();
    }
    class DesignationListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtdesignationid;
        TextView txtdesignationname;
        RelativeLayout relativelayout;
        public DesignationListViewholder(View view ){
            super(view);
            txtdesignationname=view.findViewById(R.id.designation_name);
            relativelayout=view.findViewById(R.id.id_designation_list);
            // Only the name text view is wired for clicks; relativelayout is looked up but gets no
            // listener.
            txtdesignationname.setOnClickListener(this::onClick);

        }


        @Override
        public void onClick(View view) {
            if(itemClickListner !=null){
                // The passed position can be NO_POSITION (-1) if the row was removed or not yet
                // laid out.
                itemClickListner.onItemClick(view,getAdapterPosition());
            }

        }
    }
}
