/*
 * RecyclerView adapter that turns each HistoryResp into a row showing the creating user, a
 * creation time reformatted to 12-hour form, the history type, the history text rendered from
 * HTML, and, when present, the first attached image loaded with Picasso. Binding runs inside a
 * catch-all block, so a bad entry is logged and the row keeps whatever the reused holder last
 * showed for the fields not yet set. setList swaps the backing list, which getItemCount reads on
 * each call.
 */
package com.taldalix.msplsyn.Common.Adapters;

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

import com.taldalix.msplsyn.Common.Model.HistoryResp;
import com.taldalix.msplsyn.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    //this context we will use to inflate the layout
    private final Context mCtx;
    //we are storing all the history entries in a list
    private List<HistoryResp> historyRespList;

    //getting the context and history list with constructor
    public HistoryAdapter(Context mCtx, List<HistoryResp> historyRespList) {
        this.mCtx = mCtx;
        this.historyRespList = historyRespList;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.singleclienthistory_row, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        //getting the history entry of the specified position
        try {
            HistoryResp historyResp = historyRespList.get(position);

            //binding the data with the viewholder views
            holder.createduser.setText(historyResp.created_user_name);
            //Parse the time part and reformat it
            try {
                // created_date must contain a space: the text before it is shown unchanged and the
                // text after it is parsed as a time. With no space, parts[1] throws, and the outer
                // catch handles it, not the ParseException one.
                String[] parts = historyResp.created_date.split(" ");
                String datePart = parts[0];
                String timePart = parts[1];
                SimpleDateFormat sourceFormat3 = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
                Date date3 = sourceFormat3.parse(timePart);
                // For example, a time part of 14:05:09 is parsed with H:mm:ss and formatted as
                // 02:05 PM; the AM or PM marker follows the default locale.
                SimpleDateFormat destinationFormat3 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                timePart = destinationFormat3.format(date3);
                holder.createddate.setText(datePart+" "+timePart);
            } catch (ParseException e) {
                // On a parse failure the date view is left unchanged for this bind.
                Log.e("onBindViewHolder",e.getMessage());
            }

            holder.historydatatextview.setText(historyResp.history_json);
            holder.txthistorytype.setText(historyResp.history_type_name);
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.historydatatextview.setText(Html.fromHtml(historyResp.history_json,Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.historydatatextview.setText(Html.fromHtml(historyResp.history_json));
            }
            // Only the first image is shown. When there are none, the view is hidden with GONE, so
            // the row takes no space for it.
            if(historyResp.images.size()>0){
                holder.imgHistory.setVisibility(View.VISIBLE);
                Picasso.with(mCtx).load(historyResp.images.get(0).url).into(holder.imgHistory);
            }
            else{
                holder.imgHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
         Log.e("onBindViewHolder",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return historyRespList.size();
    }

    public void setList(List<HistoryResp> historyList) {
        // Only the reference changes; the caller must notify the adapter for rows to redraw.
        this.historyRespList = historyList;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView historydatatextview, createduser, createddate, orderorclient,hiddenhistoryid,txthistorytype;
        ImageView imgHistory;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            historydatatextview=(TextView) itemView.findViewById(R.id.txthistorydataid);
            createduser=(TextView) itemView.findViewById(R.id.createdusernameid);
            createddate=(TextView) itemView.findViewById(R.id.createduserdateid);
            orderorclient=(TextView) itemView.findViewById(R.id.orderorclientid);
            hiddenhistoryid=(TextView) itemView.findViewById(R.id.historyidid);
            txthistorytype=(TextView) itemView.findViewById(R.id.textView26);
            imgHistory = (ImageView) itemView.findViewById(R.id.id_client_history_img);
        }

    }
}
