/*
 * Presenter for the "how did you find us" list. loadArguments rebuilds the SignupFind list from a
 * JSON string and reads an other-reason text from the arguments. attachView shows the list with
 * itemListener, each click flips the selected flag of the matching entries in place and redraws
 * the list, and onDoneClicked returns the list and the typed text in a result Bundle.
 * companion.createBundle writes the two keys that loadArguments reads, so call loadArguments
 * before attachView for the passed-in state to appear.
 */
package com.belvorix.hive.account.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.core.uimodel.SignupFind;
import com.belvorix.hive.mvp.scene.FindCardPresenter;
import com.belvorix.hive.mvp.scene.HowDidYouFindPresenter;
import com.belvorix.hive.mvp.scene.HowDidYouFindView;
import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class SignupFindPresenter extends BasePresenter<HowDidYouFindView> implements HowDidYouFindPresenter {
    /**
     * Starts empty. loadArguments replaces the whole list, while clicks change the flags of the
     * entries inside it.
     */
    private ArrayList<SignupFind> selectedFinds;
    private String otherReasonText;

    public SignupFindPresenter() {
        this.selectedFinds = new ArrayList<>();

        this.otherReasonText = "";
    }

    @Override
    public void loadArguments(Bundle arguments) {
        // Gson returns null for a null or missing string; the current list is kept in that case.
        ArrayList<SignupFind> finds = new Gson().fromJson(arguments == null ? null : arguments.getString("how_did_you_find_list"),
            new SignupFindTypeToken().getType());
        // Gson builds an ArrayList for a List target type by default, which makes the result
        // assignable to this field.
        if (finds != null) {
            this.selectedFinds = finds;
        }
        // A missing value keeps the current text rather than becoming the text "null".
        String reason = arguments == null ? null : arguments.getString("other_reason_text");
        if (reason != null) {
            this.otherReasonText = reason;
        }
    }

    /**
     * Passed to the view with the list; clicks mutate the shared selectedFinds entries, so the
     * list returned by getSelectedFinds and by onDoneClicked reflects every toggle.
     */
    private final FindCardPresenter itemListener = new FindCardPresenter() {
        @Override
        public void onItemClicked(SignupFind item) {

            Iterable iterable = selectedFinds;
            Collection<SignupFind> collection = new ArrayList<SignupFind>(CollectionsKt.collectionSizeOrDefault(
                    iterable,
                    10));

            for (Object element : iterable) {
                SignupFind it = (SignupFind) element;

                // Toggle the clicked entry.
                if (Intrinsics.areEqual(it.getKey(), item.getKey())) {
                    it.setSelected(!it.isSelected());
                }

                collection.add((SignupFind) it);
            }


            HowDidYouFindView view = getView();
            if (view != null) {
                // Passes this same listener and the same list object, so the redrawn view keeps
                // reporting clicks here.
                view.showFinds(otherReasonText, selectedFinds, this);
            }
        }

        /**
         * The contract's declared name for onItemClicked.
         */
        @Override
        public void onItemSelected(SignupFind item) {
            onItemClicked(item);
        }
    };

    @Override
    public void attachView(HowDidYouFindView scene) {
        super.attachView(scene);
        HowDidYouFindView view = getView();
        if (view != null) {
            view.showFinds(otherReasonText, selectedFinds, itemListener);
        }
    }

    @Override
    public void onDoneClicked(String reasonText) {
        Bundle bundle = new Bundle();
        // An ArrayList is Serializable, so the whole list with its selected flags goes into the
        // result. The result keys differ from the input keys read in loadArguments.
        bundle.putSerializable("find_signup_result", selectedFinds);
        // The text comes from the argument the view passes in, not from the otherReasonText field.
        bundle.putString("other_reason_string", reasonText);
        HowDidYouFindView view = getView();
        if (view != null) {
            view.finishWithResult(bundle);
        }
    }

    @Override
    public void setOtherReasonText(String otherReasonText) {
        this.otherReasonText = otherReasonText;
    }

    public final ArrayList<SignupFind> getSelectedFinds() {
        return selectedFinds;
    }

    public final String getOtherReasonText() {
        return otherReasonText;
    }

    public final static Companion companion = new Companion();

    public final static class Companion {
        private Companion() {
        }

        public final Bundle createBundle(String gsonList, String otherReasonText) {
            Bundle bundle = new Bundle();
            // putSerializable stores the String itself, and getString in loadArguments reads it
            // back because the stored value is a String.
            bundle.putSerializable("how_did_you_find_list", gsonList);
            bundle.putString("other_reason_text", otherReasonText);
            return bundle;
        }
    }

    /**
     * The contract's declared name for loadArguments.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        loadArguments(savedInstanceState);
    }

    /**
     * The contract's declared name for onDoneClicked.
     */
    @Override
    public void showLoginError(String message) {
        onDoneClicked(message);
    }

    /**
     * The contract's declared name for setOtherReasonText.
     */
    @Override
    public void showUsername(String username) {
        setOtherReasonText(username);
    }

    /**
     * The dialog's call for the argument bundle; the same keys as loadArguments reads.
     */
    public static Bundle createArguments(String gsonList, String otherReasonText) {
        return companion.createBundle(gsonList, otherReasonText);
    }
}
