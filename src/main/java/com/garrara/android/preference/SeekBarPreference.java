/*
 * Stores an integer picked with a slider in a dialog that is built in code from a message, a large
 * value label and a seek bar. Its settings come from android-namespace attributes: the message, a
 * suffix for the label, a default, and a maximum that is 100 when absent. The value field is
 * loaded from storage when the dialog view is made and when the initial value is set. Each slider
 * move updates the label and saves at once if the change listener accepts it, so closing the
 * dialog with cancel does not undo the change.
 */
package com.garrara.android.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private SeekBar seekBar;
	private TextView valueView, messageView;
	private Context context;

	private String message, suffix;
	/**
	 * The value field seeds the slider. Slider moves do not update it, because the listener's
	 * parameter of the same name hides it.
	 */
	private int defaultValue, maxValue, value = 0;

	public SeekBarPreference(Context context, AttributeSet attrs) { 
		super(context,attrs); 

		this.context = context;

		message = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");

		suffix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");

		defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", 
				"defaultValue", 0); 

		maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", 
				"max", 100); 
	} 

	@Override 
	protected void onBindDialogView(View v) { 
		super.onBindDialogView(v); 
		// The maximum is set before the progress so that a value above 100 is not clamped to the
		// default maximum.
		seekBar.setMax(maxValue);
		seekBar.setProgress(value);
	} 

	@Override 
	protected View onCreateDialogView() { 
		LinearLayout.LayoutParams params; 
		LinearLayout layout = new LinearLayout(context); 
		layout.setOrientation(LinearLayout.VERTICAL); 
		layout.setPadding(6,6,6,6); 
		layout.setBackgroundColor(Color.WHITE); 

		messageView = new TextView(context);
		if (message != null) {
			messageView.setText(message); 
			messageView.setTextColor(Color.BLACK);
		}
		layout.addView(messageView); 

		valueView = new TextView(context); 
		valueView.setGravity(Gravity.CENTER_HORIZONTAL); 
		valueView.setTextSize(32); 
		valueView.setTextColor(Color.BLACK); 
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		layout.addView(valueView, params); 

		seekBar = new SeekBar(context); 
		seekBar.setOnSeekBarChangeListener(this); 
		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT)); 

		if (shouldPersist()) { 
			value = getPersistedInt(defaultValue); 
		}
		seekBar.setMax(maxValue);
		seekBar.setProgress(value);
		// A progress of 0 is no change for a new seek bar, so its label is set here.
		valueView.setText(suffix == null ? String.valueOf(value) : String.valueOf(value).concat(suffix));
		return layout; 
	} 

	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) { 
		String t = String.valueOf(value);
		if (suffix != null) {
			t = t.concat(suffix);
		}
		valueView.setText(t); 
		if (callChangeListener(value) && shouldPersist()) {
			persistInt(value);
		}
	} 

	public void onStartTrackingTouch(SeekBar seek) {} 
	public void onStopTrackingTouch(SeekBar seek) {} 

	@Override 
	protected void onSetInitialValue(boolean restore, Object defaultValue) { 
		super.onSetInitialValue(restore, defaultValue); 
		if (restore) {
			// When restoring, the stored int is read with the XML default as the fallback. Without
			// persistence the value falls back to 0.
			value = shouldPersist() ? getPersistedInt(this.defaultValue) : 0; 
		} else {
			value = (Integer) defaultValue;
		}
	} 
}
