// Stand-in for Meituan Robust's PatchManipulate (Robust is served nowhere reachable here): where
// the app's patches come from and how they are checked.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
