/*
 * Shows the name of each TestDD1ListResp entry in a RecyclerView row and reports taps on a name to
 * an optional ItemClickListner with the row's adapter position. setList replaces the list that
 * both the count and the bound names come from. Setitemclicklistener may be called at any time,
 * because each tap reads the listener field.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TestDD1ListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TestDD1listAdapter extends RecyclerView.Adapter <TestDD1listAdapter.Testdd1Viewholder>{

    Context context;
    List<TestDD1ListResp> Testdd1RespList;
    ItemClickListner itemClickListner;
    public TestDD1listAdapter(Context context, List<TestDD1ListResp> Testdd1RespList) {
        this.context = context;
        this.Testdd1RespList = Testdd1RespList;
    }

    public void Setitemclicklistener(ItemClickListner itemClickListner)
    {
        this.itemClickListner = itemClickListner;
    }
    /**
     * The reference is swapped without notifying the adapter. The caller must notify it for rows
     * and count to follow the new list.
     */
    public void setList(List<TestDD1ListResp>Testdd1RespList)
    {
        this.Testdd1RespList=Testdd1RespList;
    }

  

    @NonNull
    @Override
    public Testdd1Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dd1layout, parent, false);
        return new Testdd1Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Testdd1Viewholder holder, int position) {
        // Only the name field is shown. position always indexes into the current list when
        // RecyclerView binds.
        holder.txtdd1.setText(Testdd1RespList.get(position).name);

    }

    @Override
    public int getItemCount() {
        return Testdd1RespList.size();
    }

    class Testdd1Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtdd1;
        public Testdd1Viewholder(@NonNull View view) {
            super(view);
            txtdd1=view.findViewById(R.id.dd1_name);
            // The lambda calls the holder's own onClick, so every tap on the name goes through its
            // null check.
            txtdd1.setOnClickListener(view1 -> {
                onClick(view1);

            });

        }

        @Override
        public void onClick(View v) {

            if(itemClickListner!=null)
            {
                // getAdapterPosition reports the holder's current row. It may be NO_POSITION (-1)
                // during a pending update, and that value is passed through to the listener.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }

        }
    }
}
