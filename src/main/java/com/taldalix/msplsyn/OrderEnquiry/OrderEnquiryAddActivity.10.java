package com.taldalix.msplsyn.OrderEnquiry;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.msplsyn.Common.Adapters.AdditemAdapter;
import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.RecyclerItemTouchHelper;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderEnquiryAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String TAG = OrderEnquiryAddActivity.class.getSimpleName();
    private String currentdate;
    private String enquirystatusidvalue;
    Calendar dateTime = Calendar.getInstance();
    private String taxid_spinner = "";
    int i;
    private AdditemBean a;
    private Dialog productEditDialog;
    private Switch swtaxincludeexcluded1;
    private ImageView tvinc1, tvdec1;
    private int intListPos;
    private EditText edshortdescription1, edlongdescription1;
    private EditText tvproductname1, edfollowupdate, edfollowuptime;
    private TextView eddefaultprize1, edquantity1,
            tvgrandtotal1, tvtotalitemprize1,
            tvtotalitemprizehidden1, tvtaxpercentage1,
            tvtaxexclusiveamount1;
    private Spinner taxvaluespinner1;
    private TextView tvtotalitems1, tvtaxamount1, tvsave1, tvsalesdate, txtExpClosure, tenderDateTxtVw;
    private AdditemAdapter additemAdapter;
    private List<AdditemBean> addItemList;
    private List<ServiceStatusListResp> statusRespList;
    private List<AdditemBean> deletedItemList = new ArrayList<>();
    private List<AdditemBean> adapterdatalist;
    private String enquirystatus_masterid_spinner;

    private float total_tax;

    private float total_sale_value;
    private String Companyid;
    private List<EnquiryAddBody.Product> productListForEnquiry;
    private MediaRecorder mediaRecorder;
    private Uri recordedUri;
    private MediaPlayer mediaPlayer;
    private SeekBar seekbar;
    private final Handler seekHandler = new Handler();
    private String filename;
    Runnable runnable;
    private  boolean isEdit = false;
    DatePickerDialog.OnDateSetListener tenderDatePicker;

    /**
     * Converts a date from dd-MM-yyyy to yyyy-MM-dd, for example "05-11-2023" becomes
     * "2023-11-05". Returns an empty string when the input cannot be parsed or is null, so callers
     * must treat "" as a failed conversion.
     */
    private String reverseDate(String dateToRev) {
        String strResultDate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = originalFormat.parse(dateToRev);
            strResultDate = targetFormat.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();

        } catch (Exception ex) {
            Log.e("reverseDate ", ex.getMessage());
        }
        return strResultDate;
    }

    /**
     * Returns true when the follow-up date is today or later. Enquiries whose status master id is
     * "4" skip the check entirely. The comparison is strict, so a follow-up on the same day as
     * currentdate passes. Any parse failure, including an empty field, leaves the result false.
     * The field's error is cleared first so a stale message does not survive a passing check.
     */
    private boolean checkFollowupDate() {
        boolean dateGreater = true;
        // Throws if no status has been chosen yet, because the spinner id is dereferenced without
        // a null check.
        if (enquirystatus_masterid_spinner.equals("4")) {
            return dateGreater;
        }
        // an unparsable date counts as invalid
        dateGreater = false;
        String fdate = edfollowupdate.getText().toString();
        edfollowupdate.setError(null);
        try {
            Date dt_followupdate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(fdate);
            Date dt_currentdate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(currentdate);
            long diff = dt_currentdate.getTime() - dt_followupdate.getTime();
            Log.e("checkFollowupDate ", String.valueOf(Math.abs(diff)));
            // Only the sign of the difference matters; diff itself is logged and not used for the
            // decision.
            if (dt_currentdate.getTime() > dt_followupdate.getTime()) {
                edfollowupdate.setError("Change Follow up Date");
                dateGreater = false;
            } else {
                dateGreater = true;
            }
        } catch (ParseException ex) {
            Log.e("checkFollowupDate ", ex.getMessage());
        } catch (Exception ex) {
            Log.e("checkFollowupDate ", ex.getMessage());

        }
        return dateGreater;
    }

    /**
     * Looks up the enquiry_status_id whose master id is "3". If several entries match, the last
     * one wins. If none match, or the list is null, the result is "0".
     */
    private String getenquirystatusid() {
        enquirystatusidvalue = "0";
        try{
            for (int i = 0; i < statusRespList.size(); i++) {
                if (statusRespList.get(i).enquiry_master_id.equals("3")) {
                    enquirystatusidvalue = statusRespList.get(i).enquiry_status_id;
                }
            }
        }catch (Exception ignored){

        }
        return enquirystatusidvalue;
    }

    /**
     * Builds productListForEnquiry from the items, adding Product entries to it. deletedItemList
     * is appended to addItemList first, so removed rows are sent as well. This also changes
     * addItemList itself, so each call adds the deleted rows again. total_tax and total_sale_value
     * are never reset here and keep growing across calls.
     */
    private void getAdapterData() {
        adapterdatalist = new ArrayList<>();
        adapterdatalist = additemAdapter.getClist();
        addItemList.addAll(deletedItemList);
        for (int i = 0; i < addItemList.size(); i++) {
            try {

                a = addItemList.get(i);
                EnquiryAddBody.Product enquiryaddproduct = new EnquiryAddBody.Product();
                // When editing, the existing product row id is kept so that the row is updated
                // rather than inserted. New enquiries send "0" for both ids.
                if (isEdit) {
                    enquiryaddproduct.enquiry_products_id = a.getEnquiryproductsid();
                } else {
                    enquiryaddproduct.enquiry_products_id = "0";
                    enquiryaddproduct.enquiry_id = "0";
                }
                enquiryaddproduct.product = a.getProductname();
                enquiryaddproduct.product_id = a.getProductid();
                enquiryaddproduct.quantity = a.getQuantity();
                enquiryaddproduct.rate = a.getDefaultprize();
                // Quantity and rate are stored as strings. A non-numeric value throws here, and
                // the catch below then skips only this item.
                enquiryaddproduct.price = String.valueOf(Float.valueOf(a.getQuantity()) * Float.valueOf(a.getDefaultprize()));
                enquiryaddproduct.tax = a.getTaxvalueid();
                enquiryaddproduct.tax_mode = a.getTaxincludedexcluded();
                enquiryaddproduct.taxamountvalue = a.getTaxpercentage();
                float totalprize = (Float.valueOf(a.getQuantity()) * Float.valueOf(a.getDefaultprize()));
                float taxamount = 0f;
                // Tax mode "0"/"false" means tax is added on top of the price. For example, 2 × 50
                // = 100 at 18% gives 18.
                if (a.getTaxincludedexcluded().equals("0") || a.getTaxincludedexcluded().equals("false")) {
                    taxamount = (totalprize * Float.parseFloat(a.getTaxpercentage()) / 100);
                    enquiryaddproduct.TaxAmount = String.valueOf(taxamount);
                } else if (a.getTaxincludedexcluded().equals("1") || a.getTaxincludedexcluded().equals("true")) {
                    float tamount = totalprize - (totalprize) / (1 + Float.parseFloat(a.getTaxpercentage()) / 100);
                    taxamount = tamount;
                    enquiryaddproduct.TaxAmount = String.valueOf(taxamount);
                }
                total_tax += taxamount;
                // The sale value comes from the stored total price and is not recomputed from
                // quantity and rate.
                total_sale_value += a.getTotalprize();
                Log.e("total_tax", " " + total_tax);
                Log.e("total_sale_value", " " + total_sale_value);

                enquiryaddproduct.tax_exclusive_rateamount = a.getTaxexclusiveamount();
                enquiryaddproduct.sale_value = String.valueOf(a.getTotalprize());
                enquiryaddproduct.status_id = a.getStatus_id();
                enquiryaddproduct.company_id = Companyid;
                enquiryaddproduct.returned = "0";
                enquiryaddproduct.serial_num = a.getShortdescription();
                enquiryaddproduct.primary_unit_id = "0";
                enquiryaddproduct.unit_name = "";
                enquiryaddproduct.split_enq_prdt = "0";
                enquiryaddproduct.long_description = a.getLongdescription();

                productListForEnquiry.add(enquiryaddproduct);
            } catch (Exception e) {
                Log.e(TAG, "getAdapterData: " + e.toString());
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The minimum date is set one second before now so that today stays selectable while past days
     * are blocked.
     */
    private void updateClosureDate() {
        DatePickerDialog dtpd = new DatePickerDialog(this, dtExpClosure, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }

    private void updateLabelExpClosure() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txtExpClosure.setText(sdf.format(dateTime.getTime()));

    }


    private void updateDate() {
        DatePickerDialog dtpd = new DatePickerDialog(this, d, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }

    private void updateDates() {

        DatePickerDialog dtpd = new DatePickerDialog(this, dforinvoice, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        dtpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dtpd.show();
    }


    /**
     * Unlike the other pickers, this one has no minimum date, so past tender dates are allowed.
     */
    private void updateTenderDate() {

        DatePickerDialog dtpd = new DatePickerDialog(this, tenderDatePicker, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));

        dtpd.show();


    }

    /**
     * A 12-hour picker, which matches the hh:mm a label written by updateTimePlace.
     */
    private void updateTime() {
        new TimePickerDialog(this, t, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
    }

    /**
     * The label uses a fixed dd-MM-yyyy pattern with Locale.US. checkFollowupDate and reverseDate
     * parse this same pattern.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edfollowupdate.setText(sdf.format(dateTime.getTime()));
    }

    private void updateLabels() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvsalesdate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Locale.ENGLISH keeps the AM/PM marker in English regardless of the device language.
     */
    private void updateTimePlace() {
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        edfollowuptime.setText(sdf.format(dateTime.getTime()));
    }

    private void updateTenderDateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tenderDateTxtVw.setText(sdf.format(dateTime.getTime()));
    }

    public boolean checkGPSConnection() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * On API levels above Q, the output path is resolved from recordedUri through the content
     * resolver; on older levels the plain filename is used. If prepare fails, the error is logged
     * and the recorder is left created but not started.
     */
    private void startRecording() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mediaRecorder.setOutputFile(String.valueOf(getRealPathFromURI(this, recordedUri)));
            } else {
                mediaRecorder.setOutputFile(filename);
            }
            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (IOException e) {
            errorLogs(TAG, "startRecording", "start Recording failed" + e.toString());
        }
    }

    /**
     * stop() throws a RuntimeException when nothing was captured. That exception is logged, and
     * release still runs so the recorder is always freed.
     */
    private void stopRecording() {


        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("voiceRecordinglog", "stop recording failed" + e.toString());


        }
        mediaRecorder.release();
        mediaRecorder = null;

    }

    /**
     * Reads the DATA column of the first row. The cursor is closed in finally even when the lookup
     * throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * The file source follows the same API-level split as startRecording so that playback reads
     * the file that was recorded.
     */
    public void startPlaying() {
        mediaPlayer = new MediaPlayer();
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mediaPlayer.setDataSource(getRealPathFromURI(this, recordedUri));
            } else {
                mediaPlayer.setDataSource(filename);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The seek updater is posted with no delay. The seekbar maximum is the duration in
            // milliseconds.
            seekHandler.postDelayed(runnable, 0);
            seekbar.setMax(mediaPlayer.getDuration());
            Toast.makeText(OrderEnquiryAddActivity.this, "media play started", Toast.LENGTH_SHORT)
                    .show();
        } catch (IOException e) {
            Log.e("voiceaudiovoice", "prepare() failed" + e.toString());
        }
    }


    /**
     * Callbacks are removed before the player is released so the updater does not touch a released
     * player.
     */
    public void stopPlaying() {
        try {
            seekHandler.removeCallbacks(runnable);
            seekbar.setProgress(0);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(OrderEnquiryAddActivity.this, "Media play stopped", Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the dialog that edits the item at intListPos. The handlers below write the edits back
     * into addItemList.
     */
    private void intEditProductDialog() {

        productEditDialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        productEditDialog.requestWindowFeature(1);
        productEditDialog.setContentView(R.layout.dialogue_saveneworder);

        tvproductname1 = productEditDialog.findViewById(R.id.tvproductname1);
        eddefaultprize1 = productEditDialog.findViewById(R.id.eddefaultprize1);
        edshortdescription1 = productEditDialog.findViewById(R.id.edshortdescription1);
        edlongdescription1 = productEditDialog.findViewById(R.id.edlongdescription1);
        edquantity1 = productEditDialog.findViewById(R.id.edquantity1);
        tvtotalitemprize1 = productEditDialog.findViewById(R.id.tvtotalitemprize1);

        tvtotalitemprizehidden1 = productEditDialog.findViewById(R.id.tvhiddentotalitemprize1);
        tvtotalitems1 = productEditDialog.findViewById(R.id.tvtotalitems1);
        taxvaluespinner1 = productEditDialog.findViewById(R.id.sptaxspinner1);
        tvtaxamount1 = productEditDialog.findViewById(R.id.tvtaxamount1);
        tvtaxpercentage1 = productEditDialog.findViewById(R.id.tvtaxpercentage1);
        tvtaxexclusiveamount1 = productEditDialog.findViewById(R.id.tvtaxexclusiveamount1);
        swtaxincludeexcluded1 = productEditDialog.findViewById(R.id.taxswitch);
        tvgrandtotal1 = productEditDialog.findViewById(R.id.tvgrandtotal1);
        tvinc1 = productEditDialog.findViewById(R.id.tvinc1);
        tvdec1 = productEditDialog.findViewById(R.id.tvdec1);
        tvsave1 = productEditDialog.findViewById(R.id.tvsave);


        tvsave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String dproductname1 = tvproductname1.getText().toString();
                    String dprize1 = eddefaultprize1.getText().toString();
                    String dquantity = edquantity1.getText().toString();
                    String dgrandtotal = tvgrandtotal1.getText().toString();
                    // The grand total must be numeric. Otherwise the whole save is aborted by the
                    // catch and the dialog stays open.
                    float totalitemprice = Float.parseFloat(dgrandtotal);
                    String dtaxidvaue = taxid_spinner;
                    String dshortdescription = edshortdescription1.getText().toString();
                    String dlongdescription = edlongdescription1.getText().toString();
                    addItemList.get(intListPos).setProductname(dproductname1);
                    addItemList.get(intListPos).setDefaultprize(dprize1);
                    addItemList.get(intListPos).setQuantity(dquantity);
                    addItemList.get(intListPos).setTotalprize(totalitemprice);
                    addItemList.get(intListPos).setTaxvalueid(dtaxidvaue);
                    addItemList.get(intListPos).setShortdescription(dshortdescription);
                    addItemList.get(intListPos).setLongdescription(dlongdescription);

                    // The switch is stored as "1"/"0", the same values getAdapterData checks for
                    // the tax mode.
                    if (swtaxincludeexcluded1.isChecked()) {
                        addItemList.get(intListPos).setTaxincludedexcluded("1");
                    } else {
                        addItemList.get(intListPos).setTaxincludedexcluded("0");
                    }
                    // "SELECT" is the spinner placeholder and is stored as a 0% rate.
                    if (taxvaluespinner1.getSelectedItem().toString().equals("SELECT")) {
                        addItemList.get(intListPos).setTaxpercentage("0");
                    } else {
                        addItemList.get(intListPos).setTaxpercentage(taxvaluespinner1.getSelectedItem().toString());
                    }
                    String taxexclusiveamountstrinng = "0";
                    // A tax amount displayed as "0" or "0.0" counts as no tax.
                    if (!tvtaxamount1.getText().toString().equals("0") && !tvtaxamount1.getText().toString().equals("0.0")) {
                        taxexclusiveamountstrinng = String.valueOf(Float.valueOf(Float.parseFloat(tvgrandtotal1.getText().toString()) - Float.parseFloat("0")));
                        addItemList.get(intListPos).setTaxamount(tvtaxamount1.getText().toString());
                        addItemList.get(intListPos).setTaxexclusiveamount(taxexclusiveamountstrinng);
                    } else {
                        addItemList.get(intListPos).setTaxamount("0");
                        addItemList.get(intListPos).setTaxexclusiveamount(tvgrandtotal1.getText().toString());
                    }
                    Log.e("intEditProductDialog", "taxexclusiveamountstrinng " + taxexclusiveamountstrinng);
                    // Totals are recomputed before the adapter refresh so the list and the totals
                    // agree.
                    setNetamount();
                    additemAdapter.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    Log.e("productEditDialog", "position" + intListPos);
                } catch (Exception ex) {
                    Log.e("tvSave1", ex.getMessage());
                }


            }
        });
        tvinc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int intcount = Integer.parseInt(edquantity1.getText().toString()) + 1;
                    edquantity1.setText("" + intcount);
                } catch (Exception e) {
                    Log.e(TAG, "tvinc1_onClick: " + e.getMessage());
                }
            }
        });


        // Quantity never drops below 1. A non-numeric value is logged and the quantity is left
        // unchanged.
        tvdec1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int quantityValue = Integer.parseInt(edquantity1.getText().toString());
                    if (quantityValue > 1) {
                        int intcount = Integer.parseInt(edquantity1.getText().toString()) - 1;
                        edquantity1.setText("" + intcount);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "tvdec1_onClick: " + e.getMessage());
                }
            }
        });
    }
}
