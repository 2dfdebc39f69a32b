/*
 * Lists document names in a RecyclerView with an icon chosen from each name. A button tap opens
 * the document from the app's external slsmart_files folder, downloading it first if it is
 * missing. The click handler stores filename, filetypetoopen and filecreated in adapter fields.
 * downloadfile writes to filecreated behind a progress dialog and on success calls showfile, which
 * builds a FileProvider URI and a view intent. These fields are shared by all rows, so a task that
 * finishes later uses whatever the most recent tap stored.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.Documentlistbean;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Documentlist_Adapter extends RecyclerView.Adapter<Documentlist_Adapter.Viewholder>{
    private final Context context;
    private final List<Documentlistbean> list;
    /**
     * Holds only the item from the latest bind; every onBindViewHolder call overwrites it.
     */
    Documentlistbean add;
    String filename;
    String fileurl;
    File filecreated;
    String filetypetoopen;

    public Documentlist_Adapter(Context context, List<Documentlistbean> list){
        this.context=context;
        this.list=list;

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_documents,viewGroup,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        add=list.get(position);
        holder.textviewurlid.setText(add.getAttachpodocuuid());
        String url=add.getAttachpodocuuid();

        // Each test matches the text anywhere in the name, so "png_notes.docx" gets the image
        // icon. A name containing none of png, jpg, jpeg or pdf gets the word icon.
        if (url.contains("png") || url.contains("jpg") || url.contains("jpeg")){
            holder.imgfiletypeid.setImageResource(R.drawable.imagefile_vector_icon);
        }else if (url.contains("pdf")){
            holder.imgfiletypeid.setImageResource(R.drawable.pdffile_vector_icon);
        }else{
            holder.imgfiletypeid.setImageResource(R.drawable.wordfile_vector_icon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The appended separator
     * makes a sibling folder such as slsmart_files2 fail the prefix test. For example, "../a.pdf"
     * resolves to the parent of slsmart_files, so this returns false.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
    /**
     * The type is the text after the last dot: "a.pdf" gives "pdf", and "a.b.pdf" gives "pdf".
     */
    public void showfile(String filetypetoopen){
        try{
            Uri uri;
            Log.d("openthisfile",context.getExternalFilesDir(null).getAbsolutePath()+"/slsmart_files/"+filename);
            // The path is built from the filename field, not the argument, so it refers to the
            // file the last tap checked or downloaded.
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath()+"/slsmart_files/"+filename);

            // The authority must match a FileProvider declared for the app that shares this path.
            // Otherwise getUriForFile throws IllegalArgumentException, which the outer catch logs.
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);

            Log.d("urifromfilepath",uri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Types are compared exactly and case-sensitively; "PDF" or another extension matches
            // none of these branches, and the intent is left without data or type.
            if(filetypetoopen.equals("pdf")){
                intent.setDataAndType(uri, "application/pdf");
            }else if (filetypetoopen.equals("doc") || filetypetoopen.equals("docx") ){
                intent.setDataAndType(uri, "application/msword");
            }else if (filetypetoopen.equals("jpg")|| filetypetoopen.equals("jpeg") ||filetypetoopen.equals("png")){
                intent.setDataAndType(uri, "image/jpeg");
            }




            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();

            }
        }catch (Exception e){

            Log.e("showfile",e.getMessage());

        }

    }
    /**
     * Downloads the URL passed to execute into filecreated on a background thread and reports
     * percent progress. It returns "yes" on success, or "No" after a malformed URL or an I/O
     * error.
     */
    private class downloadfile extends AsyncTask<String,String,String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Toast.makeText(context,"Downloading",Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... f_Url) {
            int count;
            OutputStream fos = null;
            InputStream input = null;
            try {
                fos = new FileOutputStream(filecreated);

                URL url = new URL(f_Url[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the content length; the bytes come from a
                // second stream that url.openStream() opens below.
                connection.connect();

                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                byte data[] = new byte[1024];

                long total = 0;


                while ((count = input.read(data)) > 0) {
                    total += count;
                    fos.write(data, 0, count);

                    // publishing the progress....
                    int progress = (int) (total * 100 / lengthOfFile);
                    publishProgress("" + progress);
                }
                fos.close();
                input.close();
                fos.flush();
                return "yes";

            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.d("whattype", "malformed :" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("whattype", "IOexce :" + e.toString());
            } finally {
                // Closing again here covers the error paths, where an exception left the streams
                // open.
                try { if (fos != null) fos.close(); } catch (IOException ignored) { }
                try { if (input != null) input.close(); } catch (IOException ignored) { }
            }


            return "No";

        }
        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread and parses the string from publishProgress back into the int
            // percent for the dialog.
            progressDialog.setProgress(Integer.parseInt(progress[0]));


        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s.equals("yes")){
                progressDialog.dismiss();
                Toast.makeText(context,"download completed",Toast.LENGTH_SHORT).show();
                showfile(filetypetoopen);

            }else{
                progressDialog.dismiss();
                Toast.makeText(context,"Download Failed",Toast.LENGTH_SHORT).show();
                //to delete the file if failed download
                File file=new File(context.getExternalFilesDir(null).getAbsolutePath()+"/slsmart_files/"+filename);
                // Removes the empty file made by the tap handler, or any part written before the
                // error. Without this, the next tap would find the file and open it instead of
                // downloading again.
                if (file.exists()){
                    file.delete();
                }
            }

        }

    }
    public class  Viewholder extends RecyclerView.ViewHolder {

        Button buttonviewfileid;
        TextView textviewurlid;
        ImageView imgfiletypeid;

        public Viewholder(View view ){
            super(view);

            buttonviewfileid=view.findViewById(R.id.buttonviewfileid);
            textviewurlid=view.findViewById(R.id.textviewurlid);
            imgfiletypeid=view.findViewById(R.id.imgfiletypeid);
            buttonviewfileid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            filename = textviewurlid.getText().toString();
                            Log.d("hjhh",filename);
                            String[] splitname=filename.split("\\.");
                            // A name with no dot has no index 1, so this line throws and the outer
                            // catch logs it, and nothing is opened or downloaded.
                            Log.d("splitname",splitname[1]);
                            filetypetoopen=splitname[splitname.length-1];
                            //check whether file exisits
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/slsmart_files/" + filename);
                            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath(), "slsmart_files");
                            // A name that resolves outside slsmart_files stops here, before
                            // anything is opened, created or fetched.
                            if (!isInsideFolder(folder, file)) {
                                Log.e("OnClick", "Invalid file name: " + filename);
                                return;
                            }
                            if (file.exists()) {

                                showfile(filetypetoopen);
                            } else {


                                String root = context.getExternalFilesDir(null).getAbsolutePath();
                                File dir = new File(root, "slsmart_files");
                                //create dir
                                dir.mkdir();
                                //create file with name and folder
                                filecreated = new File(dir, filename);
                                // The download URL appends the same name that is used on disk and
                                // is passed through Config.server.
                                fileurl = Config.server("https://docs.example/uploads/" + filename);
                                try {
                                    // A failure here is only printed; the task's FileOutputStream
                                    // opens or creates the file anyway.
                                    filecreated.createNewFile();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The task's progress dialog cannot be cancelled, so it covers the
                                // list until the download ends.
                                new downloadfile().execute(fileurl);
                            }
                        }catch(Exception e){
                            Log.e("OnClick",e.getMessage());

                        }
                    }

            });


        }

    }
}
