package com.zennovex.yongswipe.Bean.SQL;

/**
 * One history record. filetype is "pdf", "img" or "txt"; json holds the text for txt, a JSON
 * array of picture paths for the others.
 */
public class FileBean {
    private Long id;
    private String fileID;
    private String groupID;
    private String fileName;
    private String filetype;
    private String json;
    private String remark;
    private String time;

    public FileBean(Long id, String fileID, String groupID, String fileName, String filetype, String json, String remark, String time) {
        this.id = id;
        this.fileID = fileID;
        this.groupID = groupID;
        this.fileName = fileName;
        this.filetype = filetype;
        this.json = json;
        this.remark = remark;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getFileID() {
        return fileID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
