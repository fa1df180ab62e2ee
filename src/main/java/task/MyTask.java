/*
 * Posts "order_no=" plus the first parameter to Config.NO_ALI_CALLBACK through
 * HttpUtils.startPost, off the UI thread.
 */
package task;

import android.os.AsyncTask;

import config.Config;

import http.HttpUtils;

public class MyTask extends AsyncTask<String, String, String> {
	@Override
	protected String doInBackground(String... params) {

		
		String path = Config.NO_ALI_CALLBACK;
		String data = "order_no=" + params[0];
		return HttpUtils.startPost(path, data);

	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			return;
		}
		super.onPostExecute(result);
	}

}
