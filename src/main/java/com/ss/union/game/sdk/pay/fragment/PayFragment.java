package com.ss.union.game.sdk.pay.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.base.utils.PackageUtils;
import com.ss.union.game.sdk.base.utils.ScreenUtils;
import com.ss.union.game.sdk.base.utils.ThreadUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.base.web.WebViewConfigurer;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.pay.JsonPayContract;
import com.ss.union.game.sdk.pay.JsonPayPresenter;
import com.ss.union.game.sdk.pay.PayCode;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.report.PayReporter;

import java.util.HashMap;

public class PayFragment extends BaseFragment implements JsonPayContract.JsonPayView {
    /**
     * Argument keys written by newInstance and read back by parseArguments, so both sides must use
     * the same constants.
     */
    private static final String KEY_CASH_DESK_URL = "cash_desk_h5_url";
    private static final String KEY_PAY_TITLE = "pay_title";
    private static final String KEY_ORDER_NO = "order_no";
    private static final String KEY_REFER = "refer";

    private static final String TAG = "LGPayFragment";
    /**
     * Values stored in payState to record the channel the user entered; they decide whether
     * onResume and onPayResult act.
     */
    private static final int STATE_ALIPAY = 1;
    private static final int STATE_WECHAT = 2;

    private View rootView;
    private View backButton;
    private TextView titleView;
    private WebView webView;
    private View loadFailContainer;
    private Button reloadButton;
    private ProgressBar progressBar;

    private String payUrl;
    private String payTitle;
    private String orderNo;
    private String referer;

    private int payState = -1;

    protected JsonPayPresenter newPresenter() {
        return new JsonPayPresenter();
    }

    /**
     * Reports the cancel, dismisses the dialog and then sends ERROR_CODE_104. With no channel
     * chosen the message reads "-1---用户点击返回按钮取消支付".
     */
    private void onCancelPay() {
        PayReporter.reportCancel();

        dismissDialog();
        notifyResult(PayCode.ERROR_CODE_104, "用户点击返回按钮取消支付");
    }

