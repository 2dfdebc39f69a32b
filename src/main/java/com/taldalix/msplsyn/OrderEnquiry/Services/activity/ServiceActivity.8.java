/*
 * Builds and wires the dialog that edits one line item of an order: name, price, quantity,
 * descriptions, tax rate and tax mode, plus the spare parts attached to that line.
 * intEditProductDialog creates the dialog, binds its views to fields and registers every listener.
 * Each listener reads or writes addItemList at index intListPos, so that list and index must be
 * set before the dialog is shown. Tax amount and grand total are worked out from the displayed
 * total price text, the rate picked from jarraytax and the include/exclude switch. Save copies the
 * dialog values back into the row, calls setNetamount and refreshes additemAdapter, while spare
 * rows are recalculated in place inside the row's spareArray.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SelectedSparePatrtsAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered as a spinner listener type, but the tax spinner in the edit dialog
 * gets its own anonymous listener below.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener  {

    Dialog productEditDialog;

    EditText tvproductname1, edshortdescription1, edlongdescription1;
    /**
     * Index into addItemList of the row being edited; the save, tax and spare handlers all read
     * and write addItemList.get(intListPos).
     */
    int intListPos;
    private TextView eddefaultprize1, edquantity1;
    TextView tvtotalitemprize1, tvtotalitems1, tvtaxpercentage1, tvtaxexclusiveamount1, tvtaxamount1, tvgrandtotal1, tvtotalitemprizehidden1;
    ImageView tvinc1, tvdec1;
    TextView tvsave1;
    private Switch swtaxincludeexcluded1;
    private JSONObject jsonObject;
    Spinner taxvaluespinner1;
    /**
     * Tax options backing the tax spinner; spinner position p maps to jarraytax index p - 1
     * because spinner position 0 is a placeholder entry.
     */
    JSONArray jarraytax;
    private JSONArray spareArray;
    /**
     * Holds the tax_value_id of the last spinner choice; the tax switch compares it with "0", so
     * it must be non-null before the switch is toggled.
     */
    String taxid_spinner;
    String taxpercentage, get, activity;
    int i;
    private AdditemAdapter additemAdapter;
    private List<AdditemBean> addItemList;
    private LinearLayout spareSearchLinearLayout;
    private RecyclerView selectedSpareRecyclerView;
    /**
     * Backing list for selectedSparePatrtsAdapter; the click handlers change
     * addItemList.get(intListPos).spareArray and then notify this adapter.
     */
    private List<SparePartsResp> selectedSparePartList;
    private SelectedSparePatrtsAdapter selectedSparePatrtsAdapter;
    private TextView spareNameToSearchTextView;
    private EditText sparePartSearchEditTextInDlg_edtTxt;
    /**
     * Index of the tapped spare row, set before the spare edit dialog is filled and shown.
     */
    private int selectedSparePosition;

    /**
     * Both dialogs are only shown from here, so they must already be created before their triggers
     * can be clicked.
     */
    private Dialog sparePartSearchDlg, services_spare_parts_edit_dialog;

    /**
     * Creates productEditDialog from dialogue_saveneworder and attaches all listeners; calling it
     * again builds a new dialog and replaces every view field with the new dialog's views.
     */
    private void intEditProductDialog() {

        productEditDialog = new Dialog(this);

        productEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        productEditDialog.setContentView(R.layout.dialogue_saveneworder);

        tvproductname1 = (EditText) productEditDialog.findViewById(R.id.tvproductname1);
        eddefaultprize1 = (TextView) productEditDialog.findViewById(R.id.eddefaultprize1);
        edshortdescription1 = (EditText) productEditDialog.findViewById(R.id.edshortdescription1);
        edlongdescription1 = (EditText) productEditDialog.findViewById(R.id.edlongdescription1);
        tvinc1 = (ImageView) productEditDialog.findViewById(R.id.tvinc1);
        edquantity1 = (TextView) productEditDialog.findViewById(R.id.edquantity1);
        tvtotalitemprize1 = (TextView) productEditDialog.findViewById(R.id.tvtotalitemprize1);
        tvtotalitemprizehidden1 = (TextView) productEditDialog.findViewById(R.id.tvhiddentotalitemprize1);
        tvtotalitems1 = (TextView) productEditDialog.findViewById(R.id.tvtotalitems1);
        taxvaluespinner1 = (Spinner) productEditDialog.findViewById(R.id.sptaxspinner1);
        tvtaxamount1 = (TextView) productEditDialog.findViewById(R.id.tvtaxamount1);
        tvtaxpercentage1 = (TextView) productEditDialog.findViewById(R.id.tvtaxpercentage1);
        tvtaxexclusiveamount1 = (TextView) productEditDialog.findViewById(R.id.tvtaxexclusiveamount1);
        swtaxincludeexcluded1 = (Switch) productEditDialog.findViewById(R.id.taxswitch);
        tvgrandtotal1 = (TextView) productEditDialog.findViewById(R.id.tvgrandtotal1);
        tvinc1 = (ImageView) productEditDialog.findViewById(R.id.tvinc1);
        tvdec1 = (ImageView) productEditDialog.findViewById(R.id.tvdec1);
        tvsave1 = (TextView) productEditDialog.findViewById(R.id.tvsave);

        spareSearchLinearLayout = productEditDialog.findViewById(R.id.spareSearchLinearLayout);
        spareNameToSearchTextView = productEditDialog.findViewById(R.id.spareNameToSearchTextView);
        selectedSpareRecyclerView = productEditDialog.findViewById(R.id.selectedSpareRecyclerView);

        // The spare search bar, its label and the selected-spares list are shown or hidden
        // together, based on the isVw_service_spare flag in Utils.
        if(!Utils.getInstance().isVw_service_spare())
        {
            spareSearchLinearLayout.setVisibility(View.GONE);
            spareNameToSearchTextView.setVisibility(View.GONE);
            selectedSpareRecyclerView.setVisibility(View.GONE);
        }
        else {
            spareSearchLinearLayout.setVisibility(View.VISIBLE);
            spareNameToSearchTextView.setVisibility(View.VISIBLE);
            selectedSpareRecyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter is built over selectedSparePartList, while the handlers below modify the
        // current row's spareArray before calling notifyDataSetChanged.
        selectedSparePatrtsAdapter = new SelectedSparePatrtsAdapter(selectedSparePartList);
        selectedSpareRecyclerView.setAdapter(selectedSparePatrtsAdapter);

        // One listener serves several views in a spare row; the clicked view id decides the
        // action, and the checks are independent ifs rather than else-if branches.
        selectedSparePatrtsAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View v, int Position) {
                try {
                    // Tapping the product name area records the position, fills the spare edit
                    // dialog through assignSaprePartsValuesToEdit, then shows it.
                    if (v.getId() == R.id.productnamelinearid) {
                        selectedSparePosition = Position;
                        assignSaprePartsValuesToEdit();
                        services_spare_parts_edit_dialog.show();
                        Log.i("onItemClickSpareInc: ","lin");
                    }
                    if (v.getId() == R.id.tvinc) {
                        Log.i("onItemClickSpareInc: ","inc");
                        // Quantity, MRP and tax rate are stored as strings on the spare model, so
                        // a non-numeric value throws here and is caught by the outer catch, which
                        // only logs it.
                        int tempQty = Integer.parseInt(addItemList.get(intListPos).spareArray.get(Position).quantity);
                        double mspViewValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                        double taxAmount = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                        int newqty = tempQty + 1;
                        // tax mode "0": the tax is added on top of the MRP
                        if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                            mspViewValue += ((mspViewValue * taxAmount) / 100);
                        }
                        // Example: MRP 100, tax 18, mode "0", quantity 2 gives newqty 3, unit
                        // price 100 + 18 = 118 and a sale value of 354.000.
                        double tempSaleVal = mspViewValue * newqty;

                        SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                        model.quantity = (String.valueOf(newqty));
                        // The sale value is kept as text formatted to three decimals; the model
                        // object is changed in place and then set back at the same index.
                        model.spare_sale_value = (String.format("%.3f", tempSaleVal));
                        addItemList.get(intListPos).spareArray.set(Position, model);
                        selectedSparePatrtsAdapter.notifyDataSetChanged();
                    }
                    if (v.getId() == R.id.tvdec) {
                        Log.i("onItemClickSpareInc: ","dec");
                        int quantity = Integer.parseInt(addItemList.get(intListPos).spareArray.get(Position).quantity);

                        // A quantity of 0 is left unchanged, so the count never drops below zero.
                        if (quantity >= 1) {
                            double mspViewValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                            double taxAmount = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                            quantity = quantity - 1;
                            // When the new quantity is 0, tempSaleVal stays 0 and the row shows
                            // 0.000 whatever the tax mode is; for example, quantity 1 with MRP 50
                            // becomes 0 and 0.000.
                            double tempSaleVal = 0;
                            if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                                if (quantity != 0) {
                                    mspViewValue += ((mspViewValue * taxAmount) / 100);
                                    tempSaleVal = mspViewValue * quantity;
                                }
                            } else {
                                if (quantity != 0)
                                    tempSaleVal = mspViewValue * quantity;
                            }

                            SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                            model.quantity = (String.valueOf(quantity));
                            model.spare_sale_value = (String.format("%.3f", tempSaleVal));
                            Log.i("MySaleValItemClick:", String.valueOf(tempSaleVal));
                            addItemList.get(intListPos).spareArray.set(Position, model);
                            selectedSparePatrtsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Positions outside spareArray return here, before the typed-quantity branch
                    // reads the list.
                    if (Position < 0 || Position >= addItemList.get(intListPos).spareArray.size()) return;

                    if (v.getId() == R.id.tvquantity) {
                        // The typed quantity comes from the clicked view's text, trimmed; empty or
                        // non-numeric text throws and is logged by the catch.
                        int quantity = Integer.parseInt(((EditText) v.findViewById(v.getId())).getText().toString().trim());
                        double mspValue = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).spare_mrp);
                        double taxAmount = Double.parseDouble(addItemList.get(intListPos).spareArray.get(Position).taxamountvalueSpare);
                        double saleValue;

                        // As in the increment branch, mode "0" adds the tax percentage to the MRP
                        // before multiplying, and any other mode uses the MRP as it is.
                        if (addItemList.get(intListPos).spareArray.get(Position).tax_mode.equals("0")) {
                            mspValue += ((mspValue * taxAmount) / 100);
                            saleValue = mspValue * quantity;
                        } else {
                            saleValue = mspValue * quantity;
                        }

                        SparePartsResp model = addItemList.get(intListPos).spareArray.get(Position);
                        model.quantity = (String.valueOf(quantity));
                        model.spare_sale_value = (String.format("%.3f", saleValue));
                        // Unlike the increment and decrement branches, this one does not call
                        // notifyDataSetChanged, so the list display is not refreshed here.
                        addItemList.get(intListPos).spareArray.set(Position, model);
                    }
                } catch (Exception e) {
                    Log.e("intEditProductDialog", e.getMessage());
                }
            }
        });

        spareSearchLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sparePartSearchEditTextInDlg_edtTxt.getText().toString() != null) {
                    // The text typed in the search dialog's field is sent to
                    // SaprePartsSearchApiCall, then the search dialog is shown.
                    SaprePartsSearchApiCall(sparePartSearchEditTextInDlg_edtTxt.getText().toString());
                } else SaprePartsSearchApiCall("");
                sparePartSearchDlg.show();
            }
        });

        taxvaluespinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder entry, so choosing it leaves the tax amount, grand
                // total, taxid_spinner and taxpercentage unchanged.
                if (position != 0) {
                    try {
                        // Spinner positions are one ahead of jarraytax indexes because of the
                        // placeholder; a missing key throws JSONException, which is only printed.
                        JSONObject taxvaluejsonobj = jarraytax.getJSONObject(position - 1);
                        taxid_spinner = taxvaluejsonobj.getString("tax_value_id");
                        taxpercentage = taxvaluejsonobj.getString("tax_value");
                        Log.d("vvvvv", taxvaluejsonobj + "hhsh");
                        Log.d("vvvvvv", taxpercentage + "hhsh");
                        float grandtotal = 0;
                        if (swtaxincludeexcluded1.isChecked()) {
                            // Example, tax included at 18% with total 118: tax = 118 - 118 / 1.18
                            // = 18.00 and the grand total stays 118.
                            float totalitemprize = Float.parseFloat(tvtotalitemprize1.getText().toString());

                            // tax included: the tax is taken out of the total, the grand total stays the total
                            float taxamount = Float.valueOf(String.format("%.2f", totalitemprize - (totalitemprize / ((Float.parseFloat(taxpercentage) / 100) + 1))));
                            // The amount is rounded to two places through String.format and parsed
                            // back to a float before display.
                            tvtaxamount1.setText(taxamount + "");

                            grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString());
                            tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                        } else {
                            float totalprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                            // Example, tax excluded at 18% with total 100: tax = 100 * 18 / 100 =
                            // 18.00 and the grand total becomes 118.
                            float Taxall = Float.valueOf(String.format("%.2f", totalprize * Float.parseFloat(taxpercentage) / 100));
                            tvtaxamount1.setText(Taxall + "");
                            grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString()) + Taxall;
                            tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        swtaxincludeexcluded1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                float grandtotal = 0;


                // Recalculation runs only when taxid_spinner is not "0"; taxpercentage must
                // already hold the rate set by a spinner choice.
                if (!taxid_spinner.equals("0")) {
                    if (isChecked) {

                        float totalitemprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        // Same formulas as the spinner listener, so switching mode with total 118
                        // at 18% gives tax 18.00 with grand total 118 when checked, or tax 21.24
                        // with grand total 139.24 when unchecked.
                        float taxamount = Float.valueOf(String.format("%.2f", totalitemprize - (totalitemprize / ((Float.parseFloat(taxpercentage) / 100) + 1))));
                        tvtaxamount1.setText(taxamount + "");
                        grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                    } else {
                        float totalprize = Float.parseFloat(tvtotalitemprize1.getText().toString());
                        float Taxall = Float.valueOf(String.format("%.2f", totalprize * Float.parseFloat(taxpercentage) / 100));
                        tvtaxamount1.setText(Taxall + "");
                        grandtotal = Float.parseFloat(tvtotalitemprize1.getText().toString()) + Taxall;
                        tvgrandtotal1.setText(setDecimalPoint(grandtotal));
                    }
                }
            }
        });

