/*
 * Loads recommendation data with GoodParse.getRecommend, which takes no arguments, on a background
 * thread. From the main thread it hands the result to the handler: the Result rides in the success
 * message when its status is 200, and the failure message carries no object.
 */
package com.app.beiboshop.execute;

import android.os.AsyncTask;
import android.os.Handler;

import com.app.beiboshop.domain.Result;
import com.app.beiboshop.parse.GoodParse;

public class GetRecommendContentUtil extends AsyncTask<Void, Void, Result> {
    public static final int GET_RECOMMEND_CONTENT_RESULT_SUCC = 1001;
    public static final int GET_RECOMMEND_CONTENT_RESULT_FAILURE = 1002;
    private Handler handler;

    public GetRecommendContentUtil(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return GoodParse.getRecommend();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_RECOMMEND_CONTENT_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_RECOMMEND_CONTENT_RESULT_FAILURE).sendToTarget();
        }
    }
}
