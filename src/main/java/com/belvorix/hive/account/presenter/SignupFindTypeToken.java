/*
 * Gson type token that captures List of SignupFind subtypes, so loadArguments can deserialize the
 * JSON string into typed entries.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.core.uimodel.SignupFind;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SignupFindTypeToken extends TypeToken<List<? extends SignupFind>> {
    SignupFindTypeToken() {
    }
}
