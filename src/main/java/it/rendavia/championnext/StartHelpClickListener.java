/*
 * Opens Start's help window. The title, message, close and contact labels come from string
 * resources, and Start's window method receives them with the preferences editor and action code
 * 10.
 */
package it.rendavia.championnext;

import android.view.View;

class StartHelpClickListener implements View.OnClickListener {
    final Start start;

    StartHelpClickListener(Start start) {
        this.start = start;
    }

    public void onClick(View view)
    {
        try
        {
            if (AppUtils.musicOn==1){start.clickSound.start();};
        }
        catch (Exception e){};
        // All texts are looked up through the clicked view's context, so they come from that
        // context's resources.
        String WindowTitle = view.getContext().getResources().getString(R.string.start_help_title);
        String WindowText = view.getContext().getResources().getString(R.string.start_help_message);
        String WindowButton = view.getContext().getResources().getString(R.string.start_help_close);
        String WindowSecondButton = view.getContext().getResources().getString(R.string.setting_contact);
        String WindowThirdButton = "";
        start.window(view.getContext(), start.prefsEditor, WindowTitle, WindowText, WindowButton, WindowSecondButton,WindowThirdButton, 10);
    }

}
