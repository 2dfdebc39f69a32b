/*
 * Lists the files of the folder whose id arrives in the "master_ID" extra. On a tap it downloads
 * that file into the app's external files directory and then opens it in a viewer or shares it.
 * The click handler stores the file names and whether the share icon was tapped in fields, and
 * downloadFile copies them when it starts, so each download keeps the values of the tap that
 * started it. A download starts only once storage permission is held; without it the tap just
 * requests permission. Sharing also posts a history record built from the session user and company
 * and the client and enquiry ids held in Utils.
 */
package com.taldalix.msplsyn.Documents;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFilesActivity extends BaseActivity {

    RecyclerView uploadFilesRecyclerView;
    List<UploadFilesModel> uploadFilesList;
    UploadFilesAdapter uploadFilesAdapter;
    /**
     * Set on each tap from the tapped row; insertHistory sends them as the saved and uploaded
     * names.
     */
    String saved_file_name;
    String upload_file_name;
    /**
     * Kept as strings and parsed with Integer.parseInt in insertHistory, so they must hold decimal
     * integers or the parse throws.
     */
    String client_id;
    String enquiry_id;
    /**
     * True when the share icon was tapped; downloadFile copies it to choose between sharing and
     * viewing.
     */
    boolean bShare = false;
    SessionLite sessionLite;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns true when every permission in PERMISSIONS is granted. Below API 23 permissions are
     * granted at install, so the loop is skipped and true is returned.
     */
    private static boolean hasPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                // The files live in the app's own folder; from Android 13 the storage permissions
                // are never granted, and that folder needs none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE")) {
                    continue;
                }
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_files);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Document View");
        }

        sessionLite = new SessionLite(this);

        client_id = Utils.getInstance().client_id;
        enquiry_id = Utils.getInstance().enquiry_id;

        uploadFilesList = new ArrayList<>();
        uploadFilesRecyclerView = findViewById(R.id.upload_files_recycler_view);

        uploadFilesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        uploadFilesRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is attached at once with an empty list so the RecyclerView has an adapter
        // before the server responds; getUploadFiles swaps in the real list later.
        uploadFilesAdapter = new UploadFilesAdapter(this, uploadFilesList);
        uploadFilesRecyclerView.setAdapter(uploadFilesAdapter);
        uploadFilesAdapter.setOnItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    // The adapter sends both row taps and share-icon taps to this one listener,
                    // and the clicked view's id is the only thing that tells them apart.
                    if (view.getId() == R.id.file_share_img)
                        bShare = true;
                    else
                        bShare = false;

                    String fileName = uploadFilesList.get(pos).getUploadFileName();
                    Log.e("uploadFileName", fileName);
                    saved_file_name = uploadFilesList.get(pos).getSavedFileName();
                    upload_file_name = fileName;

                    // Without permission this tap only asks for it, and downloadFile is not called
                    // on this path.
                    if (hasPermissions(UploadFilesActivity.this)) {
                        downloadFile(fileName);
                    } else {
                        requestStoragePermission();
                    }
                } catch (Exception e) {
                    Log.e("SHARE", "getFileResponse " + e.getMessage());
                }
            }
        });

        String masterID = getIntent().getStringExtra("master_ID");
        getUploadFiles(masterID);

    }

    private void requestStoragePermission() {
        // Request code handed back with the permission result so a result handler can tell which
        // request it was.
        int STORAGE_PERMISSION_CODE = 234;
        if (!hasPermissions(UploadFilesActivity.this)) {
            ActivityCompat.requestPermissions(UploadFilesActivity.this, PERMISSIONS,
                    STORAGE_PERMISSION_CODE);
        }
    }

    private void getUploadFiles(String masterID) {

        // The response list replaces the field and is handed to the adapter, so the click handler
        // and the adapter index the same list object by position.
        apiInterface.getUploadFiles(masterID).enqueue(new Callback<List<UploadFilesModel>>() {
            @Override
            public void onResponse(Call<List<UploadFilesModel>> call, Response<List<UploadFilesModel>> response) {
                uploadFilesList = response.body();
                uploadFilesAdapter.setUploadFilesList(uploadFilesList);
                // Redraws every row, because setUploadFilesList only swaps the reference.
                uploadFilesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<UploadFilesModel>> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });

    }

    private void downloadFile(String uploadFileName) {

        final boolean share = bShare;
        final String savedFileName = saved_file_name;
        try {
            String localPath = this.getExternalFilesDir(null).getAbsolutePath();
            // Downloads go into a crmlite_files subfolder; mkdir returns false when the folder
            // already exists, and that result is ignored.
            File fileDirectory = new File(localPath, "crmlite_files");
            fileDirectory.mkdir();
            // The local path is checked before any request is sent. A name such as "../x" makes
            // resolveInside throw, and the outer catch logs it so nothing is downloaded.
            File fileCreated = resolveInside(fileDirectory, uploadFileName);

            apiInterface.getFileResponse(uploadFileName).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    Log.e("downloadFile", "onResponse");
                    // Reading response.body().bytes() pulls the whole body over the network, and
                    // Android forbids network access on the main thread where this callback runs,
                    // so the write happens on a new thread.
                    Thread dwlThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                try {
                                    // createNewFile does nothing if the file exists, and opening
                                    // the stream with append false truncates it, so a repeat
                                    // download overwrites the old copy.
                                    fileCreated.createNewFile();
                                    try (OutputStream out = new FileOutputStream(fileCreated, false)) {
                                        // The entire body is loaded into one byte array in memory
                                        // before it is written.
                                        out.write((response.body()).bytes());
                                        out.flush();
                                    }

                                    // The share choice was copied when the download started, so
                                    // it reflects the tap that started it.
                                    if (!share) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // FileProvider turns the private file into a content URI
                                        // under this authority, and the read-grant flag lets the
                                        // receiving app open it. getUriForFile throws
                                        // IllegalArgumentException if the file lies outside the
                                        // provider's configured paths.
                                        intent.setData(FileProvider.getUriForFile(UploadFilesActivity.this,
                                                "com.taldalix.msplsyn.fileprovider",
                                                fileCreated));
                                        startActivity(intent);
                                    } else {
                                        // The history request is asynchronous, so the share
                                        // chooser opens without waiting for it. If a client or
                                        // enquiry id is not numeric, parseInt throws
                                        // NumberFormatException here, the outer catch logs it, and
                                        // the chooser is not shown.
                                        insertHistory(uploadFileName, savedFileName);
                                        Log.e("downloadFile", "fileCreated " + fileCreated);
                                        Uri fileUri = FileProvider.getUriForFile(UploadFilesActivity.this,
                                                "com.taldalix.msplsyn.fileprovider",
                                                fileCreated);

                                        // FileProvider derives the MIME type from the file
                                        // extension, for example "pdf" gives "application/pdf".
                                        String mimeType = getContentResolver().getType(fileUri);
                                        Intent target = new Intent(Intent.ACTION_SEND);
                                        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        target.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        target.setDataAndType(FileProvider.getUriForFile(UploadFilesActivity.this,
                                                "com.taldalix.msplsyn.fileprovider",
                                                fileCreated), mimeType);

                                        target.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        // The chooser lets the user pick the app to share with
                                        // each time instead of reusing a default.
                                        startActivity(Intent.createChooser(target, "Share with.."));
                                    }
                                } catch (IOException e) {
                                    Log.e("downloadFile", "dwnld IOException " + e.getMessage());
                                }
                            }catch (Exception e){
                                // Catches runtime failures that the inner IOException handler does
                                // not, such as a failing parseInt or getUriForFile.
                                Log.e("downloadFile", "dwnld Exception " + e.getMessage());
                            }
                        }
                    }
                    );
                    dwlThread.start();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("downloadFile", "onFailure " + t.getMessage());

                }
            });
        } catch (Exception e) {
            // Reached when getExternalFilesDir returns no directory or resolveInside rejects the
            // name; no request is sent in either case.
            Log.e("downloadFile", "Exception " + e.getMessage());

        }
    }

    /**
     * Builds the body from the session and from the file names of the download that calls it,
     * then posts it without waiting for the result.
     */
    private void insertHistory(String uploadFileName, String savedFileName) {
        InsertHistoryBody insertHistoryBody = new InsertHistoryBody();
        insertHistoryBody.created_user_id = sessionLite.getliteUserid();
        insertHistoryBody.company_id = sessionLite.getliteCompanyid();
        insertHistoryBody.client_id = Integer.parseInt(client_id);
        insertHistoryBody.enquiry_id = Integer.parseInt(enquiry_id);
        insertHistoryBody.upload_file_name = uploadFileName;
        insertHistoryBody.saved_file_name = savedFileName;
        // Gson serialises the public fields under their Java names, for example saved_file_name,
        // so the logged JSON shows the request's keys.
        Log.e("insertHistory","body " + new Gson().toJson(insertHistoryBody));
        apiInterface.insertDocHistory(insertHistoryBody).enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e("insertHistory",String.valueOf(response.body()));

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("insertHistory","onFailure "+t.getMessage());
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * With base /x/crmlite_files, "a.pdf" gives /x/crmlite_files/a.pdf and passes, while
     * "../a.pdf" gives /x/a.pdf and throws. Appending the separator also rejects siblings such as
     * /x/crmlite_files2, and "." resolves to the base itself, which fails too.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Does the same download as downloadFile, but into the root of the external files directory,
     * and then opens the file with a view intent. The write and the intent run inside the Retrofit
     * callback itself, with no extra thread.
     */
    private void getFileResponseA(String uploadFileName) {

        apiInterface.getFileResponse(uploadFileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    File fileCreated = resolveInside(UploadFilesActivity.this.getExternalFilesDir(null), uploadFileName);
                    try {
                        fileCreated.createNewFile();
                        OutputStream out = new FileOutputStream(fileCreated, false);
                        out.write((response.body()).bytes());
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setData(FileProvider.getUriForFile(UploadFilesActivity.this,
                            "com.taldalix.msplsyn.provider",
                            fileCreated));
                    startActivity(intent);
                }catch (Exception e){
                        Log.e("SHARE", "getFileResponse " + e.getMessage());
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });


    }

    /**
     * Downloads into the root of the external files directory and opens a share chooser. No
     * history record is posted.
     */
    private void getFileResponse(String uploadFileName) {

        apiInterface.getFileResponse(uploadFileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    File fileCreated = resolveInside(UploadFilesActivity.this.getExternalFilesDir(null), uploadFileName);
                    try {
                        fileCreated.createNewFile();
                        OutputStream out = new FileOutputStream(fileCreated, false);
                        out.write((response.body()).bytes());
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Uri fileUri = FileProvider.getUriForFile(UploadFilesActivity.this,
                            "com.taldalix.msplsyn.provider",
                            fileCreated);

                    // FileProvider derives the MIME type from the file extension.
                    String mimeType = getContentResolver().getType(fileUri);
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.putExtra(Intent.EXTRA_STREAM, fileUri);
                    target.setDataAndType(FileProvider.getUriForFile(UploadFilesActivity.this,
                            "com.taldalix.msplsyn.fileprovider",
                            fileCreated), mimeType);
                    target.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(target, "Share with.."));
                }catch (Exception e){
                        Log.e("SHARE", "getFileResponse " + e.getMessage());
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar Up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
