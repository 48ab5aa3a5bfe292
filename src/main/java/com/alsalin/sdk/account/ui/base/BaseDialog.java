/*
 * Abstract base for the SDK's dialogs: a subclass supplies a layout id and its view setup, and
 * onCreate installs that layout, sizes the window to fractions of the screen and then runs an
 * optional hook. When HQSDKHandler.dialogStack exists, each dialog adds itself to it in onStart;
 * cancel removes just that instance, while cancelAll dismisses every entry and empties the stack.
 * The title-bar and onClick helpers wire views so that a previous dialog is reopened before this
 * one is cancelled, which lets dialogs chain back and forth. The soft keyboard is hidden on
 * qualifying touches and on dismiss, and window setters adjust size, offset, gravity, animation
 * and dimming. Most methods first ask PatchProxy whether a redirect handles the call and return
 * early if it does.
 */
package com.alsalin.sdk.account.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.ui.widget.StrokeTextView;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.ResourceUtils;
import com.alsalin.sdk.account.utils.Utils;

import java.lang.ref.SoftReference;

public abstract class BaseDialog extends Dialog {

    /**
     * Static, so it is shared by all instances, and it is passed to every PatchProxy.proxy call in
     * this class; the nested wrapper keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;
    //0.9
    protected double widthScale = 0.9;
    /**
     * Both fractions are read by setSizeDialog during onCreate, so changing them before the first
     * show still takes effect; a value of 0 keeps the layout's own size, and by default only the
     * width is set, to 90 percent of the screen.
     */
    protected double heightScale = 0;
    /**
     * Only the constructors that take a matching listener set these fields, so subclasses must
     * expect either one to be null.
     */
    protected HQCallBackListener<String> deleteAccountListener;
    protected HQCallBackListener<LoginInfoEntity> loginInfoListener;

