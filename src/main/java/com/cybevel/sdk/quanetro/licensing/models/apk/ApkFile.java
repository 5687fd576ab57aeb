/*
 * Serializable wrapper for one byte array; the getter and setter pass the same array reference in
 * and out without copying it.
 */
package com.cybevel.sdk.quanetro.licensing.models.apk;

import java.io.Serializable;

public class ApkFile implements Serializable {

	private static final long serialVersionUID = 0L;

	private byte[] contingutApkFile;
	
	public byte[] getContingutApkFile() {
		return contingutApkFile;
	}

    public void setContingutApkFile(byte[] contingutApkFile) {
        this.contingutApkFile = contingutApkFile;
    }
}
