// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written from this app's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** {@code all} is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** {@code never} is true when a denied permission may no longer be asked for ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