    /**
     * 创建Dialog自定义样式
     *
     * @param context 上下文
     * @param style   样式
     */
    public BaseDialog(Context context, int style) {
        // The title feature is requested right after the super call, because window features can
        // only be requested before any content is set, and onCreate sets the content later.
        super(context, style);
        // 去掉最上面蓝色条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * 采用默认的样式
     *
     * @param context 上下文
     */
    public BaseDialog(Context context) {
        this(context, R.style.hq_sdk_dialog_style);
    }

    public BaseDialog(Context context, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        this(context);
        this.loginInfoListener = loginInfoListener;
    }

    public BaseDialog(Context context, int style, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        this(context, style);
        this.loginInfoListener = loginInfoListener;
    }

    /**
     * The tag argument is never stored; it only gives this overload a signature distinct from the
     * login-info one.
     */
    public BaseDialog(Context context, HQCallBackListener<String> deleteAccountListener, String tag) {
        this(context);
        this.deleteAccountListener = deleteAccountListener;
    }


    /**
     *
     * @param context
     * @param widthScale 宽度是否全屏 0-1之间  0:不起作用  1:全屏
     * @param heightScale 高度是否全屏 0-1之间 0：不起作用  1：全屏
     * @param loginInfoListener
     */
    public BaseDialog(Context context, double widthScale, double heightScale, HQCallBackListener<LoginInfoEntity> loginInfoListener) {
        // The scales overwrite the defaults after the chained constructors run, and the chain also
        // stores the login listener.
        this(context,loginInfoListener);
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    /**
     * @param v             弹出当前页面的视图
     * @param oldDialog     弹出的哪个页面
     * @param isDismiss     是否关闭当前Dialog
     */
    public void onClick(View v, BaseDialog oldDialog, boolean isDismiss) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0; when the result reports
        // the call as supported, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{v, oldDialog, new Byte(isDismiss ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 444, new Class[]{View.class, BaseDialog.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing happens at bind time: oldDialog and isDismiss are captured and are only used
        // when v is clicked.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{oldDialog, new Byte(isDismiss ? (byte) 1 : (byte) 0), v}, BaseDialog.this, changeQuickRedirect, false, 474, new Class[]{BaseDialog.class, boolean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The previous dialog is shown before this one is cancelled, so it is already
                // visible when this one goes away; cancel also removes this dialog from
                // dialogStack.
                if (oldDialog != null) {
                    oldDialog.show();
                }
                if (isDismiss) {
                    BaseDialog.this.cancel();
                }
            }
        });
    }

    /**
     * 获取Dialog
     *
     * @param clazz 想弹出的Dialog类
     * @param <T>   BaseDialog类的子类
     * @return 返回想弹出的Dialog
     */
    public <T extends BaseDialog> T getInstance(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 445, new Class[]{Class.class}, BaseDialog.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        try {
            // This needs an accessible no-argument constructor on clazz; otherwise the stack trace
            // is printed and null is returned, so callers must check the result.
            return clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The three short overloads all delegate to the two-argument version, passing null for
     * whatever they omit.
     */
    public void setTitleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 446, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleClick(null, null);
    }

    public void setTitleClick(BaseDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 447, new Class[]{BaseDialog.class}, Void.TYPE).isSupported) {
            return;
        }

        setTitleClick(dialog, null);
    }

    public void setTitleClick(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        setTitleClick(null, content);
    }

    public void setTitleClick(final BaseDialog oldDialog, String content) {
        if (PatchProxy.proxy(new Object[]{oldDialog, content}, this, changeQuickRedirect, false, 449, new Class[]{BaseDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // These views must exist in the content view, so this method must run after
        // setContentView, for example from initView; otherwise findViewById returns null and the
        // listener calls below fail.
        ImageView hq_s_left_iv = findViewById(R.id.hq_s_left_iv);
        ImageView hq_s_right_iv = findViewById(R.id.hq_s_right_iv);
        StrokeTextView hq_s_title_name = findViewById(R.id.hq_s_title_name);

        // The back icon reopens oldDialog when one was given and then cancels only this dialog.
        hq_s_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{oldDialog, v}, BaseDialog.this, changeQuickRedirect, false, 473, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (oldDialog != null) {
                    oldDialog.show();
                }
                cancel();
            }
        });
        // The close icon tears down every dialog in dialogStack, not just this one.
        hq_s_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, BaseDialog.this, changeQuickRedirect, false, 472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                cancelAll();
            }
        });
        ResourceUtils.setRegularTypeface(hq_s_title_name);
        // A null or empty content keeps whatever title text the layout already has.
        if (!TextUtils.isEmpty(content)) {
            hq_s_title_name.setText(content);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 450, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Outside touches never close these dialogs, so only back, the title icons or explicit
        // calls do.
        setCanceledOnTouchOutside(false);

        // The context field is replaced with the result of HQUtils.setAttach before anything below
        // uses it, including findViewByName and keyboard hiding.
        context = HQUtils.setAttach(context);

        // The order matters: the layout must be in place before initView looks up views, and
        // sizing happens after, so the window attributes apply to the inflated content.
        setContentView(layout());
        initView();
        setSizeDialog(widthScale, heightScale);
        doOther();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 451, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStart();
        // onStart calls add on every start, pairing with the remove in cancel and the clear in
        // cancelAll.
        if (HQSDKHandler.dialogStack != null) {
            HQSDKHandler.dialogStack.add(this);
        }
    }

    public abstract int layout();

    public abstract void initView();

    public View findViewByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 452, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The id is resolved by resource name through ResourceUtils, using the context set in
        // onCreate.
        return findViewById(ResourceUtils.getIdByName(context, name));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 453, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Back cancels the dialog, which also removes it from dialogStack, yet the method returns
        // false in every case, so the key is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return false;
    }


    /*******方法（常用的方法重新整合在当前类中）**********/
    /**
     * 显示Toast
     *
     * @param msg Toast显示的文本
     */
    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        HQUtils.showToast(msg);
    }

    public String getString(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 455, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // This resolves the string through getContext(), the dialog's own context, rather than the
        // context field.
        return getContext().getString(id);
    }

    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 456, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        HQUtils.log(msg);
    }

    /**
     * cancel方法，Dialog消失，并从弹窗栈中移除
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dialog.cancel notifies the cancel listeners and then dismisses. Calling dismiss() alone
        // would leave the dialog in dialogStack.
        if (HQSDKHandler.dialogStack != null) {
            // Only this instance is removed; other dialogs stay in the stack.
            HQSDKHandler.dialogStack.remove(this);      //移除弹出的Dialog
        }

        super.cancel();

    }

    /**
     * 关闭全部界面
     */
    public void cancelAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 458, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (HQSDKHandler.dialogStack != null) {
            // dismiss is used rather than cancel because cancel would remove entries during the
            // loop and shift the indexes, so some dialogs would be skipped; the stack is emptied
            // in one step afterwards.
            for (int i = 0; i < HQSDKHandler.dialogStack.size(); i++) {
                HQSDKHandler.dialogStack.get(i).dismiss();
            }
            HQSDKHandler.dialogStack.clear();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 459, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The keyboard is only checked on a touch down. It is hidden when a view has focus,
        // Utils.isSoftShowing reports it open, and Utils.isShouldHideInput accepts the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            // 输入框显示
            if (view != null && Utils.isSoftShowing(getWindow()) && Utils.isShouldHideInput(view, ev)) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘管理
                if (inputManager == null) {
                    // Without an input method service, the touch is still dispatched normally.
                    return super.dispatchTouchEvent(ev);
                }
                // 隐藏输入法
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // The touch is always passed on, so hiding the keyboard never swallows the event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This hook does nothing by default and runs last in onCreate, after the window has been
     * sized.
     */
    public void doOther() {
    }


    /**
     * 设置弹出框的宽度和高度
     *
     * @param width           宽度和屏幕宽度的百分比 如 0.8代表宽度占整个屏幕的百分之八十
     * @param heightPrecentge 高度和屏幕高度的百分比 如 0.6代表高度占整个屏幕的百分之60
     */
    public void setSizeDialog(double width, double heightPrecentge) {
        if (PatchProxy.proxy(new Object[]{new Double(width), new Double(heightPrecentge)}, this, changeQuickRedirect, false, 460, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // For example, on a 1080 by 1920 screen, a width of 0.9 gives (int)972.0 = 972 pixels, and
        // a height of 0.333 gives 639.36, truncated to 639. A fraction of 0 leaves that dimension
        // of the layout params untouched.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 定义两个变量来保存屏幕的宽度和高度
        int screenHeight = dm.heightPixels;
        if (width != 0) {
            lp.width = (int) (screenWidth * width);// 按屏幕宽度的比例设置dialog的宽度
        }
        if (heightPrecentge != 0) {
            lp.height = (int) (screenHeight * heightPrecentge); // 设置Dialog的高度
        }
        lp.gravity = Gravity.CENTER;
        // Changes to the params only reach the window once they are set back here.
        window.setAttributes(lp);
    }

    public void setWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 461, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        // Each setter silently does nothing when the dialog has no window.
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = width;
        w.setAttributes(lp);
    }

    /**
     * 设置Dialog高度
     *
     * @param height 高度
     */
    public void setHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = height;
        w.setAttributes(lp);
    }

    /**
     * 设置Dialog X轴方向上偏移量
     *
     * @param x x轴偏移量
     */
    public void setXOffset(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 463, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = x;
        w.setAttributes(lp);
    }

    /**
     * 设置Dialog Y轴方向上偏移量
     *
     * @param y y轴偏移量
     */
    public void setYOffset(int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(y)}, this, changeQuickRedirect, false, 464, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.y = y;
        w.setAttributes(lp);
    }

    /**
     * 获取Dialog Gravity
     *
     * @return Dialog Gravity
     */
    public int getGravity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        Window w = getWindow();
        // With no window the gravity getter returns 0, while getWindowAnimations below returns -1.
        if (w == null) return 0;
        WindowManager.LayoutParams lp = w.getAttributes();
        return lp.gravity;
    }

    /**
     * 设置Dialog Gravity
     *
     * @param gravity Gravity
     */
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 466, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        w.setGravity(gravity);
    }

    public void setWindowAnimations(int animId) {
        if (PatchProxy.proxy(new Object[]{new Integer(animId)}, this, changeQuickRedirect, false, 467, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        w.setWindowAnimations(animId);
    }

    public int getWindowAnimations() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 468, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        Window w = getWindow();
        if (w == null) return -1;
        WindowManager.LayoutParams lp = w.getAttributes();
        return lp.windowAnimations;
    }

    public void setBackgroundDimEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 469, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        // Dimming is toggled through FLAG_DIM_BEHIND, while setBackgroundDimAmount below only sets
        // how dark the dim is.
        if (enabled) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setBackgroundDimAmount(float dimAmount) {
        if (PatchProxy.proxy(new Object[]{new Float(dimAmount)}, this, changeQuickRedirect, false, 470, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Window w = getWindow();
        if (w == null) return;
        w.setDimAmount(dimAmount);
    }

    /**
     * Holds a listener that implements all three dialog callbacks through a SoftReference and
     * forwards each callback to it. Once the garbage collector clears the referent, the callbacks
     * become no-ops, so the listener can be collected under memory pressure. Its constructor is
     * private, so it can only be created from inside BaseDialog.
     */
    public static final class ListenersWrapper<T extends DialogInterface.OnShowListener & DialogInterface.OnCancelListener & DialogInterface.OnDismissListener> extends SoftReference<T> implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ListenersWrapper(T reference) {
            super(reference);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // get() is checked before the call, so a referent that has been cleared is never
            // dereferenced.
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 475, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || get() == null) return;
            get().onShow(dialog);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 476, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || get() == null) return;
            get().onCancel(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 477, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || get() == null) return;
            get().onDismiss(dialog);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The SDK 23 check guards getSystemService(Class), which was added in that API level; on
        // older devices the keyboard is left as is. The dialog is dismissed either way.
        View focus = getCurrentFocus();
        if (focus != null && Build.VERSION.SDK_INT >= 23) {
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
