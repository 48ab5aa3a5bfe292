// Stand-in for Meituan Robust's RollbackListener (Robust is served nowhere reachable here): the
// app's record of which patched methods are rolled back.
package com.meituan.robust;

public interface RollbackListener {
    void onRollback(String methodsId, String methodsDesc, Throwable th);

    boolean getRollback(String methodsId);
}
