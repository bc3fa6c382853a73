/*
 * Maps the avtrustedfiles table for ORMLite: a generated id and a path column. PATH lets
 * AvTrustedFileDAO select that column and filter out rows whose path is null.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry the antivirus trusts: either a package name or a full file path. A scan result whose
 * package or path equals an entry is not blocked.
 */
@DatabaseTable(tableName = "avtrustedfiles")
public class AvTrustedFile {

    public static final String PATH = "path";

    /**
     * Generated on insert and 0 until the entry is stored.
     */
    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    @DatabaseField(columnName = PATH)
    private String path;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
