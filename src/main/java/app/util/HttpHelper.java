/*
 * Network helpers for the screens' background tasks: a connectivity check made before a task
 * starts, and a blocking GET that the tasks call from doInBackground.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline; the tests go offline by
        // clearing it.
        return info != null && info.isConnected();
    }

    /**
     * GETs the URL and returns the body, or null when the request fails. When the system property
     * streams.server names an origin (such as http://127.0.0.1:8765), the request goes there with
     * the same path and query.
     */
    public static String fetch(String url) {
        try {
            String server = System.getProperty("streams.server");
            // getFile keeps both path and query, so a request for /harus/x?id=3 on any host
            // becomes the same path and query on the configured origin.
            URL target = server == null ? new URL(url) : new URL(server + new URL(url).getFile());
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            // getInputStream throws IOException for an HTTP error status or a refused connection,
            // so those cases also return null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
