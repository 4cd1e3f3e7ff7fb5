package com.briterix.app.Adapter;

/**
 * One file of the downloads folder: its path and its name.
 */
public class arrayAdapter {
    private final String filePath;
    private final String fileName;

    /**
     * The path and name are kept as given; neither is checked.
     */
    public arrayAdapter(String path, String name) {
        this.filePath = path;
        this.fileName = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
