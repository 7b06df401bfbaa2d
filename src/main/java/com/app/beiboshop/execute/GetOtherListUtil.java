/*
 * Same flow as GetListUtil, but the list comes from a URL the caller gives.
 * GoodParse.getGoodListOther receives the URL and page in the background. onPostExecute, on the
 * main thread, posts either success with the Result or an empty failure message to the handler.
 */
package com.app.beiboshop.execute;

import android.os.AsyncTask;
import android.os.Handler;

import com.app.beiboshop.domain.Result;
import com.app.beiboshop.parse.GoodParse;

public class GetOtherListUtil extends AsyncTask<Void, Void, Result> {
    public static final int GET_LIST_RESULT_SUCC = 1001;
    public static final int GET_LIST_RESULT_FAILURE = 1002;
    private Handler handler;
    private int page;
    private String url;

    public GetOtherListUtil(Handler handler, String url, int page) {
        super();
        this.handler = handler;
        this.page = page;
        this.url = url;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return GoodParse.getGoodListOther(url, page);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_LIST_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_LIST_RESULT_FAILURE).sendToTarget();
        }
    }
}
