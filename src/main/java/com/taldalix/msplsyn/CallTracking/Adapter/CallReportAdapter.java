/*
 * Displays a call report as expandable RecyclerView rows. Each CallInfo shows the user, number,
 * formatted time, duration and a colored call-type icon, plus either the linked client name with a
 * check-in action or an add-client action. Tapping the row body toggles a hidden options strip,
 * while taps on the add-client, check-in and add-enquiry views go, with the row position, to the
 * listener set through setOnItemClickListner. A failure while binding a row is caught, logged
 * locally and sent to the server error log through errorLog, which reads company and user fields
 * from a SessionLite built at construction.
 */
package com.taldalix.msplsyn.CallTracking.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallReportAdapter extends RecyclerView.Adapter<CallReportAdapter.CallReportViewHolder> {

    private static final String TAG = "CallReportAdapter";
    /**
     * Created once per adapter from the constructor context and read only when building error
     * reports.
     */
    private final SessionLite sessionLite;
    private List<CallInfo> callInfoList;
    private final Context mCtx;
    /**
     * May stay null, in which case clicks on the action views are ignored.
     */
    private ItemClickListner itemClickListner;

    public CallReportAdapter(Context mCtx, List<CallInfo> callInfoList) {
        this.mCtx = mCtx;
        this.callInfoList = callInfoList;
        sessionLite = new SessionLite(mCtx);

    }

    @Override
    public CallReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout root's own layout params
        // are applied to the row.
        View itemView = LayoutInflater.from(mCtx).inflate(R.layout.item_call_report, parent, false);
        return new CallReportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CallReportViewHolder holder, int position) {
        // Collapsing the options strip first means a recycled holder that was expanded for another
        // row starts closed.
        holder.optLayout.setVisibility(View.GONE);

        // Any exception while binding, such as a null call_type_id, is caught here. The bad entry
        // only leaves its own row partly filled and is reported, and the list keeps running.
        try {

            CallInfo callInfo = callInfoList.get(position);

            holder.txtName.setText(callInfo.user_name);


            // A linked client swaps the add-client action for check-in. With no client, the name
            // view is cleared and hidden and add-client is shown instead.
            if (callInfo.client_name != null) {

                holder.txtClientName.setText(callInfo.client_name);
                holder.txtClientName.setVisibility(View.VISIBLE);
                holder.checkInLayout.setVisibility(View.VISIBLE);
                holder.addClientLayout.setVisibility(View.GONE);
            }else {
                holder.txtClientName.setText("");
                holder.txtClientName.setVisibility(View.GONE);
                holder.checkInLayout.setVisibility(View.GONE);
                holder.addClientLayout.setVisibility(View.VISIBLE);
            }


            holder.txtNo.setText(callInfo.call_number);
            holder.txtTime.setText(dateFormatter(callInfo.call_date_time));
            holder.txtDuration.setText(callInfo.call_duration);

            // Type id "1" is incoming (green) and "2" is outgoing (yellow). Any other id,
            // including unexpected ones, gets the missed-call icon on red.
            if (callInfo.call_type_id.equals("1")) {
                holder.imgCallType.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_incomming));
                holder.imgLayout.setBackgroundResource(R.drawable.shape_todo_round_green);
            } else if (callInfo.call_type_id.equals("2")) {
                holder.imgCallType.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_outgoing));
                holder.imgLayout.setBackgroundResource(R.drawable.shape_todo_round_yellow);
            } else {
                holder.imgCallType.setImageDrawable(mCtx.getResources().getDrawable(R.drawable.ic_missed_call));
                holder.imgLayout.setBackgroundResource(R.drawable.shape_todo_round_red);
            }

        } catch (Exception ex) {
            // ex.getMessage() can be null, in which case the report's message field is null.
            Log.e("callReportAdapter", ex.toString());
            errorLog("callReportAdapter", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return callInfoList.size();
    }


    //public functions
    public void setList(List<CallInfo> callInfoList) {
        // Only replaces the reference; the caller decides when to refresh the view.
        this.callInfoList = callInfoList;
    }

    public void setOnItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    // Returns the input unchanged if it cannot be parsed
    public String dateFormatter(String dateOld) throws ParseException {
        String dateNew = dateOld;
        try {
            // Both patterns use the device's default locale and time zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date sd = dateFormat.parse(dateOld);
            DateFormat dateFormatNew = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault());
            // Converts year-first 24-hour text into day-first 12-hour text with an AM/PM marker,
            // so a time part of 14:05:00 comes out as 02:05 PM after the date.
            dateNew = dateFormatNew.format(sd);
        } catch (Exception ex) {

        }
        return dateNew;
    }

    class CallReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        TextView txtNo;
        TextView txtClientName;
        TextView txtTime;
        TextView txtDuration;
        ImageView imgCallType;
        ImageView imgAddEdit;
        LinearLayout imgLayout;
        LinearLayout optLayout;
        LinearLayout addClientLayout;
        LinearLayout checkInLayout;
        LinearLayout addEnqLayout;
        RelativeLayout layout;

        public CallReportViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.id_item_name_txt);
            txtNo = itemView.findViewById(R.id.id_item_no_txt);
            txtClientName = itemView.findViewById(R.id.id_item_client_name_txt);
            txtTime = itemView.findViewById(R.id.id_item_time_txt);
            txtDuration = itemView.findViewById(R.id.id_item_duration_txt);
            imgCallType = itemView.findViewById(R.id.id_item_call_img_ico);
            imgAddEdit = itemView.findViewById(R.id.id_item_add_img);
            imgLayout = itemView.findViewById(R.id.id_item_call_img);
            optLayout = itemView.findViewById(R.id.id_bottom_opt);
            addClientLayout = itemView.findViewById(R.id.id_item_add_client_layout);
            checkInLayout = itemView.findViewById(R.id.id_item_check_in_layout);
            addEnqLayout = (LinearLayout) itemView.findViewById(R.id.id_item_add_enquiry_layout);

            layout = itemView.findViewById(R.id.id_call_report_layout);
            // Each of these views uses the holder itself as its listener, so onClick tells them
            // apart by view id.
            layout.setOnClickListener(this);
            addClientLayout.setOnClickListener(this);
            checkInLayout.setOnClickListener(this);
            addEnqLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the row body toggles the options strip; every other registered view goes to the
            // item listener instead.
            if (v.getId() == R.id.id_call_report_layout) {
                if (optLayout.getVisibility() == View.VISIBLE) {
                    optLayout.setVisibility(View.GONE);
                } else {
                    optLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (itemClickListner != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION if the row was removed
                    // before the click was handled, and the listener receives that value as is.
                    itemClickListner.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    // Reports an error to the server-side error log
    private void errorLog(String strModule, String strMsg){

        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        // The app version code and name are appended to the user's full name in the report.
        logErrorBody.username = sessionLite.getliteuserfullname()+" - " + BuildConfig.VERSION_CODE + " - " + BuildConfig.VERSION_NAME;
        // The module is prefixed with the adapter name so server entries show their source, e.g.
        // "CallReportAdapter callReportAdapter" for bind failures.
        logErrorBody.module = "CallReportAdapter "+strModule;
        logErrorBody.message = strMsg;
        // Numeric session ids are sent as strings.
        logErrorBody.company_id =  String.valueOf( sessionLite.getliteCompanyid());
        logErrorBody.user_id =  String.valueOf( sessionLite.getliteUserid());



        Call<JsonElement> logErrorResp  = BaseActivity.apiInterface.logError(logErrorBody);
        // The request runs asynchronously and both outcomes are only logged, so a failed report is
        // not retried.
        logErrorResp.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e("CallReportAdapter", "errorLog onResponse");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("CallReportAdapter", "errorLog onFailure "+t.getMessage());
            }
        });
    }
}
