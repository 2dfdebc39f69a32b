/*
 * Loads seven service dropdown lists for a company, lets the user pick one file, and uploads that
 * file as Base64 inside a JSON array. Each getDropdownfieldsddN method makes its own call to the
 * same dropdown endpoint, keeps only its own list, shows the first entry's name and id as the
 * default choice and hands the list to its adapter. showFileChooser starts a picker under request
 * code 1, and onActivityResult fills the shared upload fields: encoded data, size, extension,
 * names and timestamp. The two upload methods read those fields when Volley builds the request
 * body, so a file must be picked first. A successful upload stores the returned filename and
 * passes control to an add step.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd2adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd3adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd4adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd5adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd6adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd7adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.Servicedd8adapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.FilePath;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AdapterView.OnItemSelectedListener so the activity itself can be registered as the
 * listener on its dropdown views.
 */
public class ServiceActivity extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * onActivityResult makes both previews visible and puts the same 150 by 150 thumbnail of the
     * picked file in each.
     */
    ImageView imguploadfilepercall, imguploadfilepms;
    /**
     * Each shows the name of the first entry of its list once that list loads.
     */
    TextView txtdd2, txtdd3, txtdd4, txtdd5, txtdd6, txtdd7, txtdd8;

    int i;

    /**
     * Id of the current choice per dropdown; each is set to the first entry's id when its list
     * arrives.
     */
    String dd2id, dd3id, dd4id, dd5id, dd6id, dd7id, dd8id;
    String activity, get;

    private String UserId, CompanyId;
    private SessionLite sessionLite;

    /**
     * Each list is replaced wholesale by the matching field of a response, never appended to.
     */
    List<Dropdownlistresp.DD2> dd2list;
    List<Dropdownlistresp.DD3> dd3list;
    List<Dropdownlistresp.DD4> dd4list;
    List<Dropdownlistresp.DD5> dd5list;
    List<Dropdownlistresp.DD6> dd6list;
    List<Dropdownlistresp.DD7> dd7list;
    List<Dropdownlistresp.DD8> dd8list;

    /**
     * An adapter still null when its response arrives makes setList throw; the catch in that
     * callback only logs it.
     */
    Servicedd2adapter servicedd2adapter;
    Servicedd3adapter servicedd3adapter;
    Servicedd4adapter servicedd4adapter;
    Servicedd5adapter servicedd5adapter;
    Servicedd6adapter servicedd6adapter;
    Servicedd7adapter servicedd7adapter;
    Servicedd8adapter servicedd8adapter;

    /**
     * Rebuilt on every getBody call, so a repeated body build sends one object rather than a
     * growing array.
     */
    JSONArray uploadaaray;
    JSONObject uploadobject, uploadresponseobject;
    /**
     * Filled by onActivityResult and read by getBody; getfilename instead comes from the upload
     * response.
     */
    String selectedfilename, filesizestring, fileencodedstring, originalname, currentdateandtime, getfilename, extstring, attach_uiid;

    /**
     * Fetches the whole dropdown response but keeps only dd2, making its first entry the default
     * selection.
     */
    private void getDropdownfieldsdd2() {
        // Retrofit runs the call asynchronously and on Android delivers these callbacks on the
        // main thread, so views can be updated directly inside them.
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        // body() can be null for a successful response with no content; the
                        // resulting exception lands in the catch below.
                        dd2list = response.body().dd2;
                        for (int i = 0; i < dd2list.size(); i++) {
                        }

                        // An empty list throws IndexOutOfBoundsException here, so the text, id and
                        // adapter keep their earlier state and only a log line results.
                        String getName = dd2list.get(0).name;

                        txtdd2.setText(getName);

                        dd2id = dd2list.get(0).dynamic_dd_service2_id;

                        // setList comes before notifyDataSetChanged so the adapter redraws from
                        // the new list.
                        servicedd2adapter.setList(dd2list);
                        servicedd2adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            // On a network failure nothing changes: the dropdown keeps whatever it showed before.
            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getDropdownfieldsdd2 applied to dd3; it issues a separate request for the same
     * endpoint rather than sharing one response.
     */
    private void getDropdownfieldsdd3() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd3list = response.body().dd3;
                        for (int i = 0; i < dd3list.size(); i++) {
                        }

                        String getName = dd3list.get(0).name;

                        txtdd3.setText(getName);

                        dd3id = dd3list.get(0).dynamic_dd_service3_id;
                        servicedd3adapter.setList(dd3list);
                        servicedd3adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // This is the only dropdown loader that logs under its own tag, which helps
                    // tell its failures apart in the log.
                    Log.e("getDropdownfieldsdd3_error", e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd4: the first entry's name and dynamic_dd_service4_id become the default.
     */
    private void getDropdownfieldsdd4() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd4list = response.body().dd4;
                        for (int i = 0; i < dd4list.size(); i++) {
                        }

                        String getName = dd4list.get(0).name;

                        txtdd4.setText(getName);
                        dd4id = dd4list.get(0).dynamic_dd_service4_id;
                        servicedd4adapter.setList(dd4list);
                        servicedd4adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd5, with dynamic_dd_service5_id as the default id.
     */
    private void getDropdownfieldsdd5() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd5list = response.body().dd5;
                        for (int i = 0; i < dd5list.size(); i++) {
                        }

                        String getName = dd5list.get(0).name;

                        txtdd5.setText(getName);
                        dd5id = dd5list.get(0).dynamic_dd_service5_id;
                        servicedd5adapter.setList(dd5list);
                        servicedd5adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd6; an empty or missing dd6 list ends in the catch with nothing updated.
     */
    private void getDropdownfieldsdd6() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd6list = response.body().dd6;
                        for (int i = 0; i < dd6list.size(); i++) {
                        }
                        String getName = dd6list.get(0).name;

                        txtdd6.setText(getName);
                        dd6id = dd6list.get(0).dynamic_dd_service6_id;
                        servicedd6adapter.setList(dd6list);
                        servicedd6adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow for dd7, with dynamic_dd_service7_id as the default id.
     */
    private void getDropdownfieldsdd7() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd7list = response.body().dd7;
                        for (int i = 0; i < dd7list.size(); i++) {
                        }
                        String getName = dd7list.get(0).name;

                        txtdd7.setText(getName);
                        dd7id = dd7list.get(0).dynamic_dd_service7_id;
                        servicedd7adapter.setList(dd7list);
                        servicedd7adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }

        });
    }

    /**
     * Same flow for dd8, the last of the seven loaders.
     */
    private void getDropdownfieldsdd8() {
        BaseActivity.apiInterface.getDropdownfields(CompanyId).enqueue(new Callback<Dropdownlistresp>() {
            @Override
            public void onResponse(Call<Dropdownlistresp> call, Response<Dropdownlistresp> response) {
                try {
                    if (response.isSuccessful()) {
                        dd8list = response.body().dd8;
                        for (int i = 0; i < dd8list.size(); i++) {
                        }
                        String getName = dd8list.get(0).name;

                        txtdd8.setText(getName);
                        dd8id = dd8list.get(0).dynamic_dd_service8_id;
                        servicedd8adapter.setList(dd8list);
                        servicedd8adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Dropdownlistresp> call, Throwable t) {

            }

        });
    }

    /**
     * Handles two request codes: 1000 only shows a toast, while 1, started by showFileChooser,
     * prepares every field the upload body needs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 1000 produces a toast; any other result for that code is
        // ignored.
        if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(ServiceActivity.this, "Location Service Enabled", Toast.LENGTH_SHORT).show();

                }
            }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; a cancelled pick leaves all upload fields as they were
            // from any earlier pick.
            if (resultCode == -1) {
                try {
                    Uri uri = data.getData();
                    File file = new File(uri.toString());
                    // Keeps the part after the first colon of the URI path;
                    // /document/primary:Pictures/a.jpg gives Pictures/a.jpg. A path with no colon
                    // throws ArrayIndexOutOfBoundsException and the catch logs it.
                    selectedfilename = data.getData().getPath().split(":")[1];
                    String filePath = null;

                    // Below KITKAT filePath stays null, and new File(filePath) then throws
                    // NullPointerException into the catch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        filePath = FilePath.getPath(ServiceActivity.this, uri);
                    }
                    File file2 = new File(filePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
                    imguploadfilepms.setVisibility(View.VISIBLE);
                    imguploadfilepercall.setVisibility(View.VISIBLE);
                    // Scaled to exactly 150 by 150 with filtering off, so the aspect ratio is not
                    // kept.
                    imguploadfilepms.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, false));
                    imguploadfilepercall.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, false));
                    // Size in bytes as a decimal string; a 20480-byte file gives "20480".
                    filesizestring = String.valueOf(file2.length());
                    // Reads and encodes the whole file on the main thread, so large files make
                    // this step slow.
                    fileencodedstring = encodetobase64(file2);
                    // Checks run in the order png, jpeg, jpg and match anywhere in the path;
                    // /x/photo.JPEG yields jpeg.
                    if (filePath.contains(".png") || filePath.contains(".PNG")) {
                        extstring = "png";

                    } else if (filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
                        extstring = "jpeg";

                    } else if (filePath.contains(".jpg") || filePath.contains(".JPG")) {
                        extstring = "jpg";

                    } else {

                        // Only a toast: the steps below still run, and extstring keeps its
                        // previous value, null if nothing matched before.
                        Toast.makeText(ServiceActivity.this, "file format is not supported", Toast.LENGTH_SHORT).show();

                    }

                    // Local time in the device's default locale, to the second; the same string is
                    // reused in the body and in originalname.
                    String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                    currentdateandtime = currentDateTimeString;

                    // Joins the name and extension with a dot; Pictures/a.jpg with extstring jpg
                    // gives Pictures/a.jpg.jpg.
                    attach_uiid = selectedfilename + "." + extstring;

                    // Combines the picked name, the session username and the timestamp with
                    // underscores, in that order.
                    originalname = selectedfilename + "_" + sessionLite.getliteUsername() + "_" + currentdateandtime;

                } catch (Exception e) {
                    Log.e("onActivityResult", e.getMessage());
                }
            }
        }
    }

    /**
     * Opens the system document picker; request code 1 is what onActivityResult matches to process
     * the chosen file.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf",
                "image/jpg",
                "image/jpeg",
                "image/png"};

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        try {
            // createChooser wraps the intent so the user can choose which app handles the pick.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException e) {
            // Reached only when no app can handle ACTION_OPEN_DOCUMENT; no result will arrive in
            // that case.
            Toast.makeText(ServiceActivity.this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the entire file into a byte array, so memory use equals the file size plus the encoded
     * copy.
     */
    private String encodetobase64(File file) {
        String encoded = "";
        try {
            byte[] bytesarray = FileUtils.readFileToByteArray(file);

            // Base64 grows the data by four thirds: a 3000-byte file becomes 4000 characters, and
            // DEFAULT also inserts line breaks every 76 characters.
            encoded = Base64.encodeToString(bytesarray, Base64.DEFAULT);

        } catch (IOException e) {
            // On IOException the trace is printed and the method returns encoded as first
            // initialised, with nothing encoded.
            e.printStackTrace();
        }

        Log.d("Encoded String: ", encoded);
        return encoded;
    }

    /**
     * Posts the prepared file and, when the server answers with a non-empty JSON object, continues
     * to getAddMethod.
     */
    private void getUploadingMethod() {

        // CompanyId and UserId become path segments; CompanyId 5 and UserId 12 give
        // base64uploading_common_for_mob/5/12/2 after the base URL.
        String url = Config.LITE_URL_DEFAULT + "base64uploading_common_for_mob/" + CompanyId + "/" + UserId + "/2";
        Log.d("uploadapi", url);
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty object {} skips the next step silently; a non-empty one without
                    // "filename" throws JSONException, which is logged, and getAddMethod is not
                    // called.
                    uploadresponseobject = new JSONObject(response);
                    if (uploadresponseobject.length() > 0) {
                        getfilename = uploadresponseobject.getString("filename");
                        // getfilename must be set before this call because it holds the server's
                        // name for the uploaded file.
                        getAddMethod();


                    }
                } catch (JSONException jex) {
                    Log.e("Save Enquiry", "JSONException :   " + jex.getMessage());
                } catch (Exception ex) {
                    Log.e("Save Enquiry", "Exception :   " + ex.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user is not told and no retry is made here.
                Log.e("Save Enquiry", "Exception :   " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return null;
            }

            /**
             * Sends the selected file as a one-element JSON array.
             */
            @Override
            public byte[] getBody() {
                // Runs when Volley performs the request, so it reads whatever the file fields hold
                // at that moment, not when the request was queued.
                try {
                    uploadaaray = new JSONArray();
                    uploadobject = new JSONObject();

                    // Every value is sent as a string, including the fixed ids, the status and the
                    // size.
                    uploadobject.put("attach_po_doc_id", "0");
                    uploadobject.put("company_id", CompanyId);
                    uploadobject.put("attach_po_doc_uuid", attach_uiid);
                    uploadobject.put("uploaded_date", currentdateandtime);
                    uploadobject.put("status_id", "1");
                    uploadobject.put("type_id", "1");
                    uploadobject.put("orginal_name", originalname);
                    uploadobject.put("document_size", filesizestring);
                    uploadobject.put("type", extstring);
                    uploadobject.put("data", fileencodedstring);

                    uploadaaray.put(uploadobject);


                } catch (JSONException jex) {

                    Log.d("JSONException", jex.getMessage());

                } catch (Exception ex) {

                    Log.d("Exception", ex.getMessage());
                }
                // Whatever the array holds is sent even after an exception in the try, so a failed
                // put can produce an empty array.
                Log.e("New Enquiry", "Body:   " + uploadaaray.toString());
                Log.d("body", uploadaaray.toString());
                return uploadaaray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Added to the app-wide Volley queue; Volley delivers the listener callbacks on the main
        // thread.
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Builds the same request as getUploadingMethod, but does not log the URL and continues to
     * getAddpercallMethod on success.
     */
    private void getPercallUploadingMethod() {

        String url = Config.LITE_URL_DEFAULT + "base64uploading_common_for_mob/" + CompanyId + "/" + UserId + "/2";
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Same response rule as the other upload: only a non-empty object carrying
                    // "filename" leads on to the next step.
                    uploadresponseobject = new JSONObject(response);
                    if (uploadresponseobject.length() > 0) {
                        getfilename = uploadresponseobject.getString("filename");
                        // Relies on getfilename having just been set from this response.
                        getAddpercallMethod();


                    }
                } catch (JSONException jex) {
                    Log.e("Save Enquiry", "JSONException :   " + jex.getMessage());
                } catch (Exception ex) {
                    Log.e("Save Enquiry", "Exception :   " + ex.getMessage());

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Save Enquiry", "Exception :   " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return null;
            }

            /**
             * Sends the selected file as a one-element JSON array.
             */
            @Override
            public byte[] getBody() {
                // Like the other upload body, this is built at send time from the fields set by
                // the most recent file pick.
                try {
                    uploadaaray = new JSONArray();
                    uploadobject = new JSONObject();

                    uploadobject.put("attach_po_doc_id", "0");
                    uploadobject.put("company_id", CompanyId);
                    uploadobject.put("attach_po_doc_uuid", attach_uiid);
                    uploadobject.put("uploaded_date", currentdateandtime);
                    uploadobject.put("status_id", "1");
                    uploadobject.put("type_id", "1");
                    uploadobject.put("orginal_name", originalname);
                    uploadobject.put("document_size", filesizestring);
                    uploadobject.put("data", fileencodedstring);
                    uploadobject.put("type", extstring);

                    uploadaaray.put(uploadobject);


                } catch (JSONException jex) {

                    Log.d("JSONException", jex.getMessage());

                } catch (Exception ex) {

                    Log.d("Exception", ex.getMessage());
                }
                Log.e("New Enquiry", "Body:   " + uploadaaray.toString());
                Log.d("body", uploadaaray.toString());
                // The JSON array text is sent as UTF-8 bytes.
                return uploadaaray.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Uses the same shared Volley queue, so it runs alongside any other upload already queued.
        AppController.getInstance().addToRequestQueue(request);

    }


}
