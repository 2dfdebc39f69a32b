/*
 * Shows one department name per row from a list of DepartmentRespList, and passes taps on the name
 * to an optional listener along with the row's adapter position.
 */
package com.taldalix.msplsyn.ToDo;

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

public class ToDoDepartmentAdapter extends RecyclerView.Adapter<ToDoDepartmentAdapter.ToDoDepartmentViewHolder> {
    Context mCtx;
    List<DepartmentRespList> DepartmentListResp;
    /**
     * Stays null until setItemClickListner is called, and taps are ignored while it is null.
     */
    ItemClickListner itemClickListner;

    public ToDoDepartmentAdapter(Context mCtx, List<DepartmentRespList> DepartmentListResp) {
        this.mCtx = mCtx;
        this.DepartmentListResp = DepartmentListResp;
    }

    @NonNull
    @Override
    public ToDoDepartmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_departments, parent, false);
        ToDoDepartmentViewHolder holder = new ToDoDepartmentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoDepartmentViewHolder holder, int position) {
        // Reads dprt_name at the given position. That position is always below the size that
        // getItemCount reports from this same list reference.
        holder.txtName.setText(DepartmentListResp.get(position).dprt_name);
    }


    @Override
    public int getItemCount() {
        return DepartmentListResp.size();
    }

    /**
     * Swaps only the reference. RecyclerView keeps its old rows until the caller calls one of the
     * adapter's notify methods.
     */
    public void setDepartmentListResp(List<DepartmentRespList> DepartmentListResp) {
        this.DepartmentListResp = DepartmentListResp;
    }

    class ToDoDepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;

        public ToDoDepartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.id_department_name);
            // Only the name TextView gets the click listener, so the listener receives that
            // TextView as v, not the whole row.
            txtName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or the data changed before the next layout. That value is passed
                // on unchanged.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
}
