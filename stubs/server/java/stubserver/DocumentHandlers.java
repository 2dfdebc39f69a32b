/*
 * Stand-in server (stubs/server): stands in for the backend's document library calls
 * (Documents/FoldersActivity, Documents/UploadFilesActivity): folders, their files, the file
 * download and the share log. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Document folders, files, downloads and the document share log. */
final class DocumentHandlers {

    private DocumentHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getFolders -> Documents.FolderActivityModel {result: [{folder_master_id, folder_name,
        // total_files}]}: the folders (the app always asks for list 6), each with its file count.
        r.get("api/getFolderList/{ListId}", req -> {
            JsonArray result = new JsonArray();
            for (JsonObject f : st.where("folders", f -> !Util.s(f, "status_id").equals("0"))) {
                String id = Util.s(f, "folder_master_id");
                result.add(Util.obj("folder_master_id", id, "folder_name", Util.s(f, "folder_name"),
                        "total_files", String.valueOf(files(st, id).size())));
            }
            return Router.Reply.json(Util.obj("result", result));
        });

        // R:getUploadFiles -> List<Documents.UploadFilesModel>: the files of folder {master_ID};
        // upload_file_name is the name to download, saved_file_name the name shown, file_size
        // the size in KB.
        r.get("api/getUploadfiles/{master_ID}/1", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : files(st, req.param("master_ID"))) {
                out.add(Util.obj("upload_file_name", Util.s(d, "upload_file_name"), "saved_file_name", Util.s(d, "saved_file_name"),
                        "file_size", Util.num(bytes(d).length / 1024.0)));
            }
            return Router.Reply.json(out);
        });

        // R:getFileResponse: the bytes of the document stored under that upload_file_name.
        r.get("uploads/documents/{upload_file_name}", req -> {
            for (JsonObject d : st.where("documents", d -> Util.s(d, "upload_file_name").equals(req.param("upload_file_name")))) {
                return Router.Reply.bytes(CheckoutHandlers.contentType(Util.s(d, "upload_file_name")), bytes(d));
            }
            return Router.Reply.error(404, "no document " + req.param("upload_file_name"));
        });

        // R:insertDocHistory (body Documents.InsertHistoryBody) -> JsonElement: logs who shared
        // which document for which client and enquiry; the history timeline shows it.
        r.put("api/insertDocHistory", req -> {
            JsonObject b = req.jsonObject();
            st.requireCompanyUser(Util.s(b, "created_user_id"), Util.s(b, "company_id"));
            JsonObject row = Util.obj("created_user_id", Util.s(b, "created_user_id"), "company_id", Util.s(b, "company_id"),
                    "client_id", Util.s(b, "client_id"), "enquiry_id", Util.s(b, "enquiry_id"),
                    "upload_file_name", Util.s(b, "upload_file_name"), "saved_file_name", Util.s(b, "saved_file_name"),
                    "created_date", Util.now());
            st.insert("doc_history", row);
            return Router.Reply.json(Util.obj("status", "success", "doc_history_id", Util.s(row, "doc_history_id")));
        });
    }

    private static List<JsonObject> files(Store st, String folderId) {
        return st.where("documents", d -> Util.s(d, "folder_master_id").equals(folderId) && !Util.s(d, "status_id").equals("0"));
    }

    /** A document's bytes: its text content as UTF-8. */
    private static byte[] bytes(JsonObject d) {
        return Util.s(d, "content").getBytes(StandardCharsets.UTF_8);
    }
}
