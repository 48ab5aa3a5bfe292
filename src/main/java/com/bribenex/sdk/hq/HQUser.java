/*
 * Exposes the IUser interface on top of the HQSdk singleton, so account actions reach HQSdk
 * through one object bound to a host Activity. The constructor calls HQSdk.initSDK with the params
 * held by SDK, so that call happens before any method of the new object can run. Each new HQUser
 * calls initSDK again. Each method asks PatchProxy first and skips its body when the call is
 * supported there; otherwise it forwards to HQSdk, adding the Activity only where HQSdk takes one.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.SDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HQUser implements IUser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Activity given at construction; HQSdk receives it for initSDK, switchAccount and both
     * login calls.
     */
    private final Activity context;

    public HQUser(Activity activity) {
        this.context = activity;
        // Uses whatever params SDK.getInstance() holds at this moment; this class never passes
        // later changes to them on to HQSdk.
        HQSdk.getInstance().initSDK(activity, SDK.getInstance().getSDKParams());
    }

    @Override // com.bribenex.sdk.IUser
    public void switchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs the Activity, unlike bind, unBind, logout and exit, which forward only their own
        // arguments.
        HQSdk.getInstance().switchAccount(this.context);
    }

    @Override // com.bribenex.sdk.IUser
    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the fixed login type 99; login(int) passes the caller's type to the same HQSdk
        // method instead.
        HQSdk.getInstance().login(99, this.context);
    }

    @Override // com.bribenex.sdk.IUser
    public void login(int loginType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().login(loginType, this.context);
    }

    @Override // com.bribenex.sdk.IUser
    public void bind(int loginType, String account) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), account}, this, changeQuickRedirect, false, 209, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().bind(loginType, account);
    }

    @Override // com.bribenex.sdk.IUser
    public void testBind(int loginType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 210, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().testBind(loginType);
    }

    @Override // com.bribenex.sdk.IUser
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().logout();
    }

    @Override // com.bribenex.sdk.IUser
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().exit();
    }

    @Override // com.bribenex.sdk.IUser
    public void unBind(int bindType) {
        if (PatchProxy.proxy(new Object[]{new Integer(bindType)}, this, changeQuickRedirect, false, 213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().unBind(bindType);
    }

    @Override // com.bribenex.sdk.IUser
    public void queryAccountList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().queryAccountList();
    }

    @Override // com.bribenex.sdk.IUser
    public void resetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults the flag to true, making the same HQSdk call as resetPassword(true).
        HQSdk.getInstance().resetPassword(true);
    }

    @Override // com.bribenex.sdk.IUser
    public void resetPassword(boolean autoFillInputUserName) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(autoFillInputUserName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 216, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().resetPassword(autoFillInputUserName);
    }

    @Override // com.bribenex.sdk.IUser
    public void deleteAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the literal string "uid" as the account, while deleteAccount(String) passes the
        // caller's account.
        HQSdk.getInstance().deleteAccount("uid");
    }

    @Override // com.bribenex.sdk.IUser
    public void deleteAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 218, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().deleteAccount(account);
    }
}
