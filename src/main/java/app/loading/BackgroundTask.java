/*
 * AsyncTask typed for String inputs, Integer progress and a Long result.
 */
package app.loading;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<String, Integer, Long> {

    @Override
    protected Long doInBackground(String... params) {
        throw new AbstractMethodError();
    }
}
