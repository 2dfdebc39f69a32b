/*
 * Shows a four-button dialog for an order's quotation or invoice PDF, downloads that PDF from the
 * server into the app's external files folder, and then opens it or hands it to a mail or
 * messaging app. initQuotDialog stores the flag, phone and email in fields. Each button records
 * its action in whatTodoWiththeQuot and calls generateFile, which picks the file from flagValue,
 * streams the download on a new thread and then calls openfile, shareviaWhatsapp or shareviaEmail.
 * Those three rebuild the same path from flagValue and wrap it in a FileProvider URI, so
 * initQuotDialog must run before any of them.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.taldalix.msplsyn.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class InvoiceQuoteHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final Context mCtx;
    /**
     * Created again on every initQuotDialog call; generateFile dismisses it as soon as the
     * download thread starts.
     */
    private Dialog quotDialog;
    /**
     * "q" selects quotationgenerated.pdf and "i" selects invoicegenerated.pdf in every method
     * below; it is also sent to the server as the flag parameter.
     */
    private String flagValue;
    /**
     * Set by generateFile and written by its download thread.
     */
    private File fileCreated;
    /**
     * Holds one of "justviewit", "shareviawhatsapp", "shareviawhatsappbus" or "shareviaemail". It
     * is read after the download to choose what happens to the file, and read again inside
     * shareviaWhatsapp to choose between its two variants.
     */
    private String whatTodoWiththeQuot;
    /**
     * Kept so the share methods, which run later on the main thread once the download ends, can
     * pre-fill the recipient.
     */
    private String strMobileNo,strEmail;

    public InvoiceQuoteHelper(Context mCxt){
        this.mCtx = mCxt;
    }

    /**
     * The same order_id is captured by all four listeners, so every button acts on the order
     * passed here. If building the dialog throws, the exception's message is logged and the dialog
     * may never appear.
     */
    public void initQuotDialog(String order_id, String flag, String mobileno, String email){

        try {
            flagValue = flag;

            strMobileNo = mobileno;
            strEmail = email;

            quotDialog = new Dialog(mCtx);
            quotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quotDialog.setContentView(R.layout.quotdialog_layout);
            ImageView btnView = quotDialog.findViewById(R.id.btnviewquotid);
            ImageView btnWhatsapp = quotDialog.findViewById(R.id.btnwhatsappquotid);
            ImageView btnWhatsappBusiness = quotDialog.findViewById(R.id.id_whatsapp_business);
            ImageView btnEmail = quotDialog.findViewById(R.id.btnemailquotid);
            // Gives the field a known action before any tap; each listener overwrites it before
            // calling generateFile.
            whatTodoWiththeQuot = "justviewit";
            quotDialog.show();

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "justviewit";
                    generateFile(order_id);
                }
                });

            btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviawhatsapp";
                    generateFile(order_id);
                }
                });

            btnWhatsappBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviawhatsappbus";
                    generateFile(order_id);
                }
            });

            btnEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviaemail";
                    generateFile(order_id);
                }
            });

        }catch (Exception e){
            Log.e("initQuotDialog",e.getMessage());
        }

    }
    /**
     * Builds the export URL from order_id and flagValue: for order 42 and flag "q" the query ends
     * in order_id=42&flag=q, and the bytes land in quotationgenerated.pdf. Each call writes to the
     * same fixed name, so a new download replaces the previous file of that kind.
     */
    private void generateFile(String order_id) {

        String root = mCtx.getExternalFilesDir(null).getAbsolutePath();
        File myDir = new File(root,"crmlite_files");
        // mkdir creates only this last folder and returns false when it already exists, which is
        // ignored.
        myDir.mkdir();

        if(flagValue.equals("q")) {
            fileCreated = new File(myDir, "quotationgenerated.pdf");
        }else if(flagValue.equals("i")){
            fileCreated = new File(myDir, "invoicegenerated.pdf");
        }

        final String fileurl = Config.server("https://app.example/ajax/ExportQuotMobile.php?order_id="+order_id+"&flag="+flagValue);

        try {
            // createNewFile leaves an existing file alone; the FileOutputStream opened on the
            // thread truncates it before writing.
            fileCreated.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final File target = fileCreated;
        final String flag = flagValue;
        final String action = whatTodoWiththeQuot;

        // The download runs off the calling thread because Android throws
        // NetworkOnMainThreadException for network I/O on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (OutputStream output = new FileOutputStream(target)) {
                    URL url = new URL(fileurl);
                    URLConnection connection = url.openConnection();
                    // This connection is opened but not read; the bytes come from the separate
                    // stream opened by url.openStream below.
                    connection.connect();

                    // input stream to read file - with 8k buffer
                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192)) {

                    byte data[] = new byte[1024];
                    int count;
                    // read returns -1 at end of stream, which ends the loop. Bytes are copied in
                    // chunks of up to 1024; a 2500-byte PDF takes chunks of 1024, 1024 and 452.
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                    }

                    // act on the file once it is downloaded, on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // the share methods read these fields, so they get this download's values
                            flagValue = flag;
                            whatTodoWiththeQuot = action;
                            if(action.equals("justviewit")) {
                                openfile();
                            }else if(action.equals("shareviawhatsapp") || action.equals("shareviawhatsappbus")){
                                shareviaWhatsapp();
                            }else if(action.equals("shareviaemail")){
                                try {
                                    shareviaEmail();
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(mCtx, "No email app found in your device.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                } catch (FileNotFoundException | MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // The dialog closes right away without waiting for the download to finish.
        quotDialog.dismiss();

    }

    /**
     * Sends the downloaded PDF as an application/pdf ACTION_SEND restricted to one mail app
     * package. The recipient is pre-filled only when strEmail is non-null and non-empty. The
     * FileProvider authority is the app's package name plus ".fileprovider" and has to match a
     * provider declared in the app manifest. startActivity is not guarded here, so a missing
     * target app makes it throw to the caller.
     */
    public void shareviaEmail() {

        if(flagValue.equals("q")) {
            String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
            String pathofquotfile = absolutePath + "/crmlite_files/quotationgenerated.pdf";
            File quotfile = new File(pathofquotfile);
            Uri quotcontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", quotfile);

            Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");

            if (strEmail != null && strEmail.length() > 0)
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});

            intent.putExtra(Intent.EXTRA_STREAM, quotcontentUri);
            intent.setPackage("com.google.android.gm");
            mCtx.startActivity(intent);
        }else if(flagValue.equals("i")) {
            String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
            String pathofinvofile = absolutePath + "/crmlite_files/invoicegenerated.pdf";
            File invofile = new File(pathofinvofile);
            Uri invocontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", invofile);

            Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");

            if (strEmail != null && strEmail.length() > 0)
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});

            intent.putExtra(Intent.EXTRA_STREAM, invocontentUri);
            intent.setPackage("com.google.android.gm");
            mCtx.startActivity(intent);
        }

    }
    /**
     * Resolves the file from flagValue, then routes on whatTodoWiththeQuot: "shareviawhatsapp"
     * goes to shareViaWhatsAppN and any other value goes to shareViaWhatsAppBusiness. Any
     * exception, including one from getUriForFile, ends in the toast.
     */
    public void shareviaWhatsapp() {

        try {
            if (flagValue.equals("q")) {
                String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
                String pathofquotfile = absolutePath + "/crmlite_files/quotationgenerated.pdf";
                File quotfile = new File(pathofquotfile);
                Uri quotcontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", quotfile);

                if (whatTodoWiththeQuot.equals("shareviawhatsapp")){
                    shareViaWhatsAppN(quotcontentUri);
                }else {
                    shareViaWhatsAppBusiness(quotcontentUri);
                }

            } else if (flagValue.equals("i")) {

                String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
                String pathofinvofile = absolutePath + "/crmlite_files/invoicegenerated.pdf";
                File invofile = new File(pathofinvofile);
                Uri invocontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", invofile);

                if (whatTodoWiththeQuot.equals("shareviawhatsapp")){
                    shareViaWhatsAppN(invocontentUri);
                }else {
                    shareViaWhatsAppBusiness(invocontentUri);
                }

            }
        }catch (Exception e){
            Toast.makeText(mCtx,"No whatsapp found in your device",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the PDF as ACTION_SEND to one fixed package. When the stored number has at least 10
     * characters, every "+" is removed and the number plus a fixed suffix is put in the "jid"
     * extra. For example, "+919876543210" (13 characters) becomes "919876543210". A shorter number
     * adds no extra. If startActivity fails, for example because the package is not installed, the
     * user sees a toast.
     */
    private void shareViaWhatsAppN(Uri whatsappfileuri) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.setPackage("com.whatsapp");
            if(strMobileNo.length() >= 10) {

                // The stripped number is written back to the field, so later shares reuse it
                // unchanged.
                strMobileNo = strMobileNo.replace("+", "");
                share.putExtra("jid", strMobileNo + "@s.whatsapp.net");

            }
            share.putExtra(Intent.EXTRA_STREAM, whatsappfileuri);
            mCtx.startActivity(share);
        }catch (Exception e){
            Toast.makeText(mCtx, "No WhatsApp found in your device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike shareViaWhatsAppN, this first probes for the package and wraps the intent in a system
     * chooser. If the probe fails, the catch blocks show a toast before any intent is sent.
     */
    private void shareViaWhatsAppBusiness(Uri whatsappfileuri) {
        PackageManager pm = mCtx.getPackageManager();
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            // "com.whatsapp.w4b" is WhatsApp Business's package name.
            pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            share.setPackage("com.whatsapp.w4b");

            // Logs the number as stored; the second log shows it after the "+" is removed.
            Log.e("strMobileNo",strMobileNo);

            if(strMobileNo.length() >= 10) {
                strMobileNo = strMobileNo.replace("+", "");
                Log.e("strMobileNo",strMobileNo);
                share.putExtra("jid", strMobileNo + "@s.whatsapp.net");
            }

            share.putExtra(Intent.EXTRA_STREAM, whatsappfileuri);
            // The chooser lists only activities of the package set above.
            mCtx.startActivity(Intent.createChooser(share, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mCtx, "No WhatsApp found in your device.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(mCtx, "No WhatsApp found in your device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the downloaded PDF with ACTION_VIEW on its content URI. FLAG_GRANT_READ_URI_PERMISSION
     * lets the chosen viewer read the URI. setFlags first replaces every flag with CLEAR_TOP, so
     * the grant has to be added afterward with addFlags. If no app handles PDFs, the
     * ActivityNotFoundException becomes a toast.
     */
    public void openfile() {

        if(flagValue.equals("q")) {
            String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
            String pathofquotfile = absolutePath + "/crmlite_files/quotationgenerated.pdf";
            File quotfile = new File(pathofquotfile);
            Uri quotcontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", quotfile);

            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            open.setDataAndType(quotcontentUri, "application/pdf");

            try {
                mCtx.startActivity(open);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mCtx, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }
        }else if(flagValue.equals("i")){
            String absolutePath = mCtx.getExternalFilesDir(null).getAbsolutePath();
            String pathofinvofile = absolutePath + "/crmlite_files/invoicegenerated.pdf";
            File invofile = new File(pathofinvofile);
            Uri invocontentUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", invofile);

            Intent open = new Intent(Intent.ACTION_VIEW);
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            open.setDataAndType(invocontentUri, "application/pdf");

            try {
                mCtx.startActivity(open);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mCtx, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
