/*
 * Decides at launch which screen the app opens. onCreate asks for the phone-state permission if it
 * is missing and otherwise calls check; the permission result either calls check or shows a
 * dialog. check opens the home page in WebActivity when CheckOperatorsUtils returns 3, and
 * otherwise fetches a remote config whose answer picks the home page, a configured URL without
 * toolbar, or StartActivity. Each of these routes finishes this activity, while network failures
 * only show a toast and leave it open.
 */
package co.telnofen.bxsdkdemo.ui.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.domain.YiFa;
import co.telnofen.bxsdkdemo.ui.main.WebActivity;
import co.telnofen.bxsdkdemo.utils.CheckOperatorsUtils;
import co.telnofen.bxsdkdemo.utils.CommonDialog;
import com.app.beiboshop.collectionlibary.utils.DisplayUtils;
import co.telnofen.bxsdkdemo.utils.PermissionManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WelcomeActivity extends Activity {

    /*需要权限*/
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Built once in onCreate and reused by the permission callback and both dialogs to ask again
     * or open the settings.
     */
    private PermissionManager permissionManager;
    /**
     * Kept in a field so the click listener can dismiss the dialog it belongs to.
     */
    private CommonDialog commonDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        DisplayUtils.setStatusBarFullTranslucent(this);

        permissionManager = PermissionManager
                .with(this)
                .setNecessaryPermissions(PERMISSIONS);

        // check runs only once the permission is held; after a request, the flow resumes in
        // onRequestPermissionsResult.
        if (permissionManager.isLackPermission()) {
            permissionManager.requestPermissions();
        } else {


            check();
        }


    }

    private void check() {

        int whatChina = CheckOperatorsUtils.getCheckOperators(this);

        // A result of 3 skips the network and opens the home page directly; any other value goes
        // to the remote config.
        if (whatChina == 3) {

            startContent();

        } else {

            getNetInfo();
        }


    }

    /**
     * 请求网络，获取信息
     */
    private void getNetInfo() {

        String url = "http://config.example/getAppConfig.php?appid=APP_ID_PLACEHOLDER";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("100000", "得到的：" + response);
                        // The body is parsed into YiFa; a syntax error becomes null so it takes
                        // the failure path below.
                        Gson gson = new Gson();

                        YiFa yiFa;
                        try {
                            yiFa = gson.fromJson(response, YiFa.class);
                        } catch (JsonSyntaxException e) {
                            yiFa = null;
                        }
                        // No answer, one that isn't JSON, or success without a url: as a network failure.
                        if (yiFa == null || yiFa.isSuccess() && yiFa.getUrl() == null) {
                            // Since && binds tighter than ||, a null result or a success lacking a
                            // URL shows this toast and returns, leaving the user on this screen.
                            Toast.makeText(WelcomeActivity.this, "网络开小差，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A failed answer is not treated as an error: it opens the home page with
                        // the toolbar.
                        if (!yiFa.isSuccess()) {

                            startContent();

                        } else {

                            if (yiFa.getUrl().equals("http://") || yiFa.getUrl().equals("https://")) {

                                startSDk();

                            } else {

                                Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                                intent.putExtra("url", yiFa.getUrl());
                                intent.putExtra("isShowToolBar", false);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(WelcomeActivity.this, "网络开小差，请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                });

        // One second timeout with one retry, so at most two attempts; Volley grows the timeout by
        // the 1.0 multiplier, giving the retry two seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * 启动demo
     */
    private void startSDk() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * 启动内容
     */
    private void startContent() {
        // This is the exact URL string that WebActivity compares against for its home page, back
        // handling and titles.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "http://www.tiku.cn/");
        intent.putExtra("isShowToolBar", true);
        startActivity(intent);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 0 is handled; the code from getShouldShowRequestPermissionsCode picks
        // between asking again, sending the user to the settings, or going on with check.
        if (requestCode == 0) {
            if (permissionManager.getShouldShowRequestPermissionsCode() == 10001) {
                //请开启权限提示
                commonDialog = new CommonDialog(this, 1, getString(R.string.permission_setting), getString(
                        R.string.reset_request_permission), getString(R.string.btn1), getString(R.string.btn2),
                        new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(int state) {
                                if (state == 65537) {//away
                                    commonDialog.dismiss();
                                    finish();
                                } else if (state == 4098) {//sure
                                    commonDialog.dismiss();
                                    // Asking again brings control back into this method with the
                                    // new result.
                                    permissionManager.requestPermissions();
                                }
                            }
                        });
                commonDialog.show();
                // Not cancelable, so only the dialog's buttons close it.
                commonDialog.setCancelable(false);
                commonDialog.setDialogCancel(false);
            } else if (permissionManager.getShouldShowRequestPermissionsCode() == 1002) {
                //拒绝而且不再询问提示
                commonDialog = new CommonDialog(this, 1, getString(R.string.permission_setting), getString(
                        R.string.reset_request_permission), getString(R.string.btn1), getString(R.string.btn3),
                        new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(int state) {
                                if (state == 65537) {
                                    commonDialog.dismiss();
                                    finish();
                                } else if (state == 4098) {
                                    commonDialog.dismiss();
                                    // This activity finishes after opening the settings, so the
                                    // permission is checked again only when onCreate runs next.
                                    permissionManager.startAppSettings();
                                    finish();
                                }
                            }
                        });
                commonDialog.show();
                commonDialog.setCancelable(false);
                commonDialog.setDialogCancel(false);

            } else {
                // Any other code goes on to check, the same step onCreate takes when no permission
                // is missing.
                check();
            }
        }


    }


}
