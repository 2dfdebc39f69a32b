/*
 * Lists a client's contacts from a response in which each inner list is one contact whose first
 * three values are name, number and type. A heading block shows only at position 0, and a divider
 * shows below every row but the last. Bind failures are logged and, while the Utils error-log flag
 * that the constructor switches on is set, posted to the server by errorLog as a LogErrorBody.
 */
package com.taldalix.msplsyn.History.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.BuildConfig;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMultipleContactAdapter extends RecyclerView.Adapter<NewMultipleContactAdapter.MultipleContactViewHolder> {
    private static final String TAG = NewMultipleContactAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Held by reference and not copied; each inner list is one contact, read at indexes 0, 1 and
     * 2.
     */
    private final List<List<NewHistoryMainResponse.Root>> mContactData;
    private final SessionLite sessionLite;

    public NewMultipleContactAdapter(List<List<NewHistoryMainResponse.Root>> contactData, Context context) {
        this.sessionLite = new SessionLite(context);
        this.mContext = context;
        this.mContactData = contactData;
        // Turns on the flag errorLog checks, so later bind failures are reported to the server.
        Utils.getInstance().setErrorLog(true);
    }

    @NonNull
    @Override
    public MultipleContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_multiple_contact_resource,parent,false);

        return new MultipleContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleContactViewHolder holder, int position) {
        try {
            // Set both ways because a recycled holder may have shown the heading for row 0.
            if (position != 0) {
                holder.hide_heading_text_group.setVisibility(View.GONE);
            } else {
                holder.hide_heading_text_group.setVisibility(View.VISIBLE);
            }

            // For 3 contacts, positions 0 and 1 show the divider and position 2 hides it. With one
            // contact, its only row is both first and last, so it shows the heading and no
            // divider.
            if(position==(mContactData.size()-1))
            {
                holder.view_mul_contact_id.setVisibility(View.GONE);
            }
            else
            {
                holder.view_mul_contact_id.setVisibility(View.VISIBLE);
            }
                // A contact with fewer than three fields throws part way, so earlier fields are
                // set and later ones stay empty.
                holder.history_contact_name_txt_id.setText("");
                holder.history_contact_number_txt_id.setText("");
                holder.history_contact_type_txt_id.setText("");
                // Values come from fixed indexes, so any fields after the third are never shown.
                holder.history_contact_name_txt_id.setText(mContactData.get(position).get(0).value);
                holder.history_contact_number_txt_id.setText(mContactData.get(position).get(1).value);
                holder.history_contact_type_txt_id.setText(mContactData.get(position).get(2).value);
        }
        catch (Exception e)
        {
            // The report's module becomes "NewMultipleContactAdapter NewMultipleContactAdapter
            // onBindViewHolder", with the exception message as its text.
            errorLog("NewMultipleContactAdapter onBindViewHolder",e.getMessage());
            Log.e(TAG, "NewMultipleContactAdapter onBindViewHolder: ",e );
        }
    }

    @Override
    public int getItemCount() {
        // One row per inner list, whatever its length, so a contact with no fields still takes a
        // row and shows three empty fields after the clears above.
        return mContactData.size();
    }

    public class MultipleContactViewHolder extends RecyclerView.ViewHolder {
        TextView history_contact_name_txt_id, history_contact_number_txt_id, history_contact_type_txt_id;
        Group hide_heading_text_group;
        View view_mul_contact_id;
        public MultipleContactViewHolder(@NonNull View itemView) {
            super(itemView);
            history_contact_name_txt_id = itemView.findViewById(R.id.history_contact_name_txt_id);
            history_contact_number_txt_id = itemView.findViewById(R.id.history_contact_number_txt_id);
            history_contact_type_txt_id = itemView.findViewById(R.id.history_contact_type_txt_id);
            hide_heading_text_group = itemView.findViewById(R.id.hide_heading_text_group);
            view_mul_contact_id = itemView.findViewById(R.id.view_mul_contact_id);
        }
    }

    /**
     * Returns at once when the flag is off. Otherwise it sends the report asynchronously and only
     * logs the result.
     */
    private void errorLog(String strModule,String strMsg)
    {
        if (!Utils.getInstance().isErrorLog())
        {
            return;
        }

        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        // The full name gets " - " and the app version code appended, so a name X on version code
        // 12 is sent as "X - 12".
        logErrorBody.username = sessionLite.getliteuserfullname() +" - " + BuildConfig.VERSION_CODE;
        logErrorBody.module = TAG +" "+strModule;
        logErrorBody.message = strMsg;
        Log.e(TAG, "body - "+new Gson().toJson(logErrorBody));

        BaseActivity.apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e(TAG, "getMobileUserLoginXXX ");

            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e(TAG, "getMobileUserLoginXXX "+t.getMessage());
            }
        });
    }
}
