/*
 * Runs GoodParse.getGoodList for the stored type and page off the main thread, then reports
 * through the handler. The Result is attached only to the success message.
 */
package com.app.beiboshop.execute;

import android.os.AsyncTask;
import android.os.Handler;

import com.app.beiboshop.domain.Result;
import com.app.beiboshop.parse.GoodParse;

/**
 * Loads one page of the list for a type. The fragments pass GoodParse.TYPE_ONE, TYPE_TWO or
 * TYPE_THREE, with pages counting from 1.
 */
public class GetListUtil extends AsyncTask<Void, Void, Result> {
    /**
     * These codes equal those of the other task classes, so a handler can tell results apart only
     * by which task it started.
     */
    public static final int GET_LIST_RESULT_SUCC = 1001;
    public static final int GET_LIST_RESULT_FAILURE = 1002;
    private Handler handler;
    private int page;
    private int type;

    public GetListUtil(Handler handler, int type, int page) {
        super();
        this.handler = handler;
        this.page = page;
        this.type = type;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return GoodParse.getGoodList(type, page);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Any status other than 200 sends a failure message with no object. The list fragments
        // then undo the page step of a load-more.
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_LIST_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_LIST_RESULT_FAILURE).sendToTarget();
        }
    }
}
