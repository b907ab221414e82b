package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.mvp.view.BonusHistoryPresenter;
import com.belvorix.hive.mvp.view.BonusHistoryView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Presenter for the bonus history sheet. The history list comes in the sheet's arguments and is
 * shown when the sheet attaches. The entries are neither parcelable nor serializable, so the list
 * travels in the arguments as JSON.
 */
public final class LinkHelper extends BasePresenter<BonusHistoryPresenter> implements BonusHistoryView {
    public static final ArgsFactory argsFactory = new ArgsFactory();
    /**
     * createArguments writes this key and restoreState reads it, so both must use the same
     * constant.
     */
    private static final String BONUS_HISTORY_KEY = "BONUS_HISTORY";
    /**
     * The full generic type lets Gson rebuild TBonusHistory entries rather than plain maps.
     */
    private static final Type BONUS_HISTORY_TYPE = new TypeToken<ArrayList<TBonusHistory>>() {
    }.getType();

    /**
     * Empty until restoreState reads the arguments.
     */
    private ArrayList<TBonusHistory> bonusHistory = new ArrayList<>();

    @Override
    public ArrayList<TBonusHistory> getBonusHistory() {
        return this.bonusHistory;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Arguments without the key leave an empty history.
        String json = bundle.getString(BONUS_HISTORY_KEY);
        // A key holding the JSON text null also parses to null and so becomes an empty list.
        ArrayList<TBonusHistory> history = json == null ? null : new Gson().<ArrayList<TBonusHistory>>fromJson(json, BONUS_HISTORY_TYPE);
        this.bonusHistory = history != null ? history : new ArrayList<>();
    }

    @Override
    public void attach(BonusHistoryPresenter scene) {
        super.attach(scene);
        // The sheet reads the list back through getBonusHistory.
        scene.showEmptyHistory();
    }

    public static final class ArgsFactory {
        private ArgsFactory() {
        }

        public final Bundle createArguments(ArrayList<TBonusHistory> history) {
            Bundle bundle = new Bundle();
            // Written with the same type token that restoreState parses with, so the list
            // round-trips.
            bundle.putString(BONUS_HISTORY_KEY, new Gson().toJson(history, BONUS_HISTORY_TYPE));
            return bundle;
        }
    }
}
