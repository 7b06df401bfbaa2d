/*
 * Fetches content for one URL through GoodParse.getGoodContent on a background thread. Back on the
 * main thread, it posts GET_CONTENT_RESULT_SUCC with the Result when the status is 200, and
 * GET_CONTENT_RESULT_FAILURE otherwise. An AsyncTask can be executed only once, so each request
 * needs a new instance.
 */
package com.app.beiboshop.execute;

import android.os.AsyncTask;
import android.os.Handler;

import com.app.beiboshop.domain.Result;
import com.app.beiboshop.parse.GoodParse;

public class GetContentUtil extends AsyncTask<Void, Void, Result> {
    public static final int GET_CONTENT_RESULT_SUCC = 1001;
    public static final int GET_CONTENT_RESULT_FAILURE = 1002;
    private Handler handler;
    private String url;

    public GetContentUtil(Handler handler, String url) {
        super();
        this.handler = handler;
        this.url = url;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return GoodParse.getGoodContent(url);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_CONTENT_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_CONTENT_RESULT_FAILURE).sendToTarget();
        }
    }
}
