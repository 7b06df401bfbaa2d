/*
 * Shows a web page in an X5 web view under a toolbar and keeps the user between one home URL and
 * the pages linked from it. init reads the start URL and toolbar flag from the launching Intent,
 * wires the views, and installs a client that loads every link in place, hides parts of each
 * finished page with injected scripts and switches the toolbar between home and detail modes.
 * Every load first shows state 1 and clears isError; an error sets the flag and shows state 3; a
 * finished page without error shows state 0. The back key and the back button both reload the home
 * URL rather than stepping through history.
 */
package co.telnofen.bxsdkdemo.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.config.AppConfig;
import com.app.beiboshop.collectionlibary.base.StateView;
import co.telnofen.bxsdkdemo.view.X5ObserveWebView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends Activity {

    X5ObserveWebView webView;
    private String url;
    private String path = AppConfig.SDPATH + "X5Cache/";
    private TextView titleTv;
    private ImageView navBack;
    private LinearLayout common_toolbar;
    private String title;
    private static final int swipeRefreshHeight = 200;
    private int currentY = 0;
    private boolean isStopScroll;
    private boolean isShowToolBar = true;
    StateView stateView;
    /**
     * Cleared before every load and set by onReceivedError; onPageFinished reads it so that a
     * failed load keeps showing state 3 instead of being switched to state 0.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        this.init();
        // init must run first, since it fills url from the Intent and webView from the layout.
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwarded so the web view pauses and resumes together with the activity.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the web view when the activity goes away; nothing uses it after this.
            webView.destroy();
        }
    }


    public void init() {


        // The caller supplies url; isShowToolBar defaults to true when the extra is absent, so the
        // toolbar shows unless a caller passes false, as WelcomeActivity does for a configured
        // URL.
        this.url = getIntent().getStringExtra("url");
        isShowToolBar = getIntent().getBooleanExtra("isShowToolBar", true);
        common_toolbar = findViewById(R.id.common_toolbar);
        titleTv = findViewById(R.id.titleTv);
        navBack = findViewById(R.id.navBack);
        webView = findViewById(R.id.webView);
        stateView = findViewById(R.id.state_view);
        findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat through that app's own URL scheme only when its package is
                // installed; otherwise a toast says it is missing, since no app would handle the
                // Intent.
                if (WebActivity.this.checkApkExist(WebActivity.this, "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"));
                    WebActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(WebActivity.this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (isShowToolBar) {
            titleTv.setText("知识分类");
        } else {
            // Without the toolbar the bar is removed from the layout, and onPageFinished never
            // brings it back because its toolbar code also checks isShowToolBar.
            common_toolbar.setVisibility(View.GONE);

        }

        navBack.setImageResource(R.mipmap.nav_back);
        // The back button starts hidden; onPageFinished shows it once a page other than the home
        // URL finishes.
        navBack.setVisibility(View.GONE);

        stateView.showViewByState(1);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the web view's own long-press
                // handling never runs.
                return true;
            }
        });

        if (navBack != null) {
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Goes to the home URL rather than back in history, resetting the state view
                    // and error flag the same way every load path does.
                    stateView.showViewByState(1);
                    isError = false;
                    webView.loadUrl("http://www.tiku.cn/");
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each clicked link in this same view and returns true so no other app is
                // asked to open it; the reset starts the state cycle for the new page.
                stateView.showViewByState(1);
                isError = false;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Each finished page gets scripts that set display to none on chosen elements: the
                // first .container-fluid match, the second .col-lg match, and below, indexed
                // matches of other classes.
                view.loadUrl("javascript:function setTop(){document.querySelector('.container-fluid').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelectorAll('.col-lg')[1].style.display=\"none\";}setTop();");
                for (int i = 0; i < 2; i++) {
                    view.loadUrl("javascript:function setTop(){document.querySelectorAll('.navbar')[" + i + "].style.display=\"none\";}setTop();");

                }
                // Indexes 0 through 49 of .nav each get their own script, so on a page with, say,
                // 12 matches the scripts for indexes 12 to 49 hide nothing.
                for (int i = 0; i < 50; i++) {
                    view.loadUrl("javascript:function setTop(){document.querySelectorAll('.nav')[" + i + "].style.display=\"none\";}setTop();");

                }
                // Hides the second and third .text-center elements; the one at index 0 stays
                // visible.
                view.loadUrl("javascript:function setTop(){document.querySelectorAll('.text-center')[1].style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelectorAll('.text-center')[2].style.display=\"none\";}setTop();");


                // At the home URL the back button is hidden and the home title shown; any other
                // URL shows the back button and the detail title. The test is an exact string
                // match, so the home page reached under any other form of its URL counts as a
                // detail page.
                if (isShowToolBar) {
                    if (url.equals("http://www.tiku.cn/")) {
                        common_toolbar.setVisibility(View.VISIBLE);
                        navBack.setVisibility(View.GONE);
                        titleTv.setText("知识分类");
                    } else {
                        common_toolbar.setVisibility(View.VISIBLE);
                        navBack.setVisibility(View.VISIBLE);
                        titleTv.setText("知识讲解");
                    }
                }

                super.onPageFinished(view, url);
                // State 0 is set only if no error came during this load; the 300 ms wait runs on a
                // new thread and the change is posted back with runOnUiThread because views may
                // only be touched on the UI thread.
                if (null != stateView && !isError) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stateView.showViewByState(0);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting the flag here stops the following onPageFinished from replacing state 3
                // with state 0.
                isError = true;
                if (null != stateView) {
                    stateView.showViewByState(3);
                }
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float density = getResources().getDisplayMetrics().density;
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (y > swipeRefreshHeight * density && currentY == 0) {

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isStopScroll = false;
                        if (currentY == 0) {
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves every touch event to the web view, so scrolling and taps
                // keep working.
                return false;
            }
        });

    }

    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names give false without asking the package manager; otherwise a lookup
        // that throws NameNotFoundException means the package is absent.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is taken over only when the web view has history and is not on the home URL; it
        // then loads the home URL and consumes the key. Example: from home, two detail pages deep,
        // one press returns straight to home; on home, or with no history, the key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !webView.getUrl().equals("http://www.tiku.cn/")) {

            stateView.showViewByState(1);
            isError = false;
            webView.loadUrl("http://www.tiku.cn/");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
