package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.Documents.UploadFilesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class DocumentsTest extends AppTestBase {

    @Test
    public void openAndShareAFileOfAFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        FoldersActivity folders = tile(home, "Documents", FoldersActivity.class);
        RecyclerView folderList = folders.findViewById(R.id.folders_recycler_view);
        idleUntil("folders", () -> folderList.getAdapter() != null && texts(laidOut(folderList)).contains("Price Lists"));
        assertTrue(texts(folderList.getChildAt(0)).contains("2 files"));
        folderList.getChildAt(0).performClick();

        UploadFilesActivity files = Robolectric.buildActivity(UploadFilesActivity.class, nextStarted(folders)).setup().get();
        RecyclerView fileList = files.findViewById(R.id.upload_files_recycler_view);
        idleUntil("files", () -> texts(laidOut(fileList)).contains("Price List Tea.pdf"));
        assertEquals(2, fileList.getAdapter().getItemCount());

        // A tap downloads the file and opens it in a viewer through the app's FileProvider.
        while (nextStarted(files) != null) ; // the screen's own permission requests
        fileList.getChildAt(0).performClick();
        idleUntil("viewer", () -> shadowOf(files).peekNextStartedActivity() != null);
        Intent view = nextStarted(files);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("com.taldalix.msplsyn.fileprovider", uri.getAuthority());
        File saved = new File(files.getExternalFilesDir(null), "crmlite_files/" + uri.getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Premium Tea 1kg carton"));

        // The share icon offers the file to other apps and logs the share.
        fileList.getChildAt(1).findViewById(R.id.file_share_img).performClick();
        idleUntil("share", () -> shadowOf(files).peekNextStartedActivity() != null
                && !server.store().where("doc_history", d -> true).isEmpty());
        Intent share = nextStarted(files).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        List<JsonObject> log = server.store().where("doc_history", d -> true);
        assertEquals("1_price_list_coffee.pdf", log.get(0).get("upload_file_name").getAsString());
        assertEquals("101", log.get(0).get("created_user_id").getAsString());
    }
}
