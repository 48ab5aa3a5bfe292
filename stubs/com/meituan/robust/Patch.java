// Stand-in for Meituan Robust's Patch (Robust is served nowhere reachable here): one patch, its
// stored file ("<local path>.jar") and its decrypted copy ("<temp path>_temp.jar").
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath + ".jar";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath + "_temp.jar";
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
