/*
 * Edits one spare part of an order item in a dialog and keeps its price, tax amount and total
 * consistent. intitEditSparePartsDialog builds the dialog and connects each input to a calculator.
 * The quantity steppers, MRP edits and tax selection run calcSpareValues, which works from
 * quantity times MRP, while the tax switch runs calcSpareTaxOnSwitchToggle, which works from the
 * price already shown. assignTaxValesToSpareTaxSpinner fills the tax spinner asynchronously, and
 * both calculators read the selected spinner entry. The entry being edited is
 * addItemList[intListPos].spareArray[selectedSparePosition]: quantity and tax changes are written
 * into it at once, and Save replaces it with a new object built from the views.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SpareTaxResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdapter;
import com.taldalix.msplsyn.R;
import java.util.List;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Spare parts edit dialog: building its views and listeners, saving a spare part, and
// computing the spare price, tax amount and total from quantity, MRP and the selected tax rate.
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private EditText edit_spare_total_tv,edit_spare_quantity_et;
    private Switch edit_spare_tax_taxswitch;
    private ImageView edit_spare_tvDec1, edit_spare_tvInc1;
    private Button edit_spare_save_btn;
    String get;
    int i;
    /**
     * Tax rate strings in spinner order. Entries whose tax_value is null or empty are left out, so
     * positions here need not match positions in spareTaxList.
     */
    private List<String> taxSpinnerList;
    /**
     * Index into addItemList of the order item whose spares are edited; it must be valid before
     * any listener or Save runs.
     */
    int intListPos;
    float hundred;
    private Dialog services_spare_parts_edit_dialog;
    private Spinner edit_spare_tax_spinner;
    /**
     * The full tax response, kept so a selected rate string can be mapped back to its
     * tax_value_id.
     */
    private List<SpareTaxResp> spareTaxList;
    private EditText edit_spare_name_et, edit_spare_sku_et, edit_spare_part_code_et, edit_spare_mrp_et, edit_spare_description_et;
    private TextView edit_spare_price_et, edit_spare_tax_amnt_tv;
    private ServiceAdapter adapter;
    private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;
    String taxamount;
    private List<AdditemBean> addItemList;
    /**
     * Index into the current item's spareArray of the spare being edited; every model read and
     * write in the dialog goes through it.
     */
    private int selectedSparePosition;
    private SessionLite sessionLite;
    private JSONArray spareArray;
    /**
     * Builds the dialog and looks up every view once. The listeners then work on the shared
     * fields, so intListPos, selectedSparePosition and the tax lists must be ready before the user
     * interacts.
     */
    private void intitEditSparePartsDialog() {
        services_spare_parts_edit_dialog = new Dialog(this);
        services_spare_parts_edit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        services_spare_parts_edit_dialog.setContentView(R.layout.services_spare_parts_edit_dialog);
        services_spare_parts_edit_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edit_spare_name_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_name_et);
        edit_spare_sku_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_sku_et);
        edit_spare_part_code_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_part_code_et);
        edit_spare_price_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_price_et);
        edit_spare_mrp_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_mrp_et);
        edit_spare_tax_spinner = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_spinner);
        edit_spare_description_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_description_et);
        edit_spare_save_btn = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_save_btn);
        edit_spare_tax_taxswitch = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_taxswitch);
        edit_spare_tvDec1 = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tvDec1);
        edit_spare_tvInc1 = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tvInc1);
        edit_spare_quantity_et = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_quantity_et);
        edit_spare_total_tv = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_total_tv);
        edit_spare_tax_amnt_tv = services_spare_parts_edit_dialog.findViewById(R.id.edit_spare_tax_amnt_tv);
        // Steps the quantity down, never below 1: at 1 the click does nothing.
        edit_spare_tvDec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(edit_spare_quantity_et.getText().toString()) > 1) {
                    int dec1Value = Integer.parseInt(edit_spare_quantity_et.getText().toString()) - 1;
                    // setText also fires the quantity watcher, which writes the model and runs
                    // calcSpareValues. The call below then repeats the same calculation on
                    // unchanged inputs, giving the same figures.
                    edit_spare_quantity_et.setText(dec1Value + "");
                    calcSpareValues();
                }
            }
        });
        // Steps the quantity up with no upper bound.
        edit_spare_tvInc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int inc1Value = Integer.parseInt(edit_spare_quantity_et.getText().toString()) + 1;
                edit_spare_quantity_et.setText(inc1Value + "");
                calcSpareValues();
            }
        });
        // Recalculates on every edit of the MRP. Partial text such as an empty field fails to
        // parse inside calcSpareValues, and the previous figures stay in place.
        edit_spare_mrp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calcSpareValues();
            }
        });
        edit_spare_tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Figures are recalculated first, then the chosen rate's id is stored on the model
                // entry.
                calcSpareValues();
                setSpareTax();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Toggling switches between treating the shown price as tax-inclusive and tax-exclusive,
        // recomputing from the current price rather than from quantity times MRP.
        edit_spare_tax_taxswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calcSpareTaxOnSwitchToggle();
            }
        });
        edit_spare_quantity_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is ignored, so clearing the field before typing a new number leaves
                // the model quantity as it was.
                if(charSequence.toString().length()!=0){
                    int enteredNo = Integer.parseInt(charSequence.toString());
                    if (enteredNo >= 0) {
                        // Writes the quantity straight into the list entry and refreshes the
                        // adapter. The list shows the new quantity even if the dialog is closed
                        // without pressing Save.
                        SparePartsResp spareBeans = addItemList.get(intListPos).spareArray.get(selectedSparePosition);
                        spareBeans.quantity = String.valueOf(enteredNo);
                        addItemList.get(intListPos).spareArray.set(selectedSparePosition, spareBeans);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();
                        calcSpareValues();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edit_spare_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh object replaces the entry. Identifiers, minimum price and status are
                // copied from the existing entry, and the editable values come from the dialog's
                // views.
                SparePartsResp spareData = new SparePartsResp();
                spareData.company_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).company_id);
                spareData.price = (edit_spare_price_et.getText().toString());
                spareData.product_index = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).product_index);
                spareData.quantity = (edit_spare_quantity_et.getText().toString());
                spareData.sapre_description = (edit_spare_description_et.getText().toString());
                spareData.spare_created_user_id = (String.valueOf(sessionLite.getliteUserid()));
                spareData.spare_master_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_master_id);
                spareData.spare_min_price = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_min_price);
                spareData.spare_mrp = (edit_spare_mrp_et.getText().toString());
                spareData.spare_name = (edit_spare_name_et.getText().toString());
                spareData.spare_partcode = (edit_spare_part_code_et.getText().toString());
                spareData.spare_sale_value = (edit_spare_total_tv.getText().toString());
                spareData.spare_sku = (edit_spare_sku_et.getText().toString());
                spareData.spare_slave_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_slave_id);
                spareData.spare_status_id = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_status_id);
                // Taken from the existing entry, which setSpareTax updated when the tax rate was
                // selected.
                spareData.spare_tax = (addItemList.get(intListPos).spareArray.get(selectedSparePosition).spare_tax);
                // "1" records that the price was entered tax-inclusive, "0" that tax is added on
                // top.
                if (edit_spare_tax_taxswitch.isChecked()) {
                    spareData.tax_mode = ("1");
                } else {
                    spareData.tax_mode = ("0");
                }
                spareData.taxamount = (edit_spare_tax_amnt_tv.getText().toString());
                // Stores the rate string shown in the spinner alongside its id in spare_tax.
                spareData.taxamountvalueSpare = (String.valueOf(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition())));
                addItemList.get(intListPos).spareArray.set(selectedSparePosition, spareData);
                selectedSparePatrtsAdapter.notifyDataSetChanged();
                services_spare_parts_edit_dialog.dismiss();
                Log.i("savedData: ", new Gson().toJson(spareData));
            }
        });
    }
    /**
     * Maps the selected rate string back to its tax_value_id and stores it on the edited entry.
     * Any failure, such as no selection while the spinner is empty, is only logged.
     */
    private void setSpareTax() {
        try {
            String selectedTax = String.valueOf(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition()));
            SparePartsResp spareData = addItemList.get(intListPos).spareArray.get(selectedSparePosition);
            // Matched by value rather than position because taxSpinnerList skips empty rates. The
            // loop does not stop at a match, so with duplicate values the last one wins.
            for (int i = 0; i < spareTaxList.size(); i++) {
                if (spareTaxList.get(i).tax_value.equals(selectedTax)) {
                    spareData.spare_tax = (spareTaxList.get(i).tax_value_id);
                    addItemList.get(intListPos).spareArray.set(selectedSparePosition,spareData);
                    Log.i("TsetSpareTax: ", "Entered"+spareTaxList.get(i).tax_value);
                }
            }
        } catch (Exception e) {
            Log.e("setSpareTaxfucntion: ", e.toString());
        }
    }
    /**
     * Derives price, tax amount and total from quantity, MRP and the selected rate, with the
     * switch choosing inclusive or exclusive tax. Any parse or lookup failure is caught and
     * logged, and all fields keep their previous values.
     */
    private void calcSpareValues() {
        try {
            // These five parses all must succeed before anything is written. An empty or
            // non-numeric price, tax or total field therefore also stops the recalculation, even
            // though only qty and mrp feed the result.
            float qty = Float.parseFloat(edit_spare_quantity_et.getText().toString());
            float mrp = Float.parseFloat(edit_spare_mrp_et.getText().toString());
            float proce_without_tax = Float.parseFloat(edit_spare_price_et.getText().toString());
            float tax_amnt = Float.parseFloat(edit_spare_tax_amnt_tv.getText().toString());
            float total_value = Float.parseFloat(edit_spare_total_tv.getText().toString());

            // Base amount for both branches, e.g. quantity 2 at MRP 50 gives 100.
            float rate = qty * mrp;
            float taxValue = Float.parseFloat(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition()));

            // Inclusive branch: the total equals rate, and the tax amount is the part of rate
            // above afterTax. Values are shown to two decimals.
            if (edit_spare_tax_taxswitch.isChecked()) {

                float afterTax = rate / ((taxValue / hundred) + 1F);

                Log.i("calcSTaxOnSwchTole", String.valueOf(afterTax));

                String price = String.format("%.2f", rate);
                edit_spare_price_et.setText(price);
                String tax = String.format("%.2f", rate - afterTax);
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format("%.2f", (rate));
                edit_spare_total_tv.setText(total);
            } else {
                // Exclusive branch, to three decimals: rate 100 at 18 gives tax 18.000 and total
                // 118.000, with the price shown as 100.000.
                float calculatedTaxValue = (taxValue * rate) / 100f;
                String price = String.format("%.3f", rate);
                edit_spare_price_et.setText(price);
                String tax = String.format("%.3f", calculatedTaxValue);
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format("%.3f", rate + calculatedTaxValue);
                edit_spare_total_tv.setText(total);
            }
        } catch (Exception e) {
            Log.e("calcSpareValues", e.getMessage());
        }
    }
    /**
     * Recomputes tax and total from the current price field when the switch flips, leaving the
     * price itself unchanged apart from its formatting. Failures are caught and logged, so the
     * fields keep their old text.
     */
    private void calcSpareTaxOnSwitchToggle() {
        try {
            float proce_without_tax = Float.parseFloat(edit_spare_price_et.getText().toString());
            double tax_amnt = Double.parseDouble(edit_spare_tax_amnt_tv.getText().toString());
            double total_value = Double.parseDouble(edit_spare_total_tv.getText().toString());

            float taxValue = Float.parseFloat(taxSpinnerList.get(edit_spare_tax_spinner.getSelectedItemPosition()));

            // Switched on: the price is treated as including tax, so the total equals the price,
            // shown to two decimals.
            if (edit_spare_tax_taxswitch.isChecked()) {

                float afterTax = proce_without_tax / ((taxValue / hundred) + 1F);

                Log.i("calcSTaxOnSwchTole", String.valueOf(afterTax));

                String price = String.format("%.2f", proce_without_tax);
                edit_spare_price_et.setText(price);
                String tax = String.format("%.2f", (double) (proce_without_tax - afterTax));
                edit_spare_tax_amnt_tv.setText(tax);
                String total = String.format("%.2f", (double) (proce_without_tax));
                edit_spare_total_tv.setText(total);
            } else {
                // Switched off: tax is added on top, e.g. price 100.00 at 12 gives tax 12.000 and
                // total 112.000.
                double calculatedTaxValue = (taxValue * proce_without_tax) / 100F;


                double total = proce_without_tax + calculatedTaxValue;
                try {
                    String price = String.format("%.3f", proce_without_tax);
                    edit_spare_price_et.setText(price);
                    String tax = String.format("%.3f", calculatedTaxValue);
                    edit_spare_tax_amnt_tv.setText(tax);
                    String total_val = String.format("%.3f",total);
                    edit_spare_total_tv.setText(total_val);
                }catch (Exception e){
                    Log.e("SpareTaxSwitchToggle", e.getMessage());
                }

            }
        } catch (Exception e) {
            Log.e("SpareTaxSwitchToggle", e.getMessage());
        }
    }
    /**
     * Loads the company's tax rates asynchronously and installs them in the spinner. Until the
     * response arrives, both calculators fail their spinner lookup and change nothing.
     */
    private void assignTaxValesToSpareTaxSpinner() {
        BaseActivity.apiInterface.getTaxSpinnnerData(String.valueOf(sessionLite.getliteCompanyid())).enqueue(new Callback<List<SpareTaxResp>>() {
            @Override
            public void onResponse(Call<List<SpareTaxResp>> call, Response<List<SpareTaxResp>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Keeps the whole body, including entries with empty values, for the id
                        // lookup in setSpareTax.
                        spareTaxList = response.body();
                        for (int i = 0; i < response.body().size(); i++) {
                            // Only non-empty rates are offered, and they are appended to whatever
                            // taxSpinnerList already holds.
                            if (response.body().get(i).tax_value != null && !response.body().get(i).tax_value.equals("")) {
                                taxSpinnerList.add(response.body().get(i).tax_value);


                            }
                        }
                        Log.i("TaxSpinnerSpare: ", String.valueOf(taxSpinnerList.size()));
                        // The adapter is backed by taxSpinnerList itself, so the spinner shows the
                        // list as built above.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, taxSpinnerList);
                        edit_spare_tax_spinner.setAdapter(arrayAdapter);
                    }
                    catch (Exception e){
                        Log.e("asignTax2Spinr", e.toString());
                    }
                }
            }

            // A network failure is only logged, and the spinner stays as it was. A non-successful
            // response is ignored in the same way above.
            @Override
            public void onFailure(Call<List<SpareTaxResp>> call, Throwable t) {
                Log.i("TaxSpinnerSpare: ", "Fail");
            }
        });
    }

}
