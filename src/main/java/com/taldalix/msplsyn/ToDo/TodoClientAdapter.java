/*
 * Lists clients by name in the shared common list layout and reports taps to the caller. Each row
 * binds the trimmed client_name of the entry at its position. A tap on the text passes the view
 * and adapter position to the registered listener.
 */
package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TodoClientAdapter extends RecyclerView.Adapter<TodoClientAdapter.TodoClientViewHolder> {
    Context mCtx;
    /**
     * Must be non-null; getItemCount calls size on it.
     */
    List<ClientListResp.Datum> toDoClientList;
    ItemClickListner itemClickListner;

    public TodoClientAdapter(Context mCtx, List<ClientListResp.Datum> toDoClientList) {
        this.mCtx = mCtx;
        this.toDoClientList = toDoClientList;
    }

    @NonNull
    @Override
    public TodoClientAdapter.TodoClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new TodoClientAdapter.TodoClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TodoClientAdapter.TodoClientViewHolder holder, int position) {

        // trim strips leading and trailing whitespace, so " North Depot " shows as "North Depot";
        // a null client_name throws here.
        holder.txtItemName.setText(toDoClientList.get(position).client_name.trim());

    }

    @Override
    public int getItemCount() {
        return toDoClientList.size();
    }

    public void setItemClickListener(ItemClickListner itemClickListener) {
        this.itemClickListner=itemClickListener;
    }

    /**
     * Replaces the reference without notifying, so the caller must trigger the redraw.
     */
    public void setList(List<ClientListResp.Datum> toDoClientList) {
        this.toDoClientList = toDoClientList;
    }

    class TodoClientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtItemName;

        public TodoClientViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItemName= (TextView) itemView.findViewById(R.id.id_item_list_txt);
            txtItemName.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Without a listener, taps do nothing; otherwise the position may be NO_POSITION (-1)
            // while the row is being removed.
            if (itemClickListner !=null){
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
