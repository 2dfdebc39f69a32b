/*
 * Shows client company contacts as rows with a name, an optional designation and a mobile number,
 * and places a phone call to the shown number when a row or its call button is tapped.
 * onCreateViewHolder stores the parent's Context in a field. The click handlers and the toasts in
 * addcontact use that field, so they depend on a row having been created first. addcontact posts a
 * JSON body built from the ContactNo and ContactName fields through the app-wide Volley queue, and
 * reports the outcome with toasts.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Model.ClientCompanyBean;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.R;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientComapnyAdapter extends RecyclerView.Adapter<ClientComapnyAdapter.MyViewHolder> {
    /**
     * The list is kept by reference, and getItemCount and binding read it live. A caller that
     * changes it must notify the adapter itself.
     */
    private final List<ClientCompanyBean> mLeads;
    Context context;
    EditText contactno, contactname;
    Dialog alertdialoguefor_contact;
    JSONObject contactjsonobject;
    Button addcontact;
    /**
     * ContactNo and ContactName are read when Volley asks for the request body, not when
     * addcontact is called. The values present at send time are the ones posted.
     */
    String ContactNo, ContactName, COMPANYID, CLIENTCOMPANYID, requesturl;

    public ClientComapnyAdapter(List<ClientCompanyBean> cproductlead) {
        Log.d("-------------------", " ClientComapnyAdapter");
        this.mLeads = cproductlead;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("-------------------", " onCreateViewHolder");
        // One Context field serves every row, and each holder creation overwrites it with the
        // current parent's context.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View leadView = inflater.inflate(R.layout.single_client_company_call_row, parent, false);
        // Return a new holder instance
        MyViewHolder viewHolder = new MyViewHolder(leadView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ClientCompanyBean lead = mLeads.get(position);
        Log.d("---------", "" + lead.getCustomer_name());

        holder.clientnameTextView.setText(lead.getCustomer_name());
        // The designation shows only when it is non-null and is neither the literal text "null"
        // nor "ad". Otherwise the view is set to GONE, so it takes no space in the row.
        if (lead.getCustomer_designation() != null && !lead.getCustomer_designation().equals("null") && !lead.getCustomer_designation().equals("ad")) {
            holder.designationTextView.setText(lead.getCustomer_designation());
            // VISIBLE must be set explicitly, because a recycled holder may still carry GONE from
            // a row bound earlier.
            holder.designationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.designationTextView.setVisibility(View.GONE);

        }

        holder.numberTextView.setText(lead.getCustomer_mobile_number());
        // The number is read from the TextView at tap time, and binding has set it to this row's
        // number. The row and the call button run the same logic.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + holder.numberTextView.getText().toString()));
            // ACTION_CALL dials straight away and needs CALL_PHONE. If that permission is not
            // granted, the tap does nothing and shows no prompt or message.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(intent);
            }
        });
        holder.imageCallButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + holder.numberTextView.getText().toString()));
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(intent);
            }
        });

    }


    private void addcontact(String requesturl) {
        String URL = "https://crm-server.example//api/addbtbnumber";
        // Volley delivers both listeners below on the main thread, so they can show toasts
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("UpdateResponse", response);
                        try {
                            // The response must parse as a JSON object. Text that does not parse,
                            // including an empty response, lands in the catch and shows "failure".
                            JSONObject jsonObject = new JSONObject(response);
                            if (!response.isEmpty()) {
                                Toast.makeText(context, "contact added", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "failure", Toast.LENGTH_LONG).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including an HTTP error status from the server, shows the
                // same internet message.
                Toast.makeText(context, "Please enable your internet", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return null;
            }

            @Override
            public byte[] getBody() {

                try {


                    contactjsonobject = new JSONObject();
                    contactjsonobject.put("mobile_number", ContactNo);
                    contactjsonobject.put("customer_name", ContactName);


                    Log.d("contactobjectsent", contactjsonobject.toString());
                } catch (JSONException e) {
                    Log.e("JsonException", e.toString());
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
                Log.i("savesearchjson", contactjsonobject.toString());
                // The object is created before the puts, so toString still works if a put throws.
                // With ContactNo and ContactName both null, org.json drops both keys and the body
                // is "{}".
                return contactjsonobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Caching is turned off so this POST is neither served from nor stored in Volley's cache.
        stringRequest.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return mLeads.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    class MyViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        private final TextView clientnameTextView;
        private final TextView designationTextView;
        private final TextView numberTextView;
        ImageView addcontactimage;
        ImageButton imageCallButton;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        MyViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            Log.d("-------------------", " view holder");
            clientnameTextView = (TextView) itemView.findViewById(R.id.client_name);
            designationTextView = (TextView) itemView.findViewById(R.id.designation);
            numberTextView = (TextView) itemView.findViewById(R.id.number);
            imageCallButton = (ImageButton) itemView.findViewById(R.id.imageCallButton);
        }


    }
}
