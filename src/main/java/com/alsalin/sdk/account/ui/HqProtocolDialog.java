/*
 * Loads a URL in a WebView inside a titled dialog. While the page loads, a progress dialog is
 * shown and the page container is kept invisible. onPageFinished then reveals the container and
 * hides the progress dialog. JavaScript is enabled, caching is off and mixed content is allowed,
 * and the JavaScript alert, confirm and prompt calls are only logged before default handling.
 * onStop dismantles the WebView completely.
 */
package com.alsalin.sdk.account.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.ProgressUtils;

public class HqProtocolDialog extends BaseDialog {

    private final String title;
    private final String url;
    private WebView webView;

    /**
     * A null listener is passed to BaseDialog, so this dialog reports no result to a caller.
     */
    public HqProtocolDialog(Context context, String url, String title) {
        super(context, null);
        this.url = url;
        this.title = title;
    }

    @Override public void onStart() {
        super.onStart();
        setSizeDialog(0d, 0.9);
    }

    @Override
    public int layout() {
        return R.layout.hq_sdk_common_dialog_protocol;
    }

    @Override
    public void initView() {
        setTitleClick(title);
        ProgressUtils.getInstance().showProgressDialogNoOnTouchOutside();
        LinearLayout linearLayout = findViewById(R.id.hq_s_user_webView);
        // INVISIBLE rather than GONE keeps the layout's space reserved until the page finishes.
        linearLayout.setVisibility(View.INVISIBLE);

        WebView webView = findViewById(R.id.hq_sdk_web_view);
        this.webView = webView;


        WebSettings settings = webView.getSettings();
        settings.setTextSize(WebSettings.TextSize.SMALLER);//设置WebView 字体的大小
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(14);

        //支持js弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        settings.setLoadsImagesAutomatically(true);
        //网页缩放
        settings.setSupportZoom(true);
        //触摸放大缩小
        settings.setBuiltInZoomControls(true);
        //不显示webView缩放按钮
        settings.setDisplayZoomControls(false);
        // Every open fetches the page from the network instead of any cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);  //启用DOM存储
        settings.setDatabaseEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        HQUtils.log("webView url = " + url);

        // WebView.startSafeBrowsing is only available from API 27, hence the version gate.
        if (Build.VERSION.SDK_INT >= 27) {
            webView.getSettings().setSafeBrowsingEnabled(false);
            WebView.startSafeBrowsing(context, null);
        }

        webView.setWebViewClient(new WebViewClient() {
            // If the page never finishes, the container stays invisible and the progress dialog
            // stays up.
            @Override public void onPageFinished(WebView view, String pageUrl) {
                linearLayout.setVisibility(View.VISIBLE);
                ProgressUtils.getInstance().hideProgressDialog();
                super.onPageFinished(view, pageUrl);
            }
        });
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            // Each handler only logs, then returns the default result, so the page's dialogs
            // behave as in a plain WebView.
            @Override public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
                HQUtils.log("onJsAlert: h5页面执行Alert对话框了");
                return super.onJsAlert(view, pageUrl, message, result);
            }

            @Override public boolean onJsConfirm(WebView view, String pageUrl, String message, JsResult result) {
                HQUtils.log("onJsConfirm: h5页面执行confirm对话框了");
                return super.onJsConfirm(view, pageUrl, message, result);
            }

            @Override public boolean onJsPrompt(WebView view, String pageUrl, String message, String defaultValue, JsPromptResult result) {
                HQUtils.log("onJsPrompt: h5页面执行prompt对话框了");
                return super.onJsPrompt(view, pageUrl, message, defaultValue, result);
            }
        });
    }

    @Override
    public void onStop() {
        // The clients are cleared first so no late onPageFinished touches the layout. The page is
        // then blanked and detached before destroy. Nulling the field makes a repeated onStop skip
        // this block.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onStop();
    }

}
