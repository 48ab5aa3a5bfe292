// Small working replacement for Meituan Robust's PatchExecutor (Robust is served nowhere
// reachable here). It fetches the patch list, checks each patch, loads its decrypted jar with a
// class loader whose parent is the app's (a JVM has no dex loader), and sets each patched class's
// static changeQuickRedirect to the patch's redirect, reporting through the RobustCallBack.
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(true, patches != null && !patches.isEmpty(), patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (!patchManipulate.ensurePatchExist(patch) || !patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.onPatchFetched(false, true, patch);
                    continue;
                }
                robustCallBack.onPatchFetched(true, true, patch);
                robustCallBack.onPatchApplied(patch(patch), patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    protected boolean patch(Patch patch) {
        try {
            ClassLoader appLoader = PatchExecutor.class.getClassLoader();
            URLClassLoader loader = new URLClassLoader(new URL[]{new File(patch.getTempPath()).toURI().toURL()}, appLoader);
            PatchesInfo patchesInfo = (PatchesInfo) loader.loadClass(patch.getPatchesInfoImplClassFullName())
                    .getDeclaredConstructor().newInstance();
            for (PatchedClassInfo info : patchesInfo.getPatchedClassesInfo()) {
                Class<?> patchedClass = appLoader.loadClass(info.patchedClassName);
                Object redirect = loader.loadClass(info.patchClassName).getDeclaredConstructor().newInstance();
                // This stub finds the field by the name changeQuickRedirect, and one class that
                // fails ends the whole patch as failed. Robust finds the field by its
                // ChangeQuickRedirect type, and it logs and skips a class it cannot patch.
                Field field = patchedClass.getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                field.set(null, redirect);
                robustCallBack.logNotify("patched " + info.patchedClassName, "class:PatchExecutor method:patch");
            }
            return true;
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:patch");
            return false;
        }
    }
}
