// Stand-in for Meituan Robust's ChangeQuickRedirect (Robust is served nowhere reachable here):
// what a loaded patch sets on a patched class to take over its methods.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
