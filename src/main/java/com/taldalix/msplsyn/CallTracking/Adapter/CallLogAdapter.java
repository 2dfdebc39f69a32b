/*
 * Renders call-log entries as RecyclerView rows showing a name or number, the call type with a
 * direction icon, the duration and the date, and lets the user open the client editor prefilled
 * from a row. Each CallLogBean is bound by position in onBindViewHolder. The holder's add-client
 * icon builds an Intent from the texts currently shown in that row and starts ClientEditActivity
 * through the adapter's context. The context is fixed at construction, and the list is set only by
 * the two-argument constructor.
 */
package com.taldalix.msplsyn.CallTracking.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.CallTracking.Model.CallLogBean;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.R;

import java.util.List;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.MyViewHolder> {
    private List<CallLogBean> callLogList;
    /**
     * Used to start the client editor from row clicks.
     */
    private final Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView display;
        public TextView type;
        public TextView number;
        public TextView call_duration;
        public TextView call_date;
        public Button messageButton;
        ImageView imgcalltype,imgaddnewclient;
        public TextView logcontactname;

        public MyViewHolder(View view) {
            super(view);
            display = (TextView) view.findViewById(R.id.display);
            type = (TextView) view.findViewById(R.id.call_type);
            number = (TextView) view.findViewById(R.id.call_number);
            call_duration = (TextView) view.findViewById(R.id.call_duration);
            call_date = (TextView) view.findViewById(R.id.call_date);
            messageButton = (Button) view.findViewById(R.id.message_button);
            imgcalltype=(ImageView)view.findViewById(R.id.imgcalltypeid);
            imgaddnewclient=(ImageView) view.findViewById(R.id.imgaddnewclientid);
            logcontactname=(TextView) view.findViewById(R.id.txtlogcontactnameid);

            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imgaddnewclient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ClientEditActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity, such as an application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("activity", "call_log");
                    i.putExtra("function", "");
                    // Number and contact name are read from the row's TextViews at click time, so
                    // they match whatever entry the recycled holder last bound. contact_name is an
                    // empty string when that entry had no display name.
                    i.putExtra("client_no", number.getText().toString());
                    i.putExtra("contact_name", logcontactname.getText().toString());
                    context.startActivity(i);

                }
            });

        }
    }

    /**
     * Leaves callLogList unset; only the two-argument constructor supplies rows.
     */
    public CallLogAdapter(Context context) {
        this.context = context;
    }

    public CallLogAdapter(Context context, List<CallLogBean> callLogList) {
        this.context = context;
        this.callLogList=callLogList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.call_log_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CallLogBean call = callLogList.get(position);
        // With no display name, the number is shown as the title instead.
        if (call.getDispaly_name()==null) {
            holder.display.setText(call.getNumber());
        }else {
            holder.display.setText(call.getDispaly_name());
        }
        holder.number.setText(call.getNumber());
        if (call.getType() != null) {
            // Type strings are matched case-sensitively. Incoming and missed share the bottom-left
            // arrow, outgoing gets the top-right one, and any other value sets no background.
            if (call.getType().equals("Incoming")) {
                holder.imgcalltype.setBackgroundResource(R.drawable.arrow_slanted_bottomleft_vector);
            } else if (call.getType().equals("Outgoing")) {
                holder.imgcalltype.setBackgroundResource(R.drawable.arrow_slanted_topright_vector);
            } else if (call.getType().equals("Missed")) {
                holder.imgcalltype.setBackgroundResource(R.drawable.arrow_slanted_bottomleft_vector);
            }
        }
        // The raw type string is also shown as text, so a type with no icon still appears in the
        // row.
        holder.type.setText(call.getType());
        holder.call_duration.setText(call.getDuration());



        holder.call_date.setText(call.getDate());
        holder.messageButton.setText("+ Client");
        // Unlike the title, this view holds only a real display name and never falls back to the
        // number, so the add-client click sends an empty name for unknown callers.
        if (call.getDispaly_name()==null) {
            holder.logcontactname.setText("");
        }else {
            holder.logcontactname.setText(call.getDispaly_name());
        }
    }

    @Override
    public int getItemCount() {
        return callLogList.size();
    }
}
