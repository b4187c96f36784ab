/*
 * Shows a dialog with the shared warning text that can only be left by its reconnect button. That
 * button retries one of two loading steps on AppConst.UPLOAD_ACTIVITY and then closes this
 * activity.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class VersionTipsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps do not close it; the button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setMessage(AppConst.warnStr);
        String errorFlg=getIntent().getStringExtra("errorFlg");
        dialog.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the retried call throws, the stack trace is printed and finish is skipped,
                // leaving this activity open.
                try {
                    // errorFlg decides which request is run again. Any other value, or none, runs
                    // nothing and only finishes the activity.
                    if ("GetJSInfoError".equals(errorFlg)){
                        AppConst.UPLOAD_ACTIVITY.getJSAndGroupVersionInfo();
                    }else if ("GetZipError".equals(errorFlg)){
                        AppConst.UPLOAD_ACTIVITY.searchUpdateZip();
                    }
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
