/*
 * Saves player two's name while it is being typed. After each edit, non-empty input is written
 * under gioc2, committed, and read back into player2Name, falling back to the setting_name2 string
 * if that read gives an empty value. The other two watcher callbacks do nothing.
 */
package it.rendavia.championnext;

import android.text.Editable;
import android.text.TextWatcher;

class PlayTwoSettingsNameTwoWatcher implements TextWatcher {
    final PlayTwoSettings settings;

    PlayTwoSettingsNameTwoWatcher(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Because of this length check, clearing the field leaves both the stored name and
        // player2Name as they were.
        if (settings.player2Input.getText().toString().length() > 0) {
            settings.editor.putString("gioc2", settings.player2Input.getText().toString());
            settings.editor.commit();
            settings.player2Name = settings.prefs.getString("gioc2", "");
            if (settings.player2Name.equals("")) {
                settings.player2Name = settings.getApplicationContext().getResources().getString(R.string.setting_name2);
            }
        }
    }
}
