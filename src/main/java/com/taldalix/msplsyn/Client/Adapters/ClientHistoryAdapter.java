/*
 * Lists a client's history entries, each row showing the creating user, a reformatted date and
 * time, the history type name, and the history text rendered from HTML. The list given at
 * construction is read by position, and the Context argument is not stored. Each bind writes the
 * current bean and its history id into adapter fields, so after a layout pass those fields hold
 * the last row bound, not a selected one.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ClientHistoryBean;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ClientHistoryAdapter extends RecyclerView.Adapter<ClientHistoryAdapter.MyViewHolder> {
    String historyid;
    ClientHistoryBean clientHistoryBean;
    /**
     * The list is kept by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    private final ArrayList<ClientHistoryBean> clinethistorylist;

    public ClientHistoryAdapter(Context context, ArrayList<ClientHistoryBean> clinethistorylist) {
        this.clinethistorylist = clinethistorylist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView historydatatextview, createduser, createddate, orderorclient, hiddenhistoryid, txthistorytype;
        ImageView imgHistory;

        public MyViewHolder(View view) {
            super(view);
            historydatatextview = view.findViewById(R.id.txthistorydataid);
            createduser = view.findViewById(R.id.createdusernameid);
            createddate = view.findViewById(R.id.createduserdateid);
            orderorclient = view.findViewById(R.id.orderorclientid);
            hiddenhistoryid = view.findViewById(R.id.historyidid);
            txthistorytype = view.findViewById(R.id.textView26);
            imgHistory = view.findViewById(R.id.id_client_history_img);

        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singleclienthistory_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            // This adapter-level field is overwritten on every bind, so it has no lasting tie to
            // any one row.
            clientHistoryBean = clinethistorylist.get(position);
            holder.createduser.setText(clientHistoryBean.getcreatedusername());

            try {
                // The value is expected to be a date and a time separated by a single space. The
                // date part is kept as it is, and the time part is converted to 12-hour form.
                String[] dateSplit = clientHistoryBean.getcreateduserdate().split(" ");
                String date1 = dateSplit[0];
                // A value with no space makes this index throw; the outer catch logs it, and the
                // remaining fields of the row are not set.
                String time1 = dateSplit[1];
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
                Date _24HourDt = simpleDateFormat.parse(time1);
                // For example, "14:05:09" parses with H:mm:ss and is formatted as "02:05 PM". The
                // AM/PM marker comes from the default locale.
                String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(_24HourDt);
                String date = date1 + " " + time;
                holder.createddate.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The raw text set here is replaced a few lines below by the HTML-rendered version.
            holder.historydatatextview.setText(clientHistoryBean.getHistoryjson());
            holder.txthistorytype.setText(clientHistoryBean.getHistory_type_name());

            // The flag-taking form of Html.fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.historydatatextview.setText(Html.fromHtml(clientHistoryBean.getHistoryjson(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.historydatatextview.setText(Html.fromHtml(clientHistoryBean.getHistoryjson()));
            }

            historyid = clientHistoryBean.getHistory_id();

        } catch (Exception e) {
            // Any other failure is logged, and the fields not yet set keep the values from the
            // holder's previous row.
            Log.e("onBindViewHolder", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return clinethistorylist.size();
    }
}