// SAVE Button Product...........................................................

        tvsave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Values are read from the dialog's views as text; only the grand total is
                    // parsed, so an empty or non-numeric grand total throws and is logged, and
                    // then nothing after this point is saved.
                    String edproductname = tvproductname1.getText().toString();
                    String edprize = eddefaultprize1.getText().toString();
                    String edqty = edquantity1.getText().toString();
                    float grandtotal = Float.parseFloat(tvgrandtotal1.getText().toString());
                    String taxid = taxid_spinner;
                    String edshortdescription = edshortdescription1.getText().toString();
                    String edlongdescription = edlongdescription1.getText().toString();

                    // The row at intListPos is updated in place, field by field, before the
                    // adapter is notified.
                    addItemList.get(intListPos).setProductname(edproductname);
                    addItemList.get(intListPos).setDefaultprize(edprize);
                    addItemList.get(intListPos).setQuantity(edqty);
                    addItemList.get(intListPos).setTotalprize(grandtotal);
                    addItemList.get(intListPos).setTaxvalueid(taxid);
                    addItemList.get(intListPos).setShortdescription(edshortdescription);
                    addItemList.get(intListPos).setLongdescription(edlongdescription);
                    Log.e("productEditDialog", "position1" + intListPos);
                    // The include/exclude mode is stored as "1" when the switch is checked and "0"
                    // when it is not.
                    if (swtaxincludeexcluded1.isChecked()) {
                        addItemList.get(intListPos).setTaxincludedexcluded("1");
                    } else {
                        addItemList.get(intListPos).setTaxincludedexcluded("0");
                    }

                    Log.e("productEditDialog", "position2" + intListPos);

                    // The placeholder label "SELECT" is saved as tax percentage "0"; any other
                    // choice saves the spinner item's text as it is.
                    if (taxvaluespinner1.getSelectedItem().toString().equals("SELECT")) {
                        addItemList.get(intListPos).setTaxpercentage("0");
                    } else {
                        addItemList.get(intListPos).setTaxpercentage(taxvaluespinner1.getSelectedItem().toString());
                    }

                    Log.e("productEditDialog", "position3" + intListPos);

                    String taxamountstring = null, taxexclusiveamountstring = "0";
                    // A displayed tax of "0" or "0.0" saves tax 0 with the tax-exclusive amount
                    // equal to the grand total text.
                    if (tvtaxamount1.getText().toString().equals("0") || tvtaxamount1.getText().toString().equals("0.0")) {
                        addItemList.get(intListPos).setTaxamount("0");
                        addItemList.get(intListPos).setTaxexclusiveamount(tvgrandtotal1.getText().toString());
                    } else {
                        taxamountstring = "0";
                        taxexclusiveamountstring = String.valueOf(Float.valueOf((Float.parseFloat(tvgrandtotal1.getText().toString())) - (Float.parseFloat(taxamountstring))));
                        addItemList.get(intListPos).setTaxamount(tvtaxamount1.getText().toString());
                        addItemList.get(intListPos).setTaxexclusiveamount(taxexclusiveamountstring);
                    }
                    Log.e("intEditProductDialog", "taxexclusiveamountstrinng " + taxexclusiveamountstring);
                    // setNetamount runs after the row is updated, and the list adapter is
                    // refreshed before the dialog is dismissed.
                    setNetamount();

                    additemAdapter.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    Log.e("productEditDialog", "position" + intListPos);
                } catch (Exception e) {
                    Log.e("tvSave1", e.getMessage());
                }
            }
        });

// Increment Button Product...........................................................
        tvinc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the quantity text changes here; the totals shown in the dialog are not
                // recalculated by this button.
                int edqty = Integer.parseInt(edquantity1.getText().toString());
                edqty = edqty + 1;

                edquantity1.setText(edqty + "");
            }
        });
// Decrement Button Product...........................................................
        tvdec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int edqty = Integer.parseInt(edquantity1.getText().toString());
                // The decrement stops at 1, so a product line always keeps at least one unit.
                if (edqty > 1) {
                    edqty = edqty - 1;
                    edquantity1.setText(edqty + "");
                }
            }
        });
    }
}
