/*
 * Routes the app at launch without showing any UI of its own. onCreate picks a target activity
 * from the stored login flag and the launch intent, starts it and then finishes itself, so this
 * router does not remain in the back stack. Content only opens and closes an empty restartable
 * group.
 */
package com.belvetec.ang.ui.cabinet;

import android.content.Intent;
import android.os.Bundle;

import com.belvetec.ang.ui.main.MainActivity;

import unnamed.AppPrefs;
import unnamed.BaseComposeActivity;
import unnamed.RecomposeCallback;
import unnamed.RestartScope;
import unnamed.UiComposer;

/**
 * Стартовый рутер: решает, куда вести при запуске приложения.
 *
 * Правила:
 * - Если вход уже выполнен или передан флаг hb_force_main → сразу [MainActivity].
 * - Иначе → [HbCabinetActivity] с маршрутом hb_cab_route из исходного интента.
 */
public final class HbCabinetBootstrapActivity extends BaseComposeActivity {
    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn;
        // Any exception while reading storage counts as not logged in, so a storage failure sends
        // the user to the cabinet instead of crashing.
        try {
            loggedIn = AppPrefs.storage().decodeBool("hardblockvpn_login_done", false);
        } catch (Exception e) {
            loggedIn = false;
        }
        Intent mainIntent;
        // && binds tighter than ||, so a logged-in user reaches MainActivity even when getIntent()
        // is null; the force flag is consulted only when the user is not logged in.
        if (loggedIn || getIntent() != null && getIntent().getBooleanExtra("hb_force_main", false)) {
            // Вход уже выполнен — сразу MainActivity
            mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            // Вход не выполнен — открываем HbCabinetActivity
            Intent cabinetIntent = new Intent(this, HbCabinetActivity.class);
            // The route extra is copied from the launch intent and is null when that intent is
            // missing or has no route.
            cabinetIntent.putExtra("hb_from_bootstrap", true);
            Intent prev = getIntent();
            cabinetIntent.putExtra("hb_cab_route", (prev != null ? prev.getStringExtra("hb_cab_route") : null));
            startActivity(cabinetIntent);
            finish();
        }
    }

    @Override
    public final void Content(final int $changed, UiComposer $composer) {
        $composer.beginRestartGroup(2073010876);
        // Only bit 1 of $changed is passed; since there is no body, the group is either skipped or
        // closed empty.
        int $dirty = $changed & 1;
        if (!$composer.shouldRun($dirty, $dirty != 0)) {
            $composer.skipGroup();
        }
        RestartScope scope = $composer.finishRestartGroup();
        if (scope != null) {
            scope.onRecompose = new RecomposeCallback(this, $changed, (byte) 18);
        }
    }
}
