package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ResultActivity;

import d.a.b_2;

public interface ResultActivitySubcomponent extends b_2<ResultActivity> {
    interface Builder extends b_2.a_2<ResultActivity> {}
}
