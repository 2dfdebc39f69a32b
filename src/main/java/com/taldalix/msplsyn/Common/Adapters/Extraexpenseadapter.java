/*
 * RecyclerView adapter that shows each Expensebean's mode, expense and file extension name as text
 * in a row. Taps on the row's RelativeLayout are forwarded, with the row's absolute adapter
 * position, to an ItemClickListner if one has been set.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.Expensebean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Extraexpenseadapter extends RecyclerView.Adapter<Extraexpenseadapter.ViewHolder> {
    private ItemClickListner itemClickListner;
    private final Context context;
    private Expensebean add;
    /**
     * The list is held by reference and is final, so the adapter always shows this same list
     * object; additions or removals must be made to it and then announced to the adapter.
     */
    private final List<Expensebean> lists;
    int PERMISSION_ALL = 1;

    public Extraexpenseadapter(Context context, List<Expensebean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RelativeLayout relativeLayout;
        public TextView txtmode,txtexpense,txtfilename;
        public RadioButton radiobuttonon,radiobuttonoff;

        public ViewHolder(View itemView) {
            super(itemView);
             txtmode=(TextView)itemView.findViewById(R.id.id_txt_mode);
            txtexpense=(TextView)itemView.findViewById(R.id.id_txt_expense);
            txtfilename=(TextView)itemView.findViewById(R.id.id_txt_filename);


            relativeLayout = itemView.findViewById(R.id.id_layout_userlist);
            relativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                // Nothing happens on a tap until setItemClickListner has been called.
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.expenselistdisplay, parent, false);
        return new ViewHolder(v);
    }


   @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int position) {
        // The field is overwritten on each bind, so after scrolling it holds whichever item was
        // bound last, not a chosen one.
        add = lists.get(position);
        myViewHolder.txtmode.setText(add.mode);
        myViewHolder.txtexpense.setText(add.expense);
        myViewHolder.txtfilename.setText(add.fileextensionname);




    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
