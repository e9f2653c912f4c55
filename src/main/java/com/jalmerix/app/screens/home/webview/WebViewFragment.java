/*
 * Shows a web page in a WebView with a header title and back button, and can record that the user
 * accepted terms. newInstance stores a url and title in the arguments, and onCreate reads them
 * back. onViewCreated takes the binding and calls initView, which configures the WebView, picks
 * the page and wires the buttons. Some marker values of url select a fixed title and address from
 * Constants, and any other value is loaded as given. The two inner client classes handle link taps
 * and load progress, and both drive the progress bar.
 */
package com.jalmerix.app.screens.home.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProviders;

import com.jalmerix.app.AppController;
import com.jalmerix.app.BaseFragment;
import com.jalmerix.app.R;
import com.jalmerix.app.databinding.FragmentWebViewBinding;
import com.jalmerix.app.utils.Constants;
import com.jalmerix.app.utils.Util;

import java.util.Objects;

public class WebViewFragment extends BaseFragment<FragmentWebViewBinding, WebViewModel> implements WenViewNavigator {


    /**
     * Fully qualified class name, exposed for callers that need a tag for this fragment.
     */
    public static final String TAG = WebViewFragment.class.getName();
    private FragmentWebViewBinding binding;
    private WebViewModel viewModel;
    private String url;
    private String pageTitle;


    /**
     * The "url" and "title" keys must match those read in onCreate, and url may be a real address
     * or one of the Constants markers checked in initView.
     */
    public static WebViewFragment newInstance(String url, String pageTitle) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", pageTitle);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected WebViewModel getViewModel() {
        // Scoped to the host activity, so fragments in the same activity share one WebViewModel,
        // and requireNonNull throws if the fragment has no activity yet.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(WebViewModel.class);
        return viewModel;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected Object getNavigator() {
        return this;
    }

    @Override
    protected String getFragmentTitle() {
        return "";
    }

    private void initView() {
        binding.layoutHeader.imgBack.setVisibility(View.VISIBLE);
        // The cache and the WebView database files are cleared before any page loads, so earlier
        // cached pages and stored data are not reused.
        binding.webView.clearCache(true);
        getActivity().deleteDatabase("webview.db");
        getActivity().deleteDatabase("webviewCache.db");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.setWebViewClient(new myWebClient());
        binding.webView.setWebChromeClient(new myWebChromeClient());
        // The accept button starts hidden, and only the isGroupPrivacy case below shows it.
        binding.acceptLayout.setVisibility(View.GONE);

        // url is compared case-insensitively with marker constants, not with addresses. For
        // example, a url equal to Constants.isTMC loads TERM_CONDITION_URL under the terms title,
        // while an unmatched value is loaded directly under pageTitle. isPrivacy and
        // isGroupPrivacy load the same page and differ only in whether the accept button shows.
        if (url.equalsIgnoreCase(Constants.isTMC)) {
            binding.layoutHeader.txtTitle.setText(getString(R.string.menu_terms_conditions));
            binding.webView.loadUrl(Constants.TERM_CONDITION_URL);
        } else if (url.equalsIgnoreCase(Constants.isCodeConduct)) {
            binding.layoutHeader.txtTitle.setText(getString(R.string.code_cunduct));
            binding.webView.loadUrl(Constants.AGREE_CODE_CONDUCT_URL);
        } else if (url.equalsIgnoreCase(Constants.isPrivacy)) {
            binding.layoutHeader.txtTitle.setText(getString(R.string.menu_privacy));
            binding.webView.loadUrl(Constants.PRIVACY_POLICY_URL);
            binding.acceptLayout.setVisibility(View.GONE);
        } else if (url.equalsIgnoreCase(Constants.isGroupPrivacy)) {
            binding.layoutHeader.txtTitle.setText(getString(R.string.menu_privacy));
            binding.webView.loadUrl(Constants.PRIVACY_POLICY_URL);
            binding.acceptLayout.setVisibility(View.VISIBLE);
        } else {
            binding.layoutHeader.txtTitle.setText(pageTitle);
            binding.webView.loadUrl(url);
        }

        binding.layoutHeader.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        binding.acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting sets the static AppController.isTmcVerified flag before going back, so
                // the flag stays set after this screen closes.
                AppController.isTmcVerified = true;
                getActivity().onBackPressed();
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must be taken before initView, which reaches every view through it.
        binding = getmViewDataBinding();

        initView();
    }


    /**
     * Page start and finish are ignored here, and only link handling is customised.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        /**
         * Returning true after loading in this view keeps followed web links inside this WebView.
         * Progress is set to 10 so the bar moves at once.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Util.openOutsideWebView(view.getContext(), url)) {
                return true;
            }
            binding.progressBar.setProgress(10);
            view.loadUrl(url);
            return true;
        }

    }

    public class myWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            binding.progressBar.setProgress(progress);
            if (progress == 100) {
                binding.progressBar.setProgress(0);
            }
        }
    }

    @Override
    public void handleError(Throwable throwable, int from, String message) {
        // A null message falls back to the generic error string.
        if (message == null) {
            showToast(getString(R.string.msg_something_went_wrong));
        } else showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves url or pageTitle null.
        if (getArguments() != null) {
            if (getArguments().containsKey("url")) {
                url = getArguments().getString("url");
            }
            if (getArguments().containsKey("title")) {
                pageTitle = getArguments().getString("title");
            }
        }
    }

    @Override
    public void onAcceptAction() {

    }
}
