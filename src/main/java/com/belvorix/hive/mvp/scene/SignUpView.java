package com.belvorix.hive.mvp.scene;

import android.app.Activity;
import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

public interface SignUpView extends PresentedView<SignUpScene> {
    void shareContent(String action, String type, String data, String extras, ArrayList<String> addresses);

    void startActivity(Activity activity);

    /**
     * Takes requestCode then resultCode, the same order as Activity.onActivityResult.
     */
    void handleResult(int requestCode, int resultCode, Intent data);

    void finish();

    void showMain();
}
