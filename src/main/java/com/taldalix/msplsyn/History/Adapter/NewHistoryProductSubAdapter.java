/*
 * Turns the first inner list of a product response into a table. Its flat run of field values is
 * cut into rows of six, and each row is bound as name, quantity, rate, price, tax and sale value
 * columns, with headings shown only above the first row. Only productData.get(0) is read, and
 * grouping is done once, in the constructor. Errors in construction or binding are logged locally.
 * While the Utils error-log flag is on, they are also sent as a LogErrorBody through the app's
 * API, and the constructor turns that flag on.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHistoryProductSubAdapter extends RecyclerView.Adapter<NewHistoryProductSubAdapter.ProductSubAdapter> {
    private static final String TAG = NewHistoryProductSubAdapter.class.getSimpleName();
    /**
     * Rows of at most six values; built once by the constructor and read by getItemCount and bind.
     */
    List<List<NewHistoryMainResponse.Root>> result = new ArrayList<>();
    /**
     * Row being filled while grouping. After the constructor it holds the last row added, or an
     * empty list when the field count is a multiple of six.
     */
    List<NewHistoryMainResponse.Root> group = new ArrayList<>(6);
    private final Context mContext;
    private final SessionLite sessionLite;

    public NewHistoryProductSubAdapter(List<List<NewHistoryMainResponse.Root>> productData, Context context) {
        this.mContext = context;
        this.sessionLite = new SessionLite(context);
        // Sets the error-log flag that errorLog checks through Utils.getInstance(), so failures
        // from here on are reported to the server.
        Utils.getInstance().setErrorLog(true);
        try {
            // Split the flat field list into rows of six values each
            for (NewHistoryMainResponse.Root obj : productData.get(0)) {
                group.add(obj);
                // With 14 values, rows close at the 6th and 12th, and the leftover 2 are added
                // after the loop, so result has 3 rows of 6, 6 and 2.
                if (group.size() == 6) {
                    result.add(group);
                    group = new ArrayList<>(6);
                }
            }
            if (!group.isEmpty()) {
                result.add(group);
            }
        }catch (Exception e) {
            // An empty outer list throws on get(0) and lands here. result stays empty, so the
            // table shows no rows, and the report is sent because the flag was just turned on.
            errorLog("NewHistoryProductSubAdapter constructor",e.getMessage());
            Log.e(TAG, "NewHistoryProductSubAdapter constructor: ", e);
        }
    }

    @NonNull
    @Override
    public ProductSubAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_product_subadapter_resource,parent,false);
        return new ProductSubAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSubAdapter holder, int position) {
        try {

            // Set in both branches since a recycled holder may carry the other state.
            if(position!=0)
            {
                holder.hide_headings_group.setVisibility(View.GONE);
            }
            else
            {
                holder.hide_headings_group.setVisibility(View.VISIBLE);
            }

                // A short last row shows its missing columns as empty text.
                holder.new_pro_sub_adapter_product_name_id.setText(cell(result.get(position), 0));
                holder.new_pro_sub_adapter_product_quantity_id.setText(cell(result.get(position), 1));
                holder.new_pro_sub_adapter_product_rate_id.setText(cell(result.get(position), 2));
                holder.new_pro_sub_adapter_product_price_id.setText(cell(result.get(position), 3));
                holder.new_pro_sub_adapter_product_tax_id.setText(cell(result.get(position), 4));
                holder.new_pro_sub_adapter_product_sale_value_id.setText(cell(result.get(position), 5));
        }
        catch (Exception e)
        {
            errorLog("NewHistoryProductSubAdapter onBindViewHolder",e.getMessage());
            Log.e(TAG, "NewHistoryProductSubAdapter onBindViewHolder: ",e );
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * For the last row of 2 in a 14-value list, indexes 0 and 1 return their values and indexes 2
     * to 5 return an empty string.
     */
    private String cell(List<NewHistoryMainResponse.Root> row, int index) {
        return index < row.size() ? String.valueOf(row.get(index).value) : "";
    }

    public class ProductSubAdapter extends RecyclerView.ViewHolder{
        TextView new_pro_sub_adapter_product_name_id, new_pro_sub_adapter_product_quantity_id, new_pro_sub_adapter_product_rate_id,
                new_pro_sub_adapter_product_price_id, new_pro_sub_adapter_product_tax_id, new_pro_sub_adapter_product_sale_value_id;
        Group bg_colour_change_group,hide_headings_group;

        public ProductSubAdapter(@NonNull View itemView) {
            super(itemView);
            new_pro_sub_adapter_product_name_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_name_id);
            new_pro_sub_adapter_product_quantity_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_quantity_id);
            new_pro_sub_adapter_product_rate_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_rate_id);
            new_pro_sub_adapter_product_price_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_price_id);
            new_pro_sub_adapter_product_tax_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_tax_id);
            new_pro_sub_adapter_product_sale_value_id = itemView.findViewById(R.id.new_pro_sub_adapter_product_sale_value_id);
            hide_headings_group = itemView.findViewById(R.id.hide_headings_group);
        }
    }
    /**
     * Does nothing unless the Utils flag is on. Otherwise it builds a report from the session's
     * company and user name, logs its JSON and posts it asynchronously through
     * BaseActivity.apiInterface. The outcome is only logged and never retried.
     */
    private void errorLog(String strModule,String strMsg)
    {
        if (!Utils.getInstance().isErrorLog())
        {
            return;
        }

        LogErrorBody logErrorBody = new LogErrorBody();
        logErrorBody.company = sessionLite.getliteCompanyName();
        // The " - " and app version code suffix is sent as part of the user name.
        logErrorBody.username = sessionLite.getliteuserfullname() +" - " + BuildConfig.VERSION_CODE;
        // For a bind failure the module reads "NewHistoryProductSubAdapter
        // NewHistoryProductSubAdapter onBindViewHolder", since TAG is the simple class name and
        // the caller passes the class name again.
        logErrorBody.module = TAG +" "+strModule;
        logErrorBody.message = strMsg;
        Log.e(TAG, "body - "+new Gson().toJson(logErrorBody));

        // apiInterface is read from a static field on BaseActivity, so it must be set before any
        // error here is reported; enqueue returns at once and the callbacks run later.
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
