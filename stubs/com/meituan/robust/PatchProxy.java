// Small working replacement for Meituan Robust's PatchProxy (Robust is served nowhere reachable
// here): the hook at the top of every method. With no redirect the method's own body runs; with
// one, the call goes to the patch under the key "<method number>" (the instance, for an instance
// method, follows the arguments), and the patch's result replaces the body. A method that
// RollbackManager marks as rolled back runs its own body again, and a patch that throws is
// reported to RollbackManager and gives way to the body.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult patchProxyResult = new PatchProxyResult();
        if (isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            try {
                patchProxyResult.result = changeQuickRedirect.accessDispatch(String.valueOf(methodNumber), args(paramsArray, current, isStatic));
                patchProxyResult.isSupported = true;
            } catch (Throwable e) {
                RollbackManager.getInstance().notifyOnException(String.valueOf(methodNumber), e.getMessage(), e);
            }
        }
        return patchProxyResult;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        String key = String.valueOf(methodNumber);
        return changeQuickRedirect != null && !RollbackManager.getInstance().getRollback(key)
                && changeQuickRedirect.isSupport(key, args(paramsArray, current, isStatic));
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        String key = String.valueOf(methodNumber);
        try {
            return changeQuickRedirect.accessDispatch(key, args(paramsArray, current, isStatic));
        } catch (Throwable e) {
            RollbackManager.getInstance().notifyOnException(key, e.getMessage(), e);
            return null;
        }
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    private static Object[] args(Object[] paramsArray, Object current, boolean isStatic) {
        if (isStatic || current == null) {
            return paramsArray;
        }
        Object[] all = new Object[paramsArray.length + 1];
        System.arraycopy(paramsArray, 0, all, 0, paramsArray.length);
        all[paramsArray.length] = current;
        return all;
    }
}
