package com.belvorix.hive.app.onboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belvorix.hive.app.home.ConnectPaypalFragment;
import com.hivereactnative.R;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Hosts the payout-method screen (ConnectPaypalFragment) on its own: after the intro
 * (FROM_ONBOARDING true) and from the payroll screens. The fragment finishes this screen itself.
 * Extras: FROM_ONBOARDING and IN_SETTINGS, both false when missing.
 */
public final class PaypalActivity extends AppCompatActivity implements HasAndroidInjector {

    /**
     * Public so Dagger can inject the field.
     */
    @Inject
    public DispatchingAndroidInjector<Object> fragmentInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so a fragment restored there can already be injected.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);

        // After recreation the restored fragment already sits in the container. Replacing it would
        // drop its restored state.
        if (savedInstanceState == null) {
            // These keys must match the strings the calling screens put, such as
            // IntroActivity.FROM_ONBOARDING.
            boolean fromOnboarding = getIntent().getBooleanExtra("FROM_ONBOARDING", false);
            boolean inSettings = getIntent().getBooleanExtra("IN_SETTINGS", false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ConnectPaypalFragment.Companion.newInstance(fromOnboarding, inSettings))
                    .commit();
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Fragments hosted here, including ConnectPaypalFragment, are injected through this
        // injector.
        return fragmentInjector;
    }
}
