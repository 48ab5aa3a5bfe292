// Stand-in for Meituan Robust's PatchProxyResult: whether a patch took the call, and its result.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
