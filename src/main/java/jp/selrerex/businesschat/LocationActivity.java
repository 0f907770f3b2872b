package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

/**
 * A place of a message, given by the extras "latitude" and "longitude": it is handed to the map app
 * of the phone.
 */
public class LocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double latitude = (Double) getIntent().getSerializableExtra("latitude");
        double longitude = (Double) getIntent().getSerializableExtra("longitude");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f",
                latitude, longitude, latitude, longitude))));
        finish();
    }
}
