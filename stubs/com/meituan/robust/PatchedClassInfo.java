// Stand-in for Meituan Robust's PatchedClassInfo (Robust is served nowhere reachable here): an
// app class and the patch class that takes over its methods.
package com.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
