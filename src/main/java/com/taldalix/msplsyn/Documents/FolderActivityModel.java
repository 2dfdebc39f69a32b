package com.taldalix.msplsyn.Documents;

import java.util.List;

/**
 * Reply of getFolderList: the folders are in result. The file count is text.
 */
public class FolderActivityModel {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String folder_master_id, folder_name, total_files;

        public String getFolderMasterId() {
            return folder_master_id;
        }

        public String getFolderName() {
            return folder_name;
        }

        public String getTotalFiles() {
            return total_files;
        }
    }
}
