/*
 * Hosts the Google Play services resolution flow for a failed connection, since a resolution has
 * to be started from an Activity that receives its result. AchievementHelper starts it with the
 * ConnectionResult in the "connection_result" extra. It launches the resolution, then on return
 * clears the helper's resolving flag, reconnects on success and finishes itself once the outcome
 * is handled.
 */
package com.dralalin.getthegun;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.example.games.basegameutils.BaseGameUtils;

public class AchievementProxyActivity extends Activity {

    /**
     * Matched in onActivityResult; results that come back with any other request code are ignored.
     */
    private final int REQUEST_ID = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Relies on the extra being present; startConnectionActivity puts it in before starting
        // this activity.
        ConnectionResult result = intent.getExtras().getParcelable("connection_result");
        if (!result.hasResolution()) {
            // Nothing to resolve, so no result will come back.
            AchievementHelper.getInstance().setErrorResolving(false);
            finish();
            return;
        }
        try {
            result.startResolutionForResult(this, REQUEST_ID);
        } catch (IntentSender.SendIntentException e) {
            AchievementUtil.Error(e.getMessage());
            // The resolution could not start, so the connection is retried.
            AchievementHelper.getInstance().setErrorResolving(false);
            AchievementHelper.getInstance().connect();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ID) {
            AchievementUtil.Debug("onActivityResult: " + Integer.toString(resultCode));
            AchievementHelper.getInstance().setErrorResolving(false);
            // Only RESULT_OK reconnects; a cancel just closes this screen, leaving the client
            // disconnected until connect is called again.
            if (resultCode == RESULT_OK) {
                AchievementHelper.getInstance().connect();
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                // For any other result code an error dialog is shown, and the activity finishes
                // only when that dialog is clicked.
                BaseGameUtils.showActivityResultError(this,
                    requestCode, resultCode,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            }
        }
    }
}
