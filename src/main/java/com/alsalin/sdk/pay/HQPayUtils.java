/*
 * Creates payment modules from a class name by reflection and returns them as HQPaymentInterface.
 * The caller chooses how the object is built: a no-argument constructor, an (Activity, String)
 * constructor, a constructor matched to the runtime types of any arguments, or a getInstance
 * method. Each loader catches its listed reflection exceptions, prints the stack trace and returns
 * null, so callers must check the result. Every method first asks PatchProxy whether a patch is
 * registered for its fixed index; if one is, the patched result is returned and the body is
 * skipped.
 */
package com.alsalin.sdk.pay;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class HQPayUtils {
    /**
     * One static patch redirect serves every method here; each PatchProxy guard pairs it with that
     * method's own index, from 816 to 820.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HQPaymentInterface loadPaymentModule(String payModuleName) {
        if (PatchProxy.isSupport(new Object[]{payModuleName}, null, changeQuickRedirect, true, 816, new Class[]{String.class}, HQPaymentInterface.class)) {
            return (HQPaymentInterface) PatchProxy.accessDispatch(new Object[]{payModuleName}, null, changeQuickRedirect, true, 816, new Class[]{String.class}, HQPaymentInterface.class);
        }
        try {
            // Only a constructor that takes no parameters is looked up, so a class without one
            // ends in NoSuchMethodException and a null result.
            return (HQPaymentInterface) Class.forName(payModuleName).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HQPaymentInterface loadPaymentInstance(String payModuleName) {
        if (PatchProxy.isSupport(new Object[]{payModuleName}, null, changeQuickRedirect, true, 817, new Class[]{String.class}, HQPaymentInterface.class)) {
            return (HQPaymentInterface) PatchProxy.accessDispatch(new Object[]{payModuleName}, null, changeQuickRedirect, true, 817, new Class[]{String.class}, HQPaymentInterface.class);
        }
        try {
            Class aClass = Class.forName(payModuleName);
            Method getInstance = aClass.getDeclaredMethod("getInstance", new Class[0]);
            // A static getInstance is invoked with a null receiver. A non-static one is invoked on
            // a fresh object built by the no-argument loadPaymentModule, so the class then needs
            // both that method and that constructor.
            return (HQPaymentInterface) getInstance.invoke(Modifier.isStatic(getInstance.getModifiers()) ? null : loadPaymentModule(payModuleName), new Object[0]);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HQPaymentInterface loadPaymentModule(String payModuleName, Activity activity, String gameChannel) {
        if (PatchProxy.isSupport(new Object[]{payModuleName, activity, gameChannel}, null, changeQuickRedirect, true, 818, new Class[]{String.class, Activity.class, String.class}, HQPaymentInterface.class)) {
            return (HQPaymentInterface) PatchProxy.accessDispatch(new Object[]{payModuleName, activity, gameChannel}, null, changeQuickRedirect, true, 818, new Class[]{String.class, Activity.class, String.class}, HQPaymentInterface.class);
        }
        try {
            // The constructor must be declared exactly as (Activity, String). Calls whose static
            // argument types are Activity and String resolve to this overload rather than the
            // varargs one.
            return (HQPaymentInterface) Class.forName(payModuleName).getDeclaredConstructor(new Class[]{Activity.class, String.class}).newInstance(new Object[]{activity, gameChannel});
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            // For an InvocationTargetException, getCause is the exception thrown inside the
            // constructor; for the other exceptions it may be null.
            Log.i("HQSDK", "loadPaymentModule error: " + e.getCause());
            e.printStackTrace();
            return null;
        }
    }

    public static HQPaymentInterface loadPaymentModule(String payModuleName, Object... params) {
        if (PatchProxy.isSupport(new Object[]{payModuleName, params}, null, changeQuickRedirect, true, 819, new Class[]{String.class, Object[].class}, HQPaymentInterface.class)) {
            return (HQPaymentInterface) PatchProxy.accessDispatch(new Object[]{payModuleName, params}, null, changeQuickRedirect, true, 819, new Class[]{String.class, Object[].class}, HQPaymentInterface.class);
        }
        try {
            // The lookup succeeds only when the declared parameter types equal those derived by
            // getParameterTypes. For example, an Integer argument matches an Integer parameter,
            // not an int one.
            return (HQPaymentInterface) Class.forName(payModuleName).getDeclaredConstructor(getParameterTypes(params)).newInstance(params);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Class<?>[] getParameterTypes(Object[] params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, 820, new Class[]{Object[].class}, Class[].class)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, 820, new Class[]{Object[].class}, Class[].class);
        }
        if (params == null) {
            return null;
        }
        Class<?>[] classes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            Object arg = params[i];
            // A null element leaves its slot null, which equals no declared parameter type, so the
            // constructor lookup fails and the loader returns null.
            if (arg != null) {
                // Any Activity or Application subclass is reported as its base class, so a
                // constructor declared with Activity or Application still matches. For example, a
                // MainActivity argument yields Activity.class.
                if (arg instanceof Activity) {
                    classes[i] = Activity.class;
                } else if (arg instanceof Application) {
                    classes[i] = Application.class;
                } else {
                    classes[i] = arg.getClass();
                }
            }
        }
        return classes;
    }

}
