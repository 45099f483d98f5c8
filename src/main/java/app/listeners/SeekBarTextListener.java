/*
 * Mirrors a SeekBar's progress into an EditText as a decimal string on every change, whether
 * caused by the user or by code; the start and stop touch callbacks do nothing.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.SeekBar;

public final class SeekBarTextListener implements SeekBar.OnSeekBarChangeListener {

    public final EditText progressText;

    public SeekBarTextListener(EditText progressText)
    {
        this.progressText = progressText;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress 42 is written as "42"; no range check is made here, so the text follows the
        // bar's own limits.
        String progressString = progress + "";
        EditText textEnd = this.progressText;

        textEnd.setText(progressString);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
