/*
 * Provides one process-wide entry point for user-account operations such as login, binding, logout
 * and role reporting by forwarding each call to an IUser component obtained from ComponentFactory.
 * getInstance lazily creates the single FUser. init must run before the other calls, because every
 * forwarding method checks the stored component and, while it is still null, only logs
 * "userComponent is null" and drops the request. When the component exists, each method copies it
 * into a local and hands a lambda to SDK's runOnMainThread, which calls the matching IUser method
 * with the same arguments. Every public method and every lambda first asks Robust's PatchProxy
 * whether changeQuickRedirect handles the call, and returns at once if so.
 */
package com.bribenex.sdk.components;

import android.util.Log;

import com.bribenex.sdk.ComponentFactory;
import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FUser {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class; each method runs its own body
     * only when that call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and reused after that, so every caller that goes
     * through getInstance shares the component that init stores.
     */
    private static FUser instance;
    /**
     * Set by init and never cleared in this class; it stays null until init gets a non-null
     * component, and while it is null every forwarding method only logs.
     */
    private IUser userComponent;

    /**
     * Private, so instances come only from getInstance.
     */
    private FUser() {
    }

    public void init() {
        // Returns early either when a redirect handles the call or when a component is already
        // stored, so repeated init calls keep the first component instead of asking the factory
        // again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98, new Class[0], Void.TYPE).isSupported || this.userComponent != null) {
            return;
        }
        // If the factory returns null, the field stays null and a later init asks the factory
        // again; an object that is not an IUser fails here with ClassCastException.
        this.userComponent = (IUser) ComponentFactory.getInstance().initComponent(1);
    }

    public static FUser getInstance() {
        // This is the static form of the redirect check, so null stands in for the receiver; a
        // handled call returns the redirect's result as the FUser instead of the cached instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99, new Class[0], FUser.class);
        if (proxy.isSupported) {
            return (FUser) proxy.result;
        }
        // Runs only while no instance exists. The constructor does no setup, so init must still be
        // called before the forwarding methods do any work.
        if (instance == null) {
            instance = new FUser();
        }
        return instance;
    }

    /**
     * Forwards to IUser.switchAccount on the main thread. Like every forwarding method below, it
     * returns nothing and gives the caller no sign of whether the request was dropped.
     */
    public void switchAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the field once, so the null check and the lambda use the same component, and the
        // task calls the component seen at this moment rather than reading the field again later.
        IUser iUser = this.userComponent;
        if (iUser == null) {
            // Calls made before init end here: the request is logged at info level and is not
            // queued or retried, so it is lost.
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                // A second redirect check, with its own identifier, runs inside the task itself,
                // so a redirect can take over where the work runs on the main thread as well as at
                // the public entry point.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 151, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.switchAccount();
            });
        }
    }

    /**
     * No-argument login. The overload below passes the caller's type through unchanged, and both
     * overloads handle a null component the same way.
     */
    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.login();
            });
        }
    }

    /**
     * type is forwarded as given. No range check is made here, so its meaning and validity are
     * left to the IUser implementation.
     */
    public void login(final int type) {
        // The int is boxed with Integer.valueOf for the argument array, and Integer.TYPE tells the
        // proxy that the declared parameter is a primitive int.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 102, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 149, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.login(type);
            });
        }
    }

    /**
     * Both arguments are captured by the lambda and passed on unchanged, so a null value reaches
     * IUser.bind as null.
     */
    public void bind(final int type, final String value) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), value}, this, changeQuickRedirect, false, 103, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), value}, this, changeQuickRedirect, false, 148, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.bind(type, value);
            });
        }
    }

    /**
     * One int goes straight through to the component on the main thread, in the same pattern used
     * by unBind and register below.
     */
    public void testBind(final int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 104, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.testBind(type);
            });
        }
    }

    /**
     * Only forwards the call. This class keeps no login state, so nothing is cleared here and
     * userComponent stays set after logout.
     */
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.logout();
            });
        }
    }

    /**
     * Forwards exit to the component. The cached instance and userComponent are left as they are,
     * so later calls still reach the same component.
     */
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.exit();
            });
        }
    }

    /**
     * Forwards with no arguments. The method is void, so whatever the component shows or returns
     * is not visible to the caller through this call.
     */
    public void userCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.userCenter();
            });
        }
    }

    /**
     * Plain forwarding call. Whatever the query finds is not returned here, because the method is
     * void.
     */
    public void doSdkAntiAddictionQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.doSdkAntiAddictionQuery();
            });
        }
    }

    /**
     * show and hide keep no visibility flag in this class, so repeated or out-of-order calls are
     * all passed on unchanged.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.show();
            });
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.hide();
            });
        }
    }

    /**
     * The PlayerParams reference itself is captured and passed on. This class makes no copy, and a
     * null playerParams is forwarded as null.
     */
    public void upgrade(final PlayerParams playerParams) {
        if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 111, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 140, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.upgrade(playerParams);
            });
        }
    }

    /**
     * Same PlayerParams forwarding as upgrade. The two differ only in which IUser method the
     * lambda calls.
     */
    public void createPlayer(final PlayerParams playerParams) {
        if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 112, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 139, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.createPlayer(playerParams);
            });
        }
    }

    /**
     * Third PlayerParams forwarder. The object is handed over as the caller passed it, with no
     * field checks in this class.
     */
    public void upLoadRoleInfo(final PlayerParams playerParams) {
        if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 113, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{playerParams}, this, changeQuickRedirect, false, 138, new Class[]{PlayerParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.upLoadRoleInfo(playerParams);
            });
        }
    }

    /**
     * Forwards a parameterless check. Any result it produces is not returned here.
     */
    public void checkBindPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 137, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.checkBindPhone();
            });
        }
    }

    /**
     * phone is passed through without format or null checks.
     */
    public void sendVerificationCode(final String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 115, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 136, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.sendVerificationCode(phone);
            });
        }
    }

    /**
     * phone and verificationCode are forwarded as a pair, in that order. This class does not check
     * that the phone matches an earlier sendVerificationCode call.
     */
    public void bindPhone(final String phone, final String verificationCode) {
        if (PatchProxy.proxy(new Object[]{phone, verificationCode}, this, changeQuickRedirect, false, 116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{phone, verificationCode}, this, changeQuickRedirect, false, 135, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.bindPhone(phone, verificationCode);
            });
        }
    }

    /**
     * account string goes unchanged to IUser.pushBindAccount. A null or empty value is not
     * filtered here.
     */
    public void pushBindAccount(final String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 117, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 134, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.pushBindAccount(account);
            });
        }
    }

    /**
     * tag is forwarded as given. Each call sends one tag, and nothing here tracks tags already
     * set.
     */
    public void pushSetTag(final String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 133, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.pushSetTag(tag);
            });
        }
    }

    /**
     * Takes the same int type parameter as bind, but this class does not check that the two values
     * refer to the same binding.
     */
    public void unBind(final int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.unBind(type);
            });
        }
    }

    /**
     * The method is void, so no account list is produced by this call.
     */
    public void queryAccountList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.queryAccountList();
            });
        }
    }

    /**
     * No-argument reset. The overload below also forwards a flag, and both overloads share the
     * same null handling.
     */
    public void resetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.resetPassword();
            });
        }
    }

    public void resetPassword(final boolean autoFillInputUserName) {
        // For the proxy, the boolean is packed as a Byte, 1 for true and 0 for false, while
        // Boolean.TYPE is given as the declared type. For example, resetPassword(true) puts Byte 1
        // in the array, but the plain boolean is what reaches IUser.resetPassword.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoFillInputUserName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 122, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoFillInputUserName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 129, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.resetPassword(autoFillInputUserName);
            });
        }
    }

    /**
     * Parameterless delete. Which account it removes is decided by the component, not by this
     * class.
     */
    public void deleteAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 128, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iUser.deleteAccount();
            });
        }
    }

    /**
     * account is forwarded unchanged. A null account is still passed to the String overload, not
     * redirected to deleteAccount().
     */
    public void deleteAccount(final String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 124, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 127, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.deleteAccount(account);
            });
        }
    }

    /**
     * Last forwarding method. Like the rest, it schedules its lambda only when init has already
     * stored a component.
     */
    public void register(final int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IUser iUser = this.userComponent;
        if (iUser == null) {
            Log.i("FUser", "userComponent is null");
        } else {
            SDK.getInstance().runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 126, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                iUser.register(type);
            });
        }
    }
}
