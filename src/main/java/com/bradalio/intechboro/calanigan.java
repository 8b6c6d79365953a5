/*
 * Launcher that fetches the app settings once and always moves on to the main screen, after the
 * reply when online or at once when offline. The four static fields start empty and keep their
 * last values when the request fails.
 */
package com.bradalio.intechboro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.HttpHelper;

import util.toast.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen: loads the app's settings, which the home screen reads from these fields, then
 * opens the main screen.
 */
public class calanigan extends AppCompatActivity {
    /**
     * Read by the home screen; the tests set them directly instead of running this screen.
     */
    public static String appName = "";
    public static String bannerUrl = "";
    public static String updateStatus = "";
    public static String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare spinner is the whole layout while the request runs.
        setContentView(new ProgressBar(this));

        if (HttpHelper.isOnline(this)) {
            new SettingsTask().execute("https://streaming.example/harus/" + getString(R.string.direct) + "?settings=00&jangunggul=" + abustambun.tokenPrefix + abustambun.tokenMiddle + abustambun.tokenSuffix);
        } else {
            ToastHelper.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, achahilimi.class));
        // finish removes the launcher, so pressing back on the main screen does not return here.
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    private class SettingsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return HttpHelper.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // Here STREAME is an object, not an array. getString throws on the first
                    // missing key, so the fields before that key are updated and the rest keep
                    // their old values.
                    JSONObject settings = new JSONObject(result).getJSONObject("STREAME");
                    appName = settings.getString("app_name");
                    bannerUrl = settings.getString("app_banner");
                    updateStatus = settings.getString("update_status");
                    updateUrl = settings.getString("update_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            openMain();
        }
    }
}
