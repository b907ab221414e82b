/*
 * Inflates the sample layout and adds a new BannedUserView to the test container. It then removes
 * whichever view findViewById finds with the bannedUserLayoutViewGroup id, and that search runs
 * after the add.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.common.views.BannedUserView;
import com.hivereactnative.R;

public final class SampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sample);


        BannedUserView bannedView = new BannedUserView(this);
        ((ConstraintLayout) findViewById(ResourceIds.test)).addView(bannedView);
        ((ConstraintLayout) findViewById(ResourceIds.test)).removeView(findViewById(R.id.bannedUserLayoutViewGroup));
    }
}
