// Stand-in for Meituan Robust's PatchesInfo (Robust is served nowhere reachable here): the class
// in a patch that lists what the patch changes.
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
