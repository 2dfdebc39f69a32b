/*
 * Renders DepartmentRespList entries as rows showing dprt_name, and passes taps on that name to an
 * optional ItemClickListner along with the row position. The row layout is inflated per holder and
 * the name is filled on bind. The listener is looked up only when a tap happens, so setting it
 * late still takes effect.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.DepartmentRespList;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewholder> {

    Context context;
    List<DepartmentRespList> DepartmentlistResp;

    ItemClickListner itemClickListner;

    public DepartmentAdapter(Context context, List<DepartmentRespList> DepartmentlistResp){
        this.context=context;
        this.DepartmentlistResp=DepartmentlistResp;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Only swaps the reference. getItemCount reads the new list's size, but shown rows change only
     * after the adapter is notified.
     */
    public void setList(List<DepartmentRespList> DepartmentlistResp) {
        this.DepartmentlistResp = DepartmentlistResp;
    }
    @Override
    public DepartmentViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.department,parent,false);
        return new DepartmentViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentAdapter.DepartmentViewholder holder, int position) {
        holder.txtdepartment.setText(DepartmentlistResp.get(position).dprt_name);
    }

    @Override
    public int getItemCount() {
        return DepartmentlistResp.size();
    }
    public class DepartmentViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtdepartment;
        public DepartmentViewholder(View view ){
            super(view);
            txtdepartment=view.findViewById(R.id.txtdepartmentname);

            // Only the department text view receives clicks.
            txtdepartment.setOnClickListener(this::onClick);

        }


        @Override
        public void onClick(View view) {
            if(itemClickListner !=null){
                // getAdapterPosition yields -1 (NO_POSITION) if the row has been removed or not
                // yet laid out, and the listener gets that value too.
                itemClickListner.onItemClick(view,getAdapterPosition());
            }

        }
    }
}
