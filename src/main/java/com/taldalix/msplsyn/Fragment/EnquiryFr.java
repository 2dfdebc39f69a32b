/*
 * Lists order enquiries in a vertical RecyclerView under a toolbar whose tap goes back and whose
 * title depends on the enquiry type kept on the shared Utils instance. onCreateView builds the
 * view, binds an adapter to an empty list and asks for data at offset "0". The Retrofit callback
 * then hands the server's data list to the adapter and hides the progress indicator. Request
 * filters come from the EnquiryListBody held by Utils, so the caller sets them before the fragment
 * is shown. Errors at any step are logged, and failed loads show the no-results text.
 */
package com.taldalix.msplsyn.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListAdapter;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListBody;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryFr extends Fragment {


    View view;
    EndlessRecyclerViewScrollListener scrollListener;
    SessionLite sessionLite;
    AVLoadingIndicatorView mAvlProgress;
    TextView txtNoResults;

    /**
     * The adapter starts on this empty list, and responses are handed over through setList.
     */
    EnquiryListResp enquiryList;
    EnquiryListAdapter enquiryListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while building the view is only logged, so the fragment may return a
        // partly set-up view.
        try {
            view = inflater.inflate(R.layout.fr_upcoming_enq, container, false);
            sessionLite = new SessionLite(getContext());
            mAvlProgress = view.findViewById(R.id.id_avi_progressbar);
            txtNoResults = view.findViewById(R.id.id_no_data_found_txt);

            LinearLayout linearLayout = view.findViewById(R.id.id_toolbar_layout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            // The caller stores the enquiry type on the shared Utils instance; without one, "4"
            // is stored and the toolbar shows "Pending Enquiries".
            if (Utils.getInstance().getEnqType() == null) {
                Utils.getInstance().setEnqType("4");
            }

            TextView txtToolbar = view.findViewById(R.id.id_toolbar_txt);
            // Type "3" gives "Upcoming Enquiries", and any other number gives "Pending Enquiries".
            // A non-numeric type throws and lands in the catch below.
            if (Integer.parseInt(Utils.getInstance().getEnqType()) == 3) {
                txtToolbar.setText("Upcoming Enquiries");
            } else {
                txtToolbar.setText("Pending Enquiries");
            }

            RecyclerView recyclerView = view.findViewById(R.id.id_recycler_view);
            RecyclerView.LayoutManager lManager;
            lManager = new LinearLayoutManager(getContext());


            recyclerView.setLayoutManager(lManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            enquiryList =  new EnquiryListResp();
            enquiryList.data = new ArrayList<>();
            enquiryListAdapter = new EnquiryListAdapter(getContext(), enquiryList.data);
            recyclerView.setAdapter(enquiryListAdapter);
            // The offset is passed as a string, and "0" asks for the start of the list.
            getUpcomingEnquiryList("0");
        } catch (Exception e){
            Log.e("Enq Fr", e.getMessage());
        }

        return view;
    }


    /**
     * Sends the filter body with the company id from the session and the given offset, showing the
     * progress indicator until a callback runs.
     */
    private void getUpcomingEnquiryList(final String offset){
        try {
            EnquiryListBody enquiryListBody = Utils.getInstance().getEnquiryListBody();
            Log.e("ZXCL", new Gson().toJson(enquiryListBody));
            mAvlProgress.setVisibility(View.VISIBLE);
            BaseActivity.apiInterface.getEnquiryList(String.valueOf(sessionLite.getliteCompanyid()), offset, enquiryListBody).enqueue(new Callback<EnquiryListResp>() {
                @Override
                public void onResponse(Call<EnquiryListResp> call, Response<EnquiryListResp> response) {
                    try {
                        // A null body makes this throw, so the catch below handles it like an
                        // error: the spinner is hidden and the no-results text is shown. An empty
                        // list is passed on as it is and leaves the no-results text hidden.
                        enquiryListAdapter.setList(response.body().data);
                        enquiryListAdapter.notifyDataSetChanged();
                        mAvlProgress.setVisibility(View.GONE);

                    } catch (Exception e){
                        Log.e("EnquiryList", e.getMessage());
                        mAvlProgress.setVisibility(View.GONE);
                        txtNoResults.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<EnquiryListResp> call, Throwable t) {
                    try {
                        Log.e("EnquiryList", "onFailure " + t.getMessage());
                        // Network or conversion failures end the same way as a bad response, with
                        // the indicator hidden and the no-results text visible.
                        mAvlProgress.setVisibility(View.GONE);
                        txtNoResults.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        Log.e("EnquiryList", e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.e("Enq Fr", e.getMessage());
        }
    }



}
