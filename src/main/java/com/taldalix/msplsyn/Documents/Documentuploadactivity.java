/*
 * Uploads documents for one enquiry or order and lists the ones already uploaded for it. Reached
 * from the "Uploads" action of the enquiry/order lists (OrderadvancedsearchActivity: client_id,
 * enquiry_id, pagename = the list's mode, function) and of the expected-closure list (client_id,
 * enquiry_id, clientname_checkin).
 *
 * The list comes from the enquiry's detail (GetEnquiryByID, its enquiry_docs), shown with
 * Documentlist_Adapter. A picked file is sent through the common base64 upload
 * (getMobileUploadMethod, the same body the check-out and leave screens send) with
 * attach_po_doc_id set to the enquiry id, which is what ties the stored file to the enquiry; the
 * list is then reloaded.
 */
package com.taldalix.msplsyn.Documents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.Documentlist_Adapter;
import com.taldalix.msplsyn.Common.Model.Documentlistbean;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.FilePath;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Documentuploadactivity extends BaseActivity {

    private static final String TAG = "Documentuploadactivity";
    private static final int PICK_DOCUMENT_REQUEST = 51;
    /**
     * Larger files are refused before encoding: the whole file travels base64-encoded in one
     * request body.
     */
    private static final long MAX_FILE_BYTES = 10L * 1024 * 1024;

    private String clientId;
    private String enquiryId;
    private String clientName;
    private String pageName;
    private String function;
    private String companyId;
    private String userId;

    private final List<Documentlistbean> documentList = new ArrayList<>();
    private Documentlist_Adapter documentlistAdapter;

    private AVLoadingIndicatorView avlProgress;
    private TextView txtClientName, txtEnquiryNo, txtNoDocuments, txtSelectedFile;
    private Button btnChooseFile, btnUpload;

    /**
     * The picked file, kept until it is uploaded or another one is picked; null while none is.
     */
    private FilePath.PickedFile selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_upload);

        Intent intent = getIntent();
        clientId = intent.getStringExtra("client_id");
        enquiryId = intent.getStringExtra("enquiry_id");
        clientName = intent.getStringExtra("clientname_checkin");
        pageName = intent.getStringExtra("pagename");
        function = intent.getStringExtra("function");
        Log.i(TAG, "onCreate: enquiry " + enquiryId + ", client " + clientId + ", page " + pageName + ", function " + function);

        companyId = String.valueOf(sessionLite.getliteCompanyid());
        userId = String.valueOf(sessionLite.getliteUserid());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The order lists pass their mode ("orderlist", "orderlist_fromclient", ...) as the
            // page name.
            boolean isOrder = pageName != null && pageName.toLowerCase(Locale.ROOT).contains("order");
            getSupportActionBar().setTitle(isOrder ? "Order Documents" : "Enquiry Documents");
        }

        avlProgress = findViewById(R.id.id_doc_progressbar);
        txtClientName = findViewById(R.id.id_doc_client_name_txt);
        txtEnquiryNo = findViewById(R.id.id_doc_enquiry_no_txt);
        txtNoDocuments = findViewById(R.id.id_doc_no_documents_txt);
        txtSelectedFile = findViewById(R.id.id_doc_selected_file_txt);
        btnChooseFile = findViewById(R.id.id_doc_choose_btn);
        btnUpload = findViewById(R.id.id_doc_upload_btn);

        RecyclerView documentRecyclerView = findViewById(R.id.id_doc_recycler_view);
        documentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        documentRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        documentlistAdapter = new Documentlist_Adapter(this, documentList);
        documentRecyclerView.setAdapter(documentlistAdapter);

        txtClientName.setText(clientName == null ? "" : clientName);
        txtEnquiryNo.setText("Enquiry no: " + (enquiryId == null ? "" : enquiryId));
        clearSelectedFile();

        btnChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDocument();
            }
        });

        if (enquiryId == null || enquiryId.isEmpty() || enquiryId.equals("0")) {
            Toast.makeText(this, "No enquiry selected", Toast.LENGTH_SHORT).show();
            btnChooseFile.setEnabled(false);
            txtNoDocuments.setVisibility(View.VISIBLE);
            return;
        }
        getDocuments();
    }

    /**
     * Loads the enquiry's detail for its uploaded documents, and the client's name when the caller
     * did not pass it.
     */
    private void getDocuments() {
        avlProgress.setVisibility(View.VISIBLE);
        Call<EnqByIdResp> call = apiInterface.getDetailsbyID(enquiryId);
        call.enqueue(new Callback<EnqByIdResp>() {
            @Override
            public void onResponse(Call<EnqByIdResp> call, Response<EnqByIdResp> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        EnqByIdResp resp = response.body();
                        if ((clientName == null || clientName.isEmpty()) && resp.enquiry != null && resp.enquiry.client_name != null) {
                            clientName = resp.enquiry.client_name;
                            txtClientName.setText(clientName);
                        }
                        if (resp.enquiry != null && "2".equals(resp.enquiry.enq_type_id)) {
                            txtEnquiryNo.setText("Order no: " + enquiryId);
                        }
                        documentList.clear();
                        if (resp.enquiry_docs != null) {
                            // The documents arrive untyped; Gson hands each object over as a map.
                            for (Object doc : resp.enquiry_docs) {
                                if (doc instanceof Map) {
                                    Map<?, ?> map = (Map<?, ?>) doc;
                                    String uuid = value(map.get("attach_po_doc_uuid"));
                                    if (!uuid.isEmpty()) {
                                        documentList.add(new Documentlistbean(value(map.get("attach_po_doc_id")), uuid, value(map.get("uploaded_date"))));
                                    }
                                }
                            }
                        }
                        documentlistAdapter.notifyDataSetChanged();
                        txtNoDocuments.setVisibility(documentList.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        Log.e(TAG, "getDocuments: " + e.getMessage());
                    }
                } else {
                    Log.i(TAG, "getDocuments: Not Success " + response.code());
                    txtNoDocuments.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<EnqByIdResp> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                txtNoDocuments.setVisibility(View.VISIBLE);
                Log.e(TAG, "getDocuments: onFailure " + t.getMessage());
            }
        });
    }

    private String value(Object o) {
        if (o == null) {
            return "";
        }
        String v = String.valueOf(o);
        // Gson reads JSON numbers of an untyped object as doubles: 12 arrives as 12.0.
        if (o instanceof Double && v.endsWith(".0")) {
            v = v.substring(0, v.length() - 2);
        }
        return v;
    }

    private void showFileChooser() {
        String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-excel",
                "application/pdf",
                "image/jpg",
                "image/jpeg",
                "image/png"};
        FilePath.chooseFile(this, mimetypes, "Select a File to Upload", PICK_DOCUMENT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_DOCUMENT_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            readSelectedFile(data.getData());
        }
    }

    private void readSelectedFile(Uri uri) {
        try {
            FilePath.PickedFile file = FilePath.readPickedFile(this, uri, "document");
            if (file.bytes.length == 0) {
                Toast.makeText(this, "The file is empty", Toast.LENGTH_SHORT).show();
                return;
            }
            if (file.bytes.length > MAX_FILE_BYTES) {
                Toast.makeText(this, "The file is larger than 10 MB", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedFile = file;
            txtSelectedFile.setText(file.name + " (" + (file.bytes.length / 1024 + 1) + " KB)");
            btnUpload.setEnabled(true);
        } catch (Exception e) {
            Log.e(TAG, "readSelectedFile: " + e.getMessage());
            Toast.makeText(this, "Could not read the file", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearSelectedFile() {
        selectedFile = null;
        txtSelectedFile.setText("");
        btnUpload.setEnabled(false);
    }

    private void uploadDocument() {
        if (selectedFile == null) {
            Toast.makeText(this, "Choose a file first", Toast.LENGTH_SHORT).show();
            return;
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        String extension = selectedFile.extension;
        List<MobileUploadMethodBody> uploadBodies = new ArrayList<>();
        uploadBodies.add(selectedFile.toUploadBody(enquiryId, companyId,
                "enquiry_" + enquiryId + "_" + stamp + (extension.isEmpty() ? "" : "." + extension)));

        btnUpload.setEnabled(false);
        avlProgress.setVisibility(View.VISIBLE);
        Call<MobileUploadMethodResp> call = apiInterface.getMobileUploadMethod(companyId, userId, uploadBodies);
        call.enqueue(new Callback<MobileUploadMethodResp>() {
            @Override
            public void onResponse(Call<MobileUploadMethodResp> call, Response<MobileUploadMethodResp> response) {
                avlProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().filename != null) {
                    Log.i(TAG, "uploadDocument: stored as " + response.body().filename);
                    Toast.makeText(Documentuploadactivity.this, "File Uploaded", Toast.LENGTH_SHORT).show();
                    clearSelectedFile();
                    getDocuments();
                } else {
                    btnUpload.setEnabled(true);
                    Log.i(TAG, "uploadDocument: Not Success " + response.code());
                    Toast.makeText(Documentuploadactivity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MobileUploadMethodResp> call, Throwable t) {
                avlProgress.setVisibility(View.GONE);
                btnUpload.setEnabled(true);
                Log.e(TAG, "uploadDocument: onFailure " + t.getMessage());
                Toast.makeText(Documentuploadactivity.this, "Uploaded Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
