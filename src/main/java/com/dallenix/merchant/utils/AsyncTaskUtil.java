/*
 * Runs a sixty-step resend countdown on a TextView, starting as soon as the object is constructed.
 * The constructor starts a ProgressBarAsyncTask. Its background loop sleeps one second per step
 * through a shared NetOperator and publishes the seconds left. The UI-thread callbacks keep the
 * view disabled while showing the count, then re-enable it with retry text. cancel() stops a
 * running task and restores the view's label from the verification_code_get string.
 */
package com.dallenix.merchant.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.dallenix.merchant.R;

public class AsyncTaskUtil {
    private Activity activity;
    private ProgressBarAsyncTask asyncTask;
    private NetOperator netOperator;
    private TextView textView;

    public AsyncTaskUtil(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        initSet();
    }

    private void initSet() {
        asyncTask = new ProgressBarAsyncTask();
        // The 1000 is only echoed back as the result string; the one-second pause comes from
        // NetOperator.
        asyncTask.execute(1000);
    }

    /**
     * 每次休眠1000毫秒
     */
    public static class NetOperator {
        public void operator() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancel() {
        // Only a RUNNING task is cancelled and its label reset; a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so the retry text is not set.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
            textView.setEnabled(true);
            textView.setText(activity.getResources().getString(R.string.verification_code_get));
        }
        if (netOperator != null) netOperator=null;
    }

    public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Counts 59 down to 0, showing each value about one second after the last. Once the
            // activity is finishing, the remaining steps run without sleeping or publishing.
            for (int i = 59; i >= 0; i--) {
                if (!activity.isFinishing()) {
                    // Created lazily because cancel() may have set it to null; the local copy keeps a
                    // cancel() on the UI thread from nulling it between the check and the call.
                    NetOperator operator = netOperator;
                    if (operator == null) {
                        operator = netOperator = new NetOperator();
                    }
                    operator.operator();
                    publishProgress(i);
                }
            }
            return params[0] + "";
        }

        @Override
        protected void onPostExecute(String s) {
            textView.setText("重新获取");
            textView.setEnabled(true);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPreExecute() {
            textView.setText("已发送(" + 59 + "s)");
            textView.setEnabled(false);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onProgressUpdate(Integer... values) {
            textView.setText("已发送(" + values[0] + "s)");
            textView.setEnabled(false);
        }
    }
}
