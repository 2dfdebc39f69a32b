/*
 * Edits the product lines of a service enquiry and their spare parts, and searches spare parts and
 * clients. showProductEditDialog records the chosen line in intListPos and fills the edit dialog
 * from addItemList. The spare search and spare-edit methods then read that line, with
 * selectedSparePosition picking one spare inside it. Tax rates come from a Volley GET that either
 * fills taxList for the spinner or matches one tax id. Spare, spare-tax and client lookups go
 * through BaseActivity.apiInterface. Every network result arrives in an asynchronous callback that
 * writes straight into shared fields and views, so responses may land in any order.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Client.Adapters.Clintlistsearchadapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListBody;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SearchSparePartListAdadpter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartCallBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SpareTaxResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

	
	Dialog productEditDialog;
	EditText tvproductname1,edshortdescription1,edlongdescription1;
	private TextView eddefaultprize1,edquantity1;
	TextView tvtotalitemprize1,tvtotalitemprizehidden1,tvgrandtotal1,tvtotalitems1,tvtaxamount1,tvtaxpercentage1,tvtaxexclusiveamount1;
	Spinner taxvaluespinner1;
	private Switch swtaxincludeexcluded1;

	private ArrayAdapter<String> taxadapter;
	private ArrayList<String> taxList;
	JSONArray jarraytax;
	private JSONArray spareArray;

	/**
	 * intListPos is the index into addItemList of the line being edited; showProductEditDialog
	 * sets it, and every spare method reads it. spareTaxSpinnerPos holds the last spinner index
	 * whose text equalled the spare's tax value.
	 */
	int flag;
	int i;
	int intListPos,spareTaxSpinnerPos;
	private int selectedSparePosition;
	
	String taxamount;
	String taxincluedexcludedstring,taxvalueidstring,get;
	private EditText edit_spare_quantity_et, edit_spare_sku_et, edit_spare_part_code_et, edit_spare_description_et, edit_spare_name_et, edit_spare_mrp_et;
	private Spinner edit_spare_tax_spinner;
	private Switch edit_spare_tax_taxswitch;
	private TextView edit_spare_tax_amnt_tv, edit_spare_price_et,tvnetamount;
	private EditText edit_spare_total_tv;
	private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;
	private List<SparePartsResp> SparePartsList;
	private SearchSparePartListAdadpter searchSparePartListAdadpter;
	private List<String> taxSpinnerList;
	/**
	 * p is the index in jarraytax of the matching tax id; the spinner position is p + 1 because
	 * "SELECT" sits at index 0.
	 */
	int p;

	private SessionLite sessionLite;
	private LinearLayout clientLoadinglayout;
	/**
	 * A value of 0 makes clientsearch replace clientSearchList; any other value makes it append
	 * the response.
	 */
	private int clientPage = 0;
	private Clintlistsearchadapter ClientListSearchAdapter;
	private List<EnquiryClientListResp> clientSearchList;
	private List<AdditemBean> addItemList;
	private CheckBox sparePartSearchSKUCheckBoxInDlg_chkBx;
	private CheckBox sparePartSearchCodeCheckBoxInDlg_chkBx;
	/**
	 * Holds tax_value from the first element of the spare-tax response.
	 */
	private String calculatedNewSpareTax;
	ProgressBar client_progress;
	private TextView client_txtnointernet,client_txtnothingtoshow;

	/**
	 * SparePartsList is cleared at once, but it is refilled only when the server returns a
	 * non-empty list. The request is tied to the line at intListPos, so showProductEditDialog must
	 * have set that index first.
	 */
	private void SaprePartsSearchApiCall(String spareNameFrom) {
		SparePartsList.clear();
		String spareName, sku, partCode;
		// the search text goes to the SKU, the part code or the name, depending on the checked box
		if (sparePartSearchSKUCheckBoxInDlg_chkBx.isChecked()) {
			sku = spareNameFrom;
			spareName = "";
			partCode = "";
		} else if (sparePartSearchCodeCheckBoxInDlg_chkBx.isChecked()) {
			partCode = spareNameFrom;
			sku = "";
			spareName = "";
		} else {
			spareName = spareNameFrom;
			sku = "";
			partCode = "";
		}
		SparePartCallBody sparePartCallBody = new SparePartCallBody();
		// If intListPos is out of range for addItemList, get throws here, before any request is
		// sent.
		sparePartCallBody.product_id = addItemList.get(intListPos).getProductid();
		sparePartCallBody.p_index = "1";
		sparePartCallBody.s_index = "2";
		sparePartCallBody.spare_name_for_search = spareName;
		sparePartCallBody.part_code_for_search = partCode;
		sparePartCallBody.sku_for_search = sku;
		sparePartCallBody.loadingflag = "0";
		sparePartCallBody.limit = "0";
		Log.i("SapreSearchApiCall", new Gson().toJson(sparePartCallBody));
		BaseActivity.apiInterface.getSpareListFromSearch(sparePartCallBody).enqueue(new Callback<List<SparePartsResp>>() {
			@Override
			public void onResponse(Call<List<SparePartsResp>> call, retrofit2.Response<List<SparePartsResp>> response) {
				// On an empty result the adapter gets no new list; only a toast is shown.
				if (response.body().size() > 0) {
					// From here the field refers to the response's list, not the list cleared at
					// the start of the method.
					SparePartsList = response.body();
					searchSparePartListAdadpter.setList(SparePartsList);
					searchSparePartListAdadpter.notifyDataSetChanged();
				} else {
					Toast.makeText(ServiceActivity.this, "No SpareParts Available", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Call<List<SparePartsResp>> call, Throwable t) {
				// A failure is only logged, so the user sees no message and the adapter keeps
				// whatever it showed before.
				Log.e("SpareListError: ", t.toString());


			}
		});

	}

	/**
	 * Stores listpos before anything else, because later spare calls rely on it. Any exception is
	 * caught and logged, such as a price or quantity that is not a number; fields set after the
	 * failing line then keep their old contents.
	 */
	private void showProductEditDialog(int listpos) {
		try {
			intListPos=listpos;
			productEditDialog.show();
			productEditDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// The line total is recomputed from price times quantity. For example, "250" and "3"
			// give 750. The hidden and grand totals show the stored getTotalprize instead.
			float fPrize = Float.parseFloat(addItemList.get(listpos).getDefaultprize());
			float fCount = Float.parseFloat(addItemList.get(listpos).getQuantity());
			float fAmount = fCount * fPrize;
			// Starts an asynchronous rebuild of the tax spinner. settaxvaluetospinner below is a
			// separate request, and nothing here fixes which of the two finishes first.
			getTaxvalues();

			tvproductname1.setText(addItemList.get(listpos).getProductname());
			eddefaultprize1.setText(setDecimalPoint(fPrize));
			edquantity1.setText(addItemList.get(listpos).getQuantity());
			tvtotalitemprize1.setText(setDecimalPoint(fAmount));
			tvtotalitemprizehidden1.setText(setDecimalPoint(addItemList.get(listpos).getTotalprize()));
			tvgrandtotal1.setText(setDecimalPoint(addItemList.get(listpos).getTotalprize()));
			tvtotalitems1.setText(addItemList.get(listpos).getQuantity());
			float taxAmount = Float.parseFloat(addItemList.get(listpos).getTaxamount());
			tvtaxamount1.setText(setDecimalPoint(taxAmount));
			tvtaxpercentage1.setText(addItemList.get(listpos).getTaxpercentage());
			tvtaxexclusiveamount1.setText(addItemList.get(listpos).getTaxexclusiveamount());
			Log.e("getEnquiryByID","short - "+addItemList.get(listpos).getShortdescription());
			edshortdescription1.setText(addItemList.get(listpos).getShortdescription());
			Log.e("getEnquiryByID","short - "+addItemList.get(listpos).getLongdescription());
			edlongdescription1.setText(addItemList.get(listpos).getLongdescription());
			taxincluedexcludedstring = addItemList.get(listpos).getTaxincludedexcluded();
			taxvalueidstring = addItemList.get(listpos).getTaxvalueid();
			// The spare list in the dialog shows this line's own spareArray.
			selectedSparePatrtsAdapter.setList(addItemList.get(listpos).spareArray);
			selectedSparePatrtsAdapter.notifyDataSetChanged();

			// "1" checks the switch; every other value, including null-free "0", unchecks it.
			if (taxincluedexcludedstring.equals("1")) {
				swtaxincludeexcluded1.setChecked(true);

			} else {
				swtaxincludeexcluded1.setChecked(false);

			}

			// An id of "0" skips the server lookup and shows "0" as the tax amount.
			if (!taxvalueidstring.equals("0")) {
				settaxvaluetospinner(taxvalueidstring);

			} else {
				tvtaxamount1.setText("0");
			}


		} catch (Exception e) {
			Log.e("showProductEditDialog",e.getMessage());
		}
	}

	/**
	 * Does nothing when the line has no spares. When the spare lacks taxamountvalueSpare, the rate
	 * is fetched first, and the form is filled in the callback instead of here.
	 */
	private void assignSaprePartsValuesToEdit() {
		if (addItemList.get(intListPos).spareArray.size() > 0) {
			if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamountvalueSpare == null) {
				spareTaxCallIfTaxNull(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_tax);

			} else {
				// The loop does not stop at the first match, so a repeated value selects the last
				// index. With no match, the spinner and spareTaxSpinnerPos stay as they were.
				for (int i = 0; i < taxSpinnerList.size(); i++) {
					if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamountvalueSpare.equals(taxSpinnerList.get(i))) {
						spareTaxSpinnerPos = i;
						edit_spare_tax_spinner.setSelection(i);
					}
				}
				edit_spare_name_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_name);
				edit_spare_sku_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sku);
				edit_spare_part_code_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_partcode);
				edit_spare_quantity_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).quantity);
				edit_spare_price_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).price);
				edit_spare_mrp_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_mrp);
				edit_spare_tax_amnt_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamount);
				edit_spare_total_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value);
				edit_spare_description_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).sapre_description);
				// Only "1" and "0" change the switch; any other tax_mode leaves it in its previous
				// state.
				if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("1")) {
					edit_spare_tax_taxswitch.setChecked(true);
				} else if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("0")) {
					edit_spare_tax_taxswitch.setChecked(false);
				}
				Log.i("savedDataClck", new Gson().toJson(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value));
			}
		}


	}

	/**
	 * Fetches the rate for spare_tax and selects the spinner entry equal to the first result's
	 * tax_value. It then fills the same fields as assignSaprePartsValuesToEdit. The fetched value
	 * is kept only in calculatedNewSpareTax and not written back to the spare.
	 */
	private void spareTaxCallIfTaxNull(String spare_tax) {
		BaseActivity.apiInterface.getTaxAmountSpare(spare_tax).enqueue(new Callback<List<SpareTaxResp>>() {
			@Override
			public void onResponse(Call<List<SpareTaxResp>> call, final retrofit2.Response<List<SpareTaxResp>> response) {
				// A non-successful response leaves the form untouched. intListPos and
				// selectedSparePosition are read when the response arrives, not when the call was
				// made.
				if (response.isSuccessful()) {
					calculatedNewSpareTax = response.body().get(0).tax_value;
					for (int i = 0; i < taxSpinnerList.size(); i++) {
						if (calculatedNewSpareTax.equals(taxSpinnerList.get(i))) {
							spareTaxSpinnerPos = i;
							edit_spare_tax_spinner.setSelection(i);
						}
					}
					edit_spare_name_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_name);
					edit_spare_sku_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sku);
					edit_spare_part_code_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_partcode);
					edit_spare_quantity_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).quantity);
					edit_spare_price_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).price);
					edit_spare_mrp_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_mrp);
					edit_spare_tax_amnt_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).taxamount);
					edit_spare_total_tv.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value);
					edit_spare_description_et.setText(addItemList.get(intListPos).spareArray.get(selectedSparePosition).sapre_description);
					// The checks run in the opposite order from the non-null branch, but they give
					// the same result.
					if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("0")) {
						edit_spare_tax_taxswitch.setChecked(false);
					} else if (addItemList.get(intListPos).spareArray.get(selectedSparePosition).tax_mode.equals("1")) {
						edit_spare_tax_taxswitch.setChecked(true);
					}
					Log.i("savedDatanull", new Gson().toJson(addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_sale_value));

				}


			}

			@Override
			public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
				Log.e("spareTaxCall: ", "Fail" + t.toString());

			}
		});

	}

	/**
	 * Fetches the company's full tax list again and scans it for the entry whose tax_value_id
	 * equals taxvalueid. It selects that entry and shows its tax_value. For example, a match at
	 * index 2 selects spinner position 3.
	 */
	private void settaxvaluetospinner(final String taxvalueid){
		Log.i("settaxvalueloop",taxvalueid);
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
						Config.LITE_URL_DEFAULT+"GetTaxValue/"+  sessionLite.getliteCompanyid(), new com.android.volley.Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					// jarraytax is shared with getTaxvalues, so whichever response arrives last
					// decides its contents.
					jarraytax = new JSONArray(response);
					int arrlen = jarraytax.length();
					if (arrlen > 0) {
						for (int i = 0; i < arrlen; i++) {
							Log.i("settaxvalueloop",jarraytax.getJSONObject(i).getString("tax_value_id"));
							if(jarraytax.getJSONObject(i).getString("tax_value_id").equals(taxvalueid))
							{
								p=i;
								// the spinner's first entry is "SELECT"
								taxvaluespinner1.setSelection(p+1);
								String taxvaluestring=jarraytax.getJSONObject(i).getString("tax_value");
								tvtaxamount1.setText(""+taxvaluestring);
							}

						}
					} 
				} catch (JSONException e) {
					Log.e("settaxvaluetospinner", e.getMessage());
				}  catch (Exception e) {
					Log.e("settaxvaluetospinner", e.getMessage());
				}

			}
		}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is only logged, so the spinner selection and tvtaxamount1 keep their
				// previous values.
				Log.e("settaxvaluetospinner_error", error.getMessage());

			}
		});

		// The request is tagged "req_login", the same tag that getTaxvalues uses.
		AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");

	}

	/**
	 * Builds the spinner list as "SELECT" followed by each tax_value in response order. This order
	 * is what makes index i in the server array map to spinner position i + 1 in
	 * settaxvaluetospinner.
	 */
	private void getTaxvalues() {
		// taxList is replaced at once, before the request, while the old adapter stays on the
		// spinner until a response arrives.
		taxList = new ArrayList<String>();
		taxList.add("SELECT");
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
						Config.LITE_URL_DEFAULT+"GetTaxValue/"+ sessionLite.getliteCompanyid(), new com.android.volley.Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {
					jarraytax = new JSONArray(response);
					int arrlen = jarraytax.length();
					if (arrlen > 0) {
						for (int i = 0; i < arrlen; i++) {
							taxList.add(jarraytax.getJSONObject(i).getString("tax_value"));

						}

					}
					// A new adapter is created on each call rather than the old one being updated.
					taxadapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_customized_layout, taxList);
					taxadapter.setDropDownViewResource(R.layout.spinner_item);
					taxvaluespinner1.setAdapter(taxadapter);
					taxadapter.notifyDataSetChanged();
				} catch (JSONException e) {
					Log.e("getTaxvalues", e.getMessage());
				} catch (Exception e) {
					Log.e("getTaxvalues", e.getMessage());
				}

			}
		}, new com.android.volley.Response.ErrorListener() {

			// On a network error nothing happens, so the spinner keeps its previous adapter.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");

	}

	/**
	 * Sums getTotalprize for every line, plus the spare_sale_value of each spare on lines whose
	 * quantity is positive. For example, a line totalling 500 with quantity "2" and spares "120.5"
	 * and "30" adds 650.5. A line totalling 200 with quantity "0" and a spare of "80" adds only
	 * 200, giving 850.5 in all.
	 */
	private void setNetamount() {
		float calculatedNetAmount = 0;
		for (int i = 0; i < addItemList.size(); i++) {
			calculatedNetAmount += addItemList.get(i).getTotalprize();
			// spare parts count only for items with a positive quantity
			if (Integer.parseInt(addItemList.get(i).getQuantity()) > 0) {
				for (int j = 0; j < addItemList.get(i).spareArray.size(); j++) {
					String spare_sale = addItemList.get(i).spareArray.get(j).spare_sale_value;
					double spare_sale_value = Double.parseDouble(spare_sale);
					// Each spare value is parsed as a double and narrowed back to float after
					// adding, so large sums lose precision.
					calculatedNetAmount = (float) (calculatedNetAmount + spare_sale_value);
				}


			}
		}
		tvnetamount.setText(setDecimalPoint(calculatedNetAmount));
	}

	/**
	 * Shows the loading views and posts the search body. Company, region and clientPage travel as
	 * separate arguments, and company and user are also repeated inside the body.
	 */
	private void clientsearch(String client_Name_For_Search){
		client_progress.setVisibility(View.VISIBLE);
		clientLoadinglayout.setVisibility(View.VISIBLE);

		EnquiryClientListBody enquiryClientListBody=new EnquiryClientListBody();
		enquiryClientListBody.Client_Name_For_Search=client_Name_For_Search;
		enquiryClientListBody.company_id=String.valueOf(sessionLite.getliteCompanyid());
		enquiryClientListBody.flag="0";
		enquiryClientListBody.limit="0";

		enquiryClientListBody.user_id=String.valueOf(sessionLite.getliteUserid());
		BaseActivity.apiInterface.getEnquiryClientList(String.valueOf(sessionLite.getliteCompanyid()), String.valueOf(sessionLite.getliteRegionid()),clientPage,enquiryClientListBody).enqueue(new Callback<List<EnquiryClientListResp>>() {
			@Override
			public void onResponse(Call<List<EnquiryClientListResp>> call, retrofit2.Response<List<EnquiryClientListResp>> response) {
				if (response.isSuccessful()){

					// Page 0 replaces the list with the response; later pages are appended to it.
					if (clientPage == 0){
						clientSearchList = response.body();
					}else {
						clientSearchList.addAll(response.body());
					}
					// The "nothing to show" text depends on the combined list, so an empty later
					// page does not show it.
					if (clientSearchList.size() == 0){
						client_txtnothingtoshow.setVisibility(View.VISIBLE);
					}else{
						client_txtnothingtoshow.setVisibility(View.GONE);
					}

					ClientListSearchAdapter.setList(clientSearchList);
					ClientListSearchAdapter.notifyDataSetChanged();
					client_progress.setVisibility(View.GONE);
					clientLoadinglayout.setVisibility(View.GONE);
					client_txtnointernet.setVisibility(View.GONE);
				}else{
					Log.e("EnquiryClientSearch: ", "response not success");
					client_txtnointernet.setVisibility(View.VISIBLE);
					client_progress.setVisibility(View.GONE);
					clientLoadinglayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<List<EnquiryClientListResp>> call, Throwable t) {
				Log.e("EnquiryClientSearch: ","onFailure"+t.toString());
				client_txtnointernet.setVisibility(View.VISIBLE);
				client_progress.setVisibility(View.GONE);
				clientLoadinglayout.setVisibility(View.GONE);
			}
		});
	}

	
}
