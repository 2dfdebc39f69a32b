/*
 * Shows ServicePrecallBean entries, one service_activitydisplayperiod row each, with a single view
 * type and no footer. onBindViewHolder hides rows whose detail status is "-1" and fills the date,
 * user and comment text. It shows the file-name views only when the file name is longer than one
 * character. A tap anywhere on a row is passed to itemClickListner with the row's adapter
 * position.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import com.taldalix.msplsyn.R;

import java.util.List;
import java.util.Map;

public class ServicePercallAdapter extends RecyclerView.Adapter<ServicePercallAdapter.AssignedViewholder> {
    private final Context context;
    private List<ServicePrecallBean> list;
    private ItemClickListner itemClickListner;
    /**
     * Reassigned on each onBindViewHolder call, so it holds the most recently bound item.
     */
    ServicePrecallBean add;
    Map<Integer, Object> deleteditems;
    List<Object> items;
    public ServicePercallAdapter(Context context, List<ServicePrecallBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces the list only and sends no notify call, so the RecyclerView rebinds only when the
     * caller asks it to.
     */
    public void setList(List<ServicePrecallBean> list) {
        this.list = list;
    }

    @Override
    public AssignedViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_activitydisplayperiod, parent, false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(AssignedViewholder holder, int position) {

        try {
            // Throws for a position past the list; the catch below logs it.
            add = list.get(position);

            // Rows with detail status "-1" have their layout hidden; other rows set it back to
            // visible, so a recycled holder is shown again for later rows.
            if (list.get(position).getdetstatus.equals("-1")) {
                holder.relativeLayout.setVisibility(View.GONE);
            } else {
                holder.relativeLayout.setVisibility(View.VISIBLE);
            }

            holder.txtperiodfrom.setText(list.get(position).getPmsdate());
            holder.txtactiondate.setText(list.get(position).getActiondate());
            // An empty closure date is shown as a single space.
            if (list.get(position).getClosuredate().equals("")) {
                holder.txtclosuredate.setText(" ");
            } else
                holder.txtclosuredate.setText(list.get(position).getClosuredate());
            holder.txtassigneduser.setText(list.get(position).getAssigneduser());
            holder.txtcomments.setText(list.get(position).getComments());
            // A file name of one character or less counts as absent: "a" keeps the views hidden,
            // while "ab" shows them.
            if (list.get(position).getfilename.length() > 1) {
                holder.txtfileslash.setVisibility(View.VISIBLE);
                holder.txtfilename.setVisibility(View.VISIBLE);
                holder.tvupload.setVisibility(View.VISIBLE);
                holder.txtfilename.setText(list.get(position).getfilename);
            } else {
                // Hides the file views only when both the slash and the file name are visible, as
                // left by an earlier row that had a file. Otherwise the holder keeps its current
                // visibility.
                if (holder.txtfileslash.getVisibility() == View.VISIBLE && holder.txtfilename.getVisibility() == View.VISIBLE) {
                    holder.txtfileslash.setVisibility(View.GONE);
                    holder.txtfilename.setVisibility(View.GONE);
                    holder.tvupload.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null field, is logged only, and the row keeps whatever was
            // set before the failing step.
            Log.e("error", e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder; onClick reports to the listener, and the item view registers this holder as its
     * click listener.
     */
    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtperiodfrom, txtstatus, txtpercalldate,
                txtactiondate, txtclosuredate, txtassigneduser, txtcomments, txtfilename, txtfileslash, tvupload;
        RelativeLayout relativeLayout;


        public AssignedViewholder(View itemView) {
            super(itemView);
            txtperiodfrom = itemView.findViewById(R.id.txtperiodfrom);
            txtpercalldate = itemView.findViewById(R.id.id_txtpmsdate);
            txtactiondate = itemView.findViewById(R.id.id_txtactiondate);
            txtclosuredate = itemView.findViewById(R.id.id_txtclosuredate);
            txtstatus = itemView.findViewById(R.id.id_txtstatus);
            txtassigneduser = itemView.findViewById(R.id.id_txtassigneduser);
            txtcomments = itemView.findViewById(R.id.id_txtcomments);
            txtfilename = itemView.findViewById(R.id.id_txtfilename);
            txtfileslash = itemView.findViewById(R.id.txtfileslash);
            tvupload = itemView.findViewById(R.id.tvupload);
            relativeLayout = itemView.findViewById(R.id.id_layout_userlist);
            // The whole item view is the click target, so any tap on the row reaches onClick.
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
