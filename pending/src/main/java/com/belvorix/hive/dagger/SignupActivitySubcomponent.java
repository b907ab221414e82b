package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.SignupActivity;

import d.a.b_2;

public interface SignupActivitySubcomponent extends b_2<SignupActivity> {
    interface Builder extends b_2.a_2<SignupActivity> {}
}
