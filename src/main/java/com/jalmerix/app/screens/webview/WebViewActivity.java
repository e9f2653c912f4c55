/*
 * Shows a web page inside the app. The page is chosen by boolean flags in the launching intent or,
 * when none is set, by the "title" and "path" extras. Stored web data is cleared on start, links
 * load in the same view unless a utility takes them, and a progress bar follows each load. The
 * back key first walks the page history. Leaving the screen returns RESULT_CANCELED, while the
 * accept bar, shown only for the group privacy page, returns RESULT_OK with the incoming group id.
 */
package com.jalmerix.app.screens.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.BaseActivity;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityWebViewBinding;
import com.jalmerix.app.screens.home.webview.WebViewModel;
import com.jalmerix.app.screens.home.webview.WenViewNavigator;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Util;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding, WebViewModel> implements WenViewNavigator {

    private ActivityWebViewBinding binding;
    private WebViewModel webViewModel;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public WebViewModel getViewModel() {
        // ViewModelProviders returns the same instance for this activity on repeated calls, so
        // each call refreshes the field with that instance.
        webViewModel = ViewModelProviders.of(this).get(WebViewModel.class);
        return webViewModel;
    }

    @Override
    public void handleError(Throwable throwable, int userTag, String userMessage) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getmViewDataBinding();
        initView();
    }

    private void initView() {
        // The back icon and the title are looked up from the root view by id rather than through a
        // binding field.
        ImageView imgBack = binding.getRoot().findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        // The cache and the web view's database files are removed on every open, so each visit
        // starts without stored page data.
        binding.webView.clearCache(true);
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.setWebViewClient(new myWebClient());
        binding.webView.setWebChromeClient(new myWebChromeClient());
        // Hidden by default; only the group privacy branch shows it.
        binding.acceptLayout.setVisibility(View.GONE);

        // Flags are tested in this order and the first true one wins. If both isTMC and isPrivacy
        // are set, the terms page loads.
        if (getIntent().getBooleanExtra(Constants.isTMC, false)) {
            TextView textView = binding.getRoot().findViewById(R.id.txt_title);
            textView.setText(getString(R.string.menu_terms_conditions));
            binding.webView.loadUrl(Constants.TERM_CONDITION_URL);
        } else if (getIntent().getBooleanExtra(Constants.isCodeConduct, false)) {
            TextView textView = binding.getRoot().findViewById(R.id.txt_title);
            textView.setText(getString(R.string.code_cunduct));
            binding.webView.loadUrl(Constants.AGREE_CODE_CONDUCT_URL);
        } else if (getIntent().getBooleanExtra(Constants.isPrivacy, false)) {
            TextView textView = binding.getRoot().findViewById(R.id.txt_title);
            textView.setText(getString(R.string.menu_privacy));
            binding.webView.loadUrl(Constants.PRIVACY_POLICY_URL);
        } else if (getIntent().getBooleanExtra(Constants.isGroupPrivacy, false)) {
            TextView textView = binding.getRoot().findViewById(R.id.txt_title);
            textView.setText(getString(R.string.menu_privacy));
            binding.webView.loadUrl(Constants.PRIVACY_POLICY_URL);
            binding.acceptLayout.setVisibility(View.VISIBLE);
        } else {
            TextView textView = binding.getRoot().findViewById(R.id.txt_title);
            textView.setText(getIntent().getStringExtra("title"));
            binding.webView.loadUrl(getIntent().getStringExtra("path"));
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon closes the screen directly, without stepping back through the page
                // history.
                onBackPressed();
            }
        });
        binding.acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The group id is copied unchanged from the launching intent, so the caller knows
                // which group was accepted.
                intent.putExtra(Constants.GROUP_ID, getIntent().getStringExtra(Constants.GROUP_ID));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onAcceptAction() {
    }

    @Override
    public Object getNavigator() {
        return null;
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never loads the URL on its own: either the
            // utility handles it or it is loaded here in the same view.
            if (Util.openOutsideWebView(view.getContext(), url)) {
                return true;
            }
            // A small starting value makes the bar show at once, before the first progress
            // callback.
            binding.progressBar.setProgress(10);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    public class myWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            binding.progressBar.setProgress(newProgress);
            // At 100 the bar is reset to 0, so a finished page shows an empty bar. For example, 40
            // shows 40, and 100 shows 0.
            if (newProgress == 100) {
                binding.progressBar.setProgress(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the page has history; otherwise default handling reaches
        // onBackPressed and closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
