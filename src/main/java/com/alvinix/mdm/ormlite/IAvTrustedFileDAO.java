package com.alvinix.mdm.ormlite;

import java.util.List;

/**
 * The antivirus' trusted entries (package names or file paths).
 * Declared in Java on purpose: Kotlin callers use both "trustedFileList" and "getTrustedFileList()".
 */
public interface IAvTrustedFileDAO {

    /** Every trusted entry (package name or path), never null and without null entries. */
    List<String> getTrustedFileList();

    /** Trusts a package name or file path from now on. */
    void addTrustedFile(String path);
}
