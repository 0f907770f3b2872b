/*
 * Holds one page of a file search as Gson reads it: the page number, the total count and a list of
 * entries, each wrapping a FileFolder and a type string. The accessors look only at the first
 * entry's folder. When any link in that chain is missing, they return an empty list or null rather
 * than throwing.
 */
package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

public class FileSearchResponse extends BaseModel {
    @SerializedName("page")
    public int page;
    @SerializedName("search_result")
    public List<SearchEntry> resultList;
    @SerializedName("total_count")
    public int totalCount;

    private class SearchEntry {
        @SerializedName("searchResultFolder")
        public FileFolder mstFileResultFolder;
        @SerializedName("type")
        public String type;
    }

    // Only the folder of the first search result is used
    public List<FileInfo> getFileList() {
        // A fresh list is built on each call, so callers may change it without touching the
        // folder's own list.
        List<FileInfo> result = new ArrayList<>();
        if (this.resultList != null && this.resultList.size() > 0 && this.resultList.get(0).mstFileResultFolder != null && this.resultList.get(0).mstFileResultFolder.mstFile != null) {
            result.addAll(this.resultList.get(0).mstFileResultFolder.mstFile);
        }
        return result;
    }

    public String getParentId() {
        if (this.resultList == null || this.resultList.size() <= 0 || this.resultList.get(0).mstFileResultFolder == null || this.resultList.get(0).mstFileResultFolder.parentId == null) {
            return null;
        }
        return this.resultList.get(0).mstFileResultFolder.parentId;
    }

    /** The id of the folder that getFileList() lists, or null as for getParentId(). */
    public String getFolderId() {
        if (this.resultList == null || this.resultList.size() <= 0 || this.resultList.get(0).mstFileResultFolder == null) {
            return null;
        }
        return this.resultList.get(0).mstFileResultFolder.folderId;
    }
}
