/*
 * Fetches the tag list from the given URL through GoodParse.getGoodTags in the background.
 * onPostExecute then runs on the main thread and posts GET_TAGS_RESULT_SUCC with the Result, or
 * GET_TAGS_RESULT_FAILURE without one. FragmentClassifiy reads the tags out of that Result.
 */
package com.app.beiboshop.execute;

import android.os.AsyncTask;
import android.os.Handler;

import com.app.beiboshop.domain.Result;
import com.app.beiboshop.parse.GoodParse;

/*
* 获取标签
* */
public class GetTagsUtil extends AsyncTask<Void, Void, Result> {
    public static final int GET_TAGS_RESULT_SUCC = 1001;
    public static final int GET_TAGS_RESULT_FAILURE = 1002;
    private Handler handler;
    private String url;

    public GetTagsUtil(Handler handler, String url) {
        super();
        this.handler = handler;
        this.url = url;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return GoodParse.getGoodTags(url);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_TAGS_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_TAGS_RESULT_FAILURE).sendToTarget();
        }
    }
}