    public static PayFragment newInstance(String url, String orderNo, String referer, LGPayCallback callback) {

        Bundle args = new Bundle();
        args.putString(KEY_CASH_DESK_URL, url); //cashDeskUrl
        args.putString(KEY_ORDER_NO, orderNo);
        args.putString(KEY_REFER, "http://www." + referer);
        args.putString(KEY_PAY_TITLE, "收银台");

        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Fails when no bundle was set or the cash-desk URL is empty. The title, order number and
        // referer fall back to empty strings.
        if (arguments == null) {
            return false;
        }

        payUrl = arguments.getString(KEY_CASH_DESK_URL, "");
        payTitle = arguments.getString(KEY_PAY_TITLE, "");
        orderNo = arguments.getString(KEY_ORDER_NO, "");
        referer = arguments.getString(KEY_REFER, "");

        return !TextUtils.isEmpty(payUrl);
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected boolean isBackable() {
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_pay";
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void initViews() {
        rootView = findView("id_lg_pay_root");
        backButton = findView("lg_pay_head_back");
        titleView = (TextView) findView("lg_pay_head_title");
        webView = (WebView) findView("lg_pay_web_view");
        loadFailContainer = findView("lg_pay_loading_fail_container");
        reloadButton = (Button) findView("lg_pay_loading_fail_reload");
        progressBar = (ProgressBar) findView("lg_pay_progress_bar");

        adjustForStatusBar(rootView);

        // An empty title argument keeps the layout's own title text.
        if (!TextUtils.isEmpty(payTitle))
            titleView.setText(payTitle);

        // Only configures the WebView. Within this class, reloadPage is the only method that loads
        // payUrl.
        initWebView();

        PayReporter.reportPageOpen();
    }

    private void initWebView() {
        WebViewConfigurer.with(getActivity())
                .enableDefaultSettings(true)
                .apply(webView);

        WebSettings settings = webView.getSettings();
        // The mixed content mode exists only from Lollipop. Blocking it stops the page from
        // loading http resources into an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // PageWebViewClient handles navigation and the failure view, and ProgressWebChromeClient
        // drives the progress bar.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelPay();
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops, destroys and detaches the WebView. Any Throwable is swallowed so that teardown
        // cannot interrupt the fragment's own destruction.
        try {
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on every resume, so each return from the external app while payState is WECHAT starts
     * another order query. The answer comes back through onPayResult.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Returning from WeChat: query the order result
        if (STATE_WECHAT == payState)
            ((JsonPayPresenter) presenter).payByJson(orderNo);
    }

    @Override
    protected void reloadPage() {
        // Reloads the original cash-desk URL rather than the page that failed; the reload button
        // calls this.
        if (webView != null)
            webView.loadUrl(payUrl);
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the back press after the cancel has been sent.
        onCancelPay();
        return true;
    }

    /**
     * Messages are prefixed with payState: a WeChat success becomes "2---PAID:支付成功". Nothing is
     * sent when no callback is set.
     */
    private void notifyResult(int code, String msg) {
        if (getCallback() != null)
            ((LGPayCallback) getCallback()).onPayResult(code, (payState + "---" + msg));
    }

    public static void show(String url, String orderNo, String refer, LGPayCallback callback) {
        FragmentDialog dialog = new FragmentDialog(newInstance(url, orderNo, refer, callback));
        dialog.show();
    }

    /**
     * Presenter results are acted on only in the WeChat state and are dropped in any other state.
     */
    @Override
    public void onPayResult(int code, String msg) {
        if (STATE_WECHAT == payState)
            handlePayResult(code, msg);
    }

    /**
     * Maps presenter codes: SUCCESS stays SUCCESS, ERROR_CODE_104 stays 104 with "code:message",
     * and any other code becomes ERROR_CODE_102. The dialog is dismissed in every branch.
     */
    public void handlePayResult(int code, String message) {
        if (code == PayCode.SUCCESS) {
            PayReporter.reportResult("success", PayCode.SUCCESS);

            notifyResult(PayCode.SUCCESS, "PAID:支付成功");
        } else if (code == PayCode.ERROR_CODE_104) {
            PayReporter.reportFailure(message, code);

            notifyResult(PayCode.ERROR_CODE_104, code + ":" + message);
        } else {
            PayReporter.reportResult("fail", code);

            notifyResult(PayCode.ERROR_CODE_102, code + ":" + message);
        }

        dismissDialog();
    }

    private void handleAlipayResult(H5PayResultModel result) {
        // A null model is ignored, which leaves the dialog open.
        if (result == null) {
            return;
        }

        String code = result.getResultCode();

        // Result codes are compared as strings: "6001" maps to ERROR_CODE_104, "9000" maps to
        // SUCCESS, and anything else maps to ERROR_CODE_102 with the raw code as the message.
        if ("6001".equals(code)) {
            PayReporter.reportFailure(null, 6001);

            notifyResult(PayCode.ERROR_CODE_104, "6001:用户中途取消");
        } else if ("9000".equals(code)) {
            PayReporter.reportResult("success", 9000);

            notifyResult(PayCode.SUCCESS, "9000:支付成功");
        } else {
            // A null or non-numeric code makes parseInt throw, which skips only the report. The
            // callback still receives ERROR_CODE_102; for example, a null code yields "1---null".
            try {
                PayReporter.reportResult("fail", Integer.parseInt(code));
            } catch (Exception e) {
                e.printStackTrace();
            }

            notifyResult(PayCode.ERROR_CODE_102, code);
        }

        dismissDialog();
    }

    class PageWebViewClient extends WebViewClient {
        /**
         * Set by showLoadFailed and cleared at each page start, so onPageFinished does not reveal
         * the WebView over the failure view.
         */
        boolean loadFailed = false;

        /**
         * Limits the script-page redirect for wx.tenpay.com on 4.4.3/4.4.4 to a single use per
         * client instance.
         */
        boolean firstRedirect = true;

        private void showLoadFailed() {
            loadFailed = true;

            if (webView != null)
                webView.setVisibility(View.GONE);
            if (loadFailContainer != null)
                loadFailContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // In any orientation other than portrait, the page width is set to the shorter screen
            // side; a 2340x1080 screen gives a width of 1080.
            if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                webView.setLayoutParams(layoutParams);
            }

            if (!loadFailed) {
                loadFailContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            loadFailed = false;

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (loadFailContainer != null)
                loadFailContainer.setVisibility(View.GONE);

            if (webView != null)
                webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // From API 23 the request-based overload below handles errors and limits them to the
            // main frame. Returning here keeps this legacy path from acting as well.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }

            showLoadFailed();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://")) {
                payState = STATE_WECHAT;

                if (PackageUtils.isAppInstalled("com.tencent.mm")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                        ToastManager.getInstance().show("尚未安装微信,请使用其他方式支付");
                    } catch (Exception ignored) {
                    }
                } else
                    ToastManager.getInstance().show("尚未安装微信,请使用其他方式支付");

                return true;
            }

            // PayTask decides whether the URL is an Alipay payment. Its result is posted to the UI
            // thread before handleAlipayResult touches views and dismisses the dialog.
            boolean aliPayInterceptor = new PayTask(getActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleAlipayResult(result);
                        }
                    });
                }
            });

            if (aliPayInterceptor)
                payState = STATE_ALIPAY;

            if (!url.startsWith("http") && !url.startsWith("https"))
                return true;

            if (url.contains("wx.tenpay.com")) {
                // On 4.4.3 and 4.4.4 the first such URL is opened through a script page whose base
                // URL is the referer. Returning false leaves the navigation itself to the WebView.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    // On 4.4.3/4.4.4, redirect once through a script page loaded with the referer as base URL
                    if (firstRedirect) {
                        view.loadDataWithBaseURL(referer, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                        firstRedirect = false;
                    }

                    return false;
                }

                // On other releases the page is loaded with an explicit Referer header built from
                // the referer given to newInstance.
                HashMap<String, String> extraHeaders = new HashMap<>(1);
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);

                return true;
            }

            // Intercepted Alipay URLs are not loaded. Every other URL is loaded explicitly, and
            // true is returned so the WebView does not load it a second time.
            if (!aliPayInterceptor)
                view.loadUrl(url);

            return true;
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Sub-resource failures are ignored; only a main-frame failure shows the reload view.
            if (request.isForMainFrame())
                showLoadFailed();
        }
    }

    class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (progressBar != null) {
                progressBar.setProgress(newProgress);

                // The bar is hidden on reaching 100 and shown again by onPageStarted at the next
                // load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
